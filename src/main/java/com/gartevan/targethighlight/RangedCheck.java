/*
 * Decides whether a held item counts as a ranged weapon and, while the player uses it, reports
 * aiming, draw progress, and the launch speed of what would be fired. Projectile weapons and
 * tridents are recognised by type; other items match the id list configured in
 * THConfig.RANGED_EXTRA_ITEMS. Use checks go through isUsingMainHand, so off-hand use reads as
 * idle, apart from a charged crossbow, which counts without any use.
 */
package com.gartevan.targethighlight;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/** Ranged-weapon classification and draw/speed helpers. */
public final class RangedCheck {
    /**
     * Matches item ids against the configured extra list, given the config getter rather than a
     * fixed list.
     */
    private static final IdListMatcher EXTRA = new IdListMatcher(THConfig.RANGED_EXTRA_ITEMS::get);

    private RangedCheck() {}

    public static boolean isRangedWeapon(ItemStack stack) {
        if (stack.isEmpty()) return false;
        Item item = stack.getItem();
        // Bows, crossbows and tridents need no configuration.
        if (item instanceof ProjectileWeaponItem || item instanceof TridentItem) return true;
        return EXTRA.matches(BuiltInRegistries.ITEM.getKey(item));
    }

    /** True for a loaded crossbow, else while the player is using an item in the main hand. */
    public static boolean isAiming(Player player, ItemStack stack) {
        // A charged crossbow counts as aiming even when no item is in use.
        if (stack.getItem() instanceof CrossbowItem && CrossbowItem.isCharged(stack)) return true;
        return isUsingMainHand(player);
    }

    /** Normalized 0..1 draw progress. */
    public static float drawProgress(Player player, ItemStack stack) {
        Item item = stack.getItem();
        if (item instanceof CrossbowItem) {
            if (CrossbowItem.isCharged(stack)) return 1f;
            if (!isUsingMainHand(player)) return 0f;
            // Live fraction toward charged.
            float duration = CrossbowItem.getChargeDuration(stack, player);
            // A non-positive duration counts as fully charged; otherwise 12 ticks of a 25-tick
            // charge gives 0.48.
            return duration <= 0 ? 1f : Mth.clamp(player.getTicksUsingItem() / duration, 0f, 1f);
        }
        if (!isUsingMainHand(player)) return 0f;
        if (item instanceof BowItem) return BowItem.getPowerForTime(player.getTicksUsingItem());
        // Full draw at 10 ticks: 5 ticks gives 0.5, and anything past 10 clamps to 1.
        if (item instanceof TridentItem) return Mth.clamp(player.getTicksUsingItem() / 10f, 0f, 1f);
        return 1f; // other ranged weapons: assume full power
    }

    /** Projectile speed in blocks/tick, or negative when nothing would be fired. */
    public static double projectileSpeed(Player player, ItemStack stack) {
        Item item = stack.getItem();
        if (item instanceof CrossbowItem) {
            // Only a charged crossbow reports a speed; a load containing a firework rocket returns
            // -1 like an uncharged one.
            if (CrossbowItem.isCharged(stack)
                    && !stack.getOrDefault(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY)
                    .contains(Items.FIREWORK_ROCKET)) return 3.15;
            return -1;
        }
        if (!isUsingMainHand(player)) return -1;
        if (item instanceof BowItem) {
            float power = BowItem.getPowerForTime(player.getTicksUsingItem());
            // Power below 0.1 counts as nothing fired; full power 1.0 gives 3.0.
            return power < 0.1f ? -1 : power * 3.0;
        }
        if (item instanceof TridentItem) {
            // Needs at least 10 use ticks, and a trident with any spin attack strength from its
            // enchantments returns -1.
            if (player.getTicksUsingItem() >= 10
                    && !(EnchantmentHelper.getTridentSpinAttackStrength(stack, player) > 0.0f)) return 2.5;
            return -1;
        }
        return -1;
    }

    public static boolean isUsingMainHand(Player player) {
        return player.isUsingItem() && player.getUsedItemHand() == InteractionHand.MAIN_HAND;
    }
}
