/* Stand-in for the game's enchantment helper (stubs/, not part of the mod): only what the mod calls. */
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    /** Spin-attack strength from the riptide level of the stack; 0 without riptide. */
    public static float getTridentSpinAttackStrength(ItemStack stack, LivingEntity user) {
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel("minecraft:riptide");
    }
}
