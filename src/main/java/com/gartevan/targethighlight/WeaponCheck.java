/*
 * Decides whether a player's main-hand item counts as a weapon: swords always do, axes and ranged
 * weapons only when their config toggles are on, and anything else only if its registry name
 * matches the configured extra-id list.
 */
package com.gartevan.targethighlight;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

/**
 * 判断玩家主手是否握持武器。
 */
public final class WeaponCheck {

    /**
     * 额外视为武器的物品 id（{@code WEAPON_EXTRA_ITEMS}）。
     */
    private static final IdListMatcher EXTRA = new IdListMatcher(THConfig.WEAPON_EXTRA_ITEMS::get);

    private WeaponCheck() {
    }

    /** 主手是否握有符合条件的武器。 */
    public static boolean isHoldingWeapon(Player player) {
        ItemStack held = player.getMainHandItem();
        // An empty main hand is never a weapon and returns before any item or registry lookup.
        if (held.isEmpty()) {
            return false;
        }

        Item item = held.getItem();
        // 剑：所有 SwordItem 均视为武器。
        if (item instanceof SwordItem) {
            return true;
        }

        // 斧：按配置决定是否计入。
        if (THConfig.WEAPON_INCLUDE_AXES.get() && item instanceof AxeItem) {
            return true;
        }
        // 远程：弓、弩等 ProjectileWeaponItem 以及三叉戟，按配置决定是否计入。
        if (THConfig.WEAPON_INCLUDE_RANGED.get()
                && (item instanceof ProjectileWeaponItem || item instanceof TridentItem)) {
            return true;
        }

        // 额外：物品注册名与配置列表匹配即视为武器。
        return EXTRA.matches(BuiltInRegistries.ITEM.getKey(item));
    }
}
