/*
 * Checks the floating damage numbers against health changes on one hostile zombie three blocks
 * from the player along z. Each hit sets a new health, runs one tick and renders a frame; the last
 * text in that frame is taken as the newest popup. The test then asserts that popup's text and
 * colour, and that no popup is left after enough ticks.
 */
package com.gartevan.targethighlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource.Text;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DamageNumbersTest extends GameTest {
    private LivingEntity zombie;

    @BeforeEach
    void settledZombie() {
        THConfig.DAMAGE_ENABLED.set(true);
        THConfig.DAMAGE_SHOW_HEALING.set(true);
        game.placePlayer(0, 0, 0, 0, 0, "minecraft:diamond_sword", false);
        zombie = zombie(0, 3);
        // These ticks pass before any health change, so the first hit is measured against the
        // zombie's full 20 health.
        game.tick(11);
    }

    /** Health set, one tick, and the newest popup's text and colour. */
    private Text hit(float health) {
        zombie.setHealth(health);
        game.tick(1);
        List<Text> popups = texts(game.render());
        return popups.get(popups.size() - 1);
    }

    @Test
    void hitsAndHealsSpawnColouredPopupsThatExpire() {
        // Each call starts from the health the previous call left. So 20 to 14 deals 6 and comes
        // out yellow, 14 to 13 deals 1 in red, and 13 to 15 heals 2 in green with a plus sign.
        Text big = hit(14);
        assertEquals("6", big.text());
        assertEquals(0xFFD040, big.argb() & 0xFFFFFF);
        Text normal = hit(13);
        assertEquals("1", normal.text());
        assertEquals(0xFF6B5A, normal.argb() & 0xFFFFFF);
        Text heal = hit(15);
        assertEquals("+2", heal.text());
        assertEquals(0x55FF55, heal.argb() & 0xFFFFFF);

        game.tick(24);
        assertTrue(texts(game.render()).isEmpty());
    }

    @Test
    void roundsFromTenAndKeepsOneDecimalBelow() {
        // The health goes 20 to 7.6, a loss of 12.4, shown as "12". It then goes to 3.1, a loss of
        // 4.5, kept as "4.5". Last it goes to 0.1, a loss of 3.0, shown as "3".
        assertEquals("12", hit(7.6f).text());
        assertEquals("4.5", hit(3.1f).text());
        assertEquals("3", hit(0.1f).text());
    }
}
