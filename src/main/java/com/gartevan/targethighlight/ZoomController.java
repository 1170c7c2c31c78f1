/*
 * Eases a zoom factor each tick toward a target set by how far the main-hand ranged weapon is
 * drawn, then divides the FOV modifier by it. The event handler only reads the static current
 * value that tick updates.
 */
package com.gartevan.targethighlight;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;

@EventBusSubscriber(modid = "targethighlight", value = Dist.CLIENT)
public final class ZoomController {

    private ZoomController() {
    }

    /** 1.0 = normal FOV; >1.0 narrows the view (zoom in). */
    private static float current = 1.0f;

    /** Eases toward the target zoom each client tick, following the draw progress. */
    public static void tick(Minecraft mc) {
        float target = 1.0f;
        Player player = mc.player;
        if (THConfig.ZOOM_ENABLED.get() && player != null && !player.isSpectator()) {
            ItemStack held = player.getMainHandItem();
            if (RangedCheck.isRangedWeapon(held) && RangedCheck.isUsingMainHand(player)) {
                float progress = RangedCheck.drawProgress(player, held);
                // Linear in draw progress, e.g. ZOOM_MAX 3 at half draw gives 1 + 2 × 0.5 = 2.
                target = 1.0f + (THConfig.ZOOM_MAX.get().floatValue() - 1.0f) * progress;
            }
        }
        // Closes the ZOOM_SPEED fraction of the remaining gap each tick.
        current += (target - current) * THConfig.ZOOM_SPEED.get().floatValue();
        // Snaps to the target so easing stops instead of creeping forever.
        if (Math.abs(target - current) < 0.001f) {
            current = target;
        }
    }

    @SubscribeEvent
    public static void onComputeFov(ComputeFovModifierEvent event) {
        // Near 1 the modifier is left untouched; current 2 halves it.
        if (current > 1.0001f) {
            event.setNewFovModifier(event.getNewFovModifier() / current);
        }
    }
}
