/*
 * Registers two key mappings and drives the mod's per-tick client work. On each
 * ClientTickEvent.Post it drains queued presses of the toggle and settings keys, then ticks
 * TargetSelector, LabelTargets, ZoomController and DamageNumbers in that order. On logout it
 * empties the cached state of the target, label and damage-number trackers. ModBus is subscribed
 * to the mod event bus for key registration, and ForgeBus to the game bus for tick and logout
 * events.
 */
package com.gartevan.targethighlight;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

/**
 * Client-only wiring: key mappings, client tick, session cleanup.
 *
 * <p>Mod-bus and game-bus handlers are separate {@code @EventBusSubscriber}
 * classes.</p>
 */
public final class ClientEvents {

    private ClientEvents() {}

    /**
     * Unbound by default (UNKNOWN key code), so the user must assign a key; it only fires while in
     * game.
     */
    public static final KeyMapping TOGGLE_KEY = new KeyMapping(
        "key.targethighlight.toggle",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        InputConstants.UNKNOWN.getValue(),
        "key.categories.targethighlight"
    );

    public static final KeyMapping SETTINGS_KEY = new KeyMapping(
        "key.targethighlight.settings",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        InputConstants.UNKNOWN.getValue(),
        "key.categories.targethighlight"
    );

    @EventBusSubscriber(modid = "targethighlight", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ModBus {

        @SubscribeEvent
        public static void registerKeys(RegisterKeyMappingsEvent event) {
            event.register(TOGGLE_KEY);
            event.register(SETTINGS_KEY);
        }
    }

    @EventBusSubscriber(modid = "targethighlight", value = Dist.CLIENT)
    public static final class ForgeBus {

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            Minecraft mc = Minecraft.getInstance();

            // Loops until every click queued since the last tick is consumed; two presses in one
            // tick flip the setting twice and leave it unchanged.
            while (TOGGLE_KEY.consumeClick()) {
                boolean now = !THConfig.ENABLED.get();
                THConfig.ENABLED.set(now);
                // Persists the new value to the config file immediately, not just in memory.
                THConfig.ENABLED.save();
                if (mc.player != null) {
                    // The true flag shows the on/off message in the action bar rather than in
                    // chat.
                    mc.player.displayClientMessage(
                        Component.translatable(now ? "message.targethighlight.on" : "message.targethighlight.off"),
                        true
                    );
                }
            }

            while (SETTINGS_KEY.consumeClick()) {
                // Passes the current screen so the settings screen has a parent to return to.
                mc.setScreen(new SettingsScreen(mc.screen));
            }

            // TargetSelector runs first, so DamageNumbers reads this tick's target through
            // TargetSelector.getTarget.
            TargetSelector.tick(mc);
            LabelTargets.tick(mc);
            ZoomController.tick(mc);
            DamageNumbers.tick(mc);
        }

        @SubscribeEvent
        public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
            // Dropping cached entities on logout stops references from the old world leaking into
            // the next session.
            TargetSelector.clear();
            LabelTargets.clear();
            DamageNumbers.clear();
        }
    }
}
