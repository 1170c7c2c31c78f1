/*
 * Checks that logging out clears the chosen target and the nearby-label list, and that a render
 * afterwards draws nothing.
 */
package com.gartevan.targethighlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class LogoutTest extends GameTest {

    @Test
    void clearsTargetLabelsAndPopups() {
        THConfig.LABEL_ENABLED.set(true);
        THConfig.LABEL_VISIBILITY.set(LabelVisibility.ALWAYS);
        THConfig.DAMAGE_ENABLED.set(true);
        game.placePlayer(0, 0, 0, 0, 0, "minecraft:diamond_sword", false);
        LivingEntity zombie = zombie(0, 2.5);
        zombie(3, 6);
        game.tick(12);
        zombie.setHealth(10);
        game.tick(1);
        // Three texts are expected: the two labels plus one more that appears once the target
        // drops to 10 health with damage popups on.
        assertEquals(3, texts(game.render()).size());

        game.logout();
        assertNull(TargetSelector.getTarget());
        assertTrue(LabelTargets.getNearby().isEmpty());
        assertTrue(game.render().isEmpty());
    }
}
