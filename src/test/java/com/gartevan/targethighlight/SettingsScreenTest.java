/*
 * Drives SettingsScreen with key presses, clicks and typing. It checks that edits reach THConfig
 * at once, reset buttons restore defaults, invalid input is refused, and closing saves the values
 * so a new Game reads them back.
 */
package com.gartevan.targethighlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.gartevan.targethighlight.example.Game;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;

import org.junit.jupiter.api.Test;

class SettingsScreenTest extends GameTest {

    /** Widgets: 0 "<", 1 section name, 2 ">", then control and reset of each row, then reset section and done. */
    private List<AbstractWidget> widgets() {
        return game.widgets(new GuiGraphics());
    }

    private AbstractWidget w(int i) {
        return widgets().get(i);
    }

    private void openSection(String name) {
        game.press("key.targethighlight.settings");
        assertInstanceOf(SettingsScreen.class, game.mc.screen);
        while (!w(1).getMessage().getString().startsWith(name)) game.click(w(2), 0.5);
    }

    @Test
    void editsResetsAndSavesOnClose() {
        openSection("General");
        // Widget 3 is the first row's control; one click turns ENABLED off.
        game.click(w(3), 0.5);
        assertFalse(THConfig.ENABLED.get());

        game.click(w(2), 0.5);
        // Index 19 is the blacklist box in the next section; the typed text is split on commas,
        // each entry trimmed and the empty one dropped.
        EditBox blacklist = (EditBox) w(19);
        game.type(blacklist, " a:b, ,c:* ");
        assertEquals(List.of("a:b", "c:*"), THConfig.BLACKLIST.get());
        // size - 2 is the reset-section button, which empties the blacklist.
        game.click(w(widgets().size() - 2), 0.5);
        assertEquals(List.of(), THConfig.BLACKLIST.get());

        while (!w(1).getMessage().getString().startsWith("Color")) game.click(w(2), 0.5);
        game.type((EditBox) w(3), "00ff00");
        assertEquals("00FF00", THConfig.COLOR_HEX.get());
        // Widget 5 is the alpha slider, clicked at its right end for 255; widget 6 is its reset,
        // which puts back the default of 100.
        game.click(w(5), 1.0);
        assertEquals(255, THConfig.COLOR_ALPHA.get());
        game.click(w(6), 0.5);
        assertEquals(100, THConfig.COLOR_ALPHA.get());

        game.mc.screen.onClose();
        assertNull(game.mc.screen);
        // A fresh Game loads the file again, so these checks read what onClose saved.
        game = new Game();
        assertFalse(THConfig.ENABLED.get());
        assertEquals("00FF00", THConfig.COLOR_HEX.get());
    }

    @Test
    void refusesInvalidEntries() throws Exception {
        openSection("Color");
        EditBox hex = (EditBox) w(3);
        game.type(hex, "GG12");
        // Non-hex characters are dropped as typed, leaving 12; the box turns 0xFF6060 while the
        // stored colour keeps its default.
        assertEquals("12", hex.getValue());
        assertEquals(0xFF6060, hex.getTextColor());
        assertEquals("FFD75A", THConfig.COLOR_HEX.get());

        // A number out of its range in the file is put back to the default on load.
        Files.writeString(Game.CONFIG_FILE, Files.readString(Game.CONFIG_FILE).replace("reachBonus = 1.0", "reachBonus = 99.0"));
        game = new Game();
        assertEquals(1.0, THConfig.REACH_BONUS.get());
    }
}
