/* Stand-in for the game's projectile weapon base (stubs/, not part of the mod). */
package net.minecraft.world.item;

public abstract class ProjectileWeaponItem extends Item {
    protected ProjectileWeaponItem(String id) {
        super(id);
    }
}
