/* Stand-in for the game's item class of this name (stubs/, not part of the mod). */
package net.minecraft.world.item;

public class SwordItem extends Item {
    public SwordItem(String id) {
        super(id);
    }
}
