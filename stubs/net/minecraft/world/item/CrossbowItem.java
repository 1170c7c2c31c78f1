/* Stand-in for the game's crossbow (stubs/, not part of the mod): charged while it holds projectiles. */
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.ChargedProjectiles;

public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(String id) {
        super(id);
    }

    public static boolean isCharged(ItemStack stack) {
        return !stack.getOrDefault(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY).isEmpty();
    }

    /** Ticks of use needed to load; this stand-in has no enchantments that shorten it. */
    public static int getChargeDuration(ItemStack stack, LivingEntity user) {
        return 25;
    }
}
