/*
 * Registers the client config spec under a fixed file name. Also supplies the config-screen
 * factory, so the mod's settings button opens SettingsScreen with the current screen as its
 * parent.
 */
package com.gartevan.targethighlight;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Mod entrypoint. The mod is client-only, so it declares {@link Dist#CLIENT}.
 */
@Mod(value = TargetHighlightMod.MODID, dist = Dist.CLIENT)
public class TargetHighlightMod {
    public static final String MODID = "targethighlight";

    public TargetHighlightMod(ModContainer container) {
        // Client config, stored as targethighlight-client.toml.
        container.registerConfig(ModConfig.Type.CLIENT, THConfig.SPEC, "targethighlight-client.toml");

        // The factory receives the screen that is open, and SettingsScreen returns to it in
        // onClose.
        container.registerExtensionPoint(IConfigScreenFactory.class, (modContainer, screen) -> new SettingsScreen(screen));

    }
}
