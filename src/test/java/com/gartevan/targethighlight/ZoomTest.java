/*
 * Checks the field-of-view modifier: 1 with a sword, narrowing while a bow is drawn, part way back
 * two ticks after release, and 1 again after 40 ticks.
 */
package com.gartevan.targethighlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ZoomTest extends GameTest {

    @Test
    void drawingNarrowsFovAndReleaseEasesBack() {
        game.placePlayer(0, 0, 0, 0, 0, "minecraft:diamond_sword", false);
        game.tick(40);
        assertEquals(1f, game.fovModifier());

        game.placePlayer(0, 0, 0, 0, 0, "minecraft:bow", true);
        game.tick(5);
        float early = game.fovModifier();
        game.tick(15);
        float full = game.fovModifier();
        assertTrue(early < 1f && full < early, early + " then " + full);

        // Holding the bow with false ends the draw, as a release would.
        game.placePlayer(0, 0, 0, 0, 0, "minecraft:bow", false);
        game.tick(2);
        float easing = game.fovModifier();
        assertTrue(easing > full && easing < 1f, "eased to " + easing);
        game.tick(40);
        assertEquals(1f, game.fovModifier());
    }
}
