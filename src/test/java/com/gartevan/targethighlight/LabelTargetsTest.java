/*
 * Checks that, with labels always shown, one label is drawn for the target and one for a living
 * zombie nearby, while a zombie at zero health and one 34 blocks away get none.
 */
package com.gartevan.targethighlight;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource.Text;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class LabelTargetsTest extends GameTest {

    @Test
    void labelsNearbyEntitiesSkippingTargetDeadAndFar() {
        game.placePlayer(0, 0, 0, 0, 0, "minecraft:diamond_sword", false);
        THConfig.LABEL_ENABLED.set(true);
        THConfig.LABEL_VISIBILITY.set(LabelVisibility.ALWAYS);
        zombie(0, 2.5);
        zombie(3, 6);
        LivingEntity dying = zombie(-3, 6);
        zombie(0, 34);
        game.tick(4);
        dying.setHealth(0);
        List<Text> labels = texts(game.render());
        // The target's label and the near zombie's, once each.
        assertEquals(2, labels.size());
        // Rounded x positions 0 and 3 pick out the target and the zombie placed at x 3; the dying
        // zombie sits at x -3.
        assertEquals(List.of(0, 3), labels.stream().map(t -> Math.round(t.x())).sorted().toList());
    }
}
