/*
 * Checks what RangedCheck reports for a player who has used an item for some ticks: projectile
 * speed, with -1 meaning no shot, and draw progress. It covers bow, trident and crossbow, plus an
 * item made ranged through the extra list.
 */
package com.gartevan.targethighlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.junit.jupiter.api.Test;

class RangedCheckTest extends GameTest {

    /**
     * Places the player at the origin holding the item, with true so the item is in use, then runs
     * the given ticks.
     */
    private Player use(String item, int ticks) {
        game.placePlayer(0, 0, 0, 0, 0, item, true);
        game.tick(ticks);
        return game.mc.player;
    }

    private double speed(Player p) {
        return RangedCheck.projectileSpeed(p, p.getMainHandItem());
    }

    @Test
    void speedAndDrawPerWeapon() {
        // One tick of drawing gives no speed and 20 ticks give 3.0; using the off hand instead
        // drops the speed to -1 and the draw to zero.
        assertEquals(-1, speed(use("minecraft:bow", 1)));
        Player p = use("minecraft:bow", 20);
        assertEquals(3.0, speed(p), 1e-9);
        p.startUsingItem(InteractionHand.OFF_HAND);
        assertEquals(-1, speed(p));
        assertEquals(0f, RangedCheck.drawProgress(p, p.getMainHandItem()));

        // The trident shows half draw and no speed at 5 ticks and speed 2.5 at 10; riptide turns
        // the speed back to -1.
        p = use("minecraft:trident", 5);
        assertEquals(-1, speed(p));
        assertEquals(0.5f, RangedCheck.drawProgress(p, p.getMainHandItem()));
        p = use("minecraft:trident", 10);
        assertEquals(2.5, speed(p));
        p.getMainHandItem().set(DataComponents.ENCHANTMENTS, new ItemEnchantments(Map.of("minecraft:riptide", 1)));
        assertEquals(-1, speed(p));

        // A crossbow still loading gives no speed and draw 0.48 after 12 ticks; once an arrow is
        // charged it counts as aiming, with full draw and speed 3.15, while a firework charge
        // gives -1.
        p = use("minecraft:crossbow", 12);
        assertEquals(-1, speed(p));
        assertEquals(0.48f, RangedCheck.drawProgress(p, p.getMainHandItem()), 1e-6);
        p.stopUsingItem();
        ItemStack crossbow = p.getMainHandItem();
        crossbow.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(new ItemStack(Items.ARROW)));
        assertTrue(RangedCheck.isAiming(p, crossbow));
        assertEquals(3.15, speed(p));
        assertEquals(1f, RangedCheck.drawProgress(p, crossbow));
        crossbow.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(new ItemStack(Items.FIREWORK_ROCKET)));
        assertEquals(-1, speed(p));
    }

    @Test
    void extraListMakesAnItemRanged() {
        Player p = use("mymod:spell_book", 3);
        assertFalse(RangedCheck.isRangedWeapon(p.getMainHandItem()));
        THConfig.RANGED_EXTRA_ITEMS.set(List.of("mymod:spell_book"));
        assertTrue(RangedCheck.isRangedWeapon(p.getMainHandItem()));
        assertEquals(1f, RangedCheck.drawProgress(p, p.getMainHandItem()));
        assertEquals(-1, speed(p));
    }
}
