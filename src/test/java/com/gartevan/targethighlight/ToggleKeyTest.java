/*
 * Checks that the toggle key flips THConfig.ENABLED, shows the new state in the action bar, and
 * saves it so a new Game loads it. It also checks that each recorded press is handled.
 */
package com.gartevan.targethighlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gartevan.targethighlight.example.Game;

import net.minecraft.client.KeyMapping;

import org.junit.jupiter.api.Test;

class ToggleKeyTest extends GameTest {

    @Test
    void pressFlipsSavesAndShowsMessage() {
        game.press("key.targethighlight.toggle");
        assertFalse(THConfig.ENABLED.get());
        assertEquals("Target Highlight: off", game.mc.player.getLastMessage().getString());
        assertTrue(game.mc.player.isLastMessageInActionBar());

        // Saved to the file: a new load reads it back.
        game = new Game();
        assertFalse(THConfig.ENABLED.get());

        // Two presses handled in one tick cancel out.
        KeyMapping toggle = game.key("key.targethighlight.toggle");
        // Two clicks queue two presses that the next tick consumes one by one, flipping twice and
        // leaving the value off.
        toggle.click();
        toggle.click();
        game.tick(1);
        assertFalse(THConfig.ENABLED.get());
        game.press("key.targethighlight.toggle");
        assertEquals("Target Highlight: on", game.mc.player.getLastMessage().getString());
    }
}
