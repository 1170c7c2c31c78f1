/*
 * Checks that loading the mod writes a config file with a [general] section and registers two key
 * mappings. It also checks that the config screen factory builds a SettingsScreen that, on close,
 * returns to the screen it was opened from.
 */
package com.gartevan.targethighlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gartevan.targethighlight.example.Game;

import java.nio.file.Files;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

class ModLoadTest extends GameTest {

    @Test
    void registersConfigFileKeysAndScreenFactory() throws Exception {
        assertTrue(Files.readString(Game.CONFIG_FILE).contains("[general]"));
        assertEquals(2, game.keyMappings.size());

        // An empty anonymous Screen serves as the parent, so assertSame can later check that
        // closing the settings hands back this exact object.
        Screen parent = new Screen(Component.literal("mods")) {};
        game.mc.setScreen(parent);
        Screen settings = game.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(game.container, parent);
        game.mc.setScreen(settings);
        assertInstanceOf(SettingsScreen.class, game.mc.screen);
        settings.onClose();
        assertSame(parent, game.mc.screen);
    }
}
