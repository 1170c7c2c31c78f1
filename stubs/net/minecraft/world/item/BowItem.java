/* Stand-in for the game's bow (stubs/, not part of the mod): full draw after one second of use. */
package net.minecraft.world.item;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(String id) {
        super(id);
    }

    /** Draw power 0..1 after the given ticks of use, rising evenly to full at 20 ticks. */
    public static float getPowerForTime(int ticks) {
        return Math.min(1f, Math.max(0, ticks) / 20f);
    }
}
