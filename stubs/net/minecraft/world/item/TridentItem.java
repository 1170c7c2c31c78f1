/* Stand-in for the game's item class of this name (stubs/, not part of the mod). */
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(String id) {
        super(id);
    }
}
