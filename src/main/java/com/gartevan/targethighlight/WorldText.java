/*
 * Collects the floating texts of one frame and draws them together. TargetRenderer and DamageNumbers
 * both call beginFrame at AFTER_PARTICLES and then queue their texts in camera-relative coordinates;
 * beginFrame starts a new frame only when the event's render tick changes, so the second caller keeps
 * what the first queued. onRenderLevel draws the queue at the later AFTER_WEATHER stage of the same
 * frame, each text centred on its point, facing the camera and scaled, then flushes the buffers.
 */
package com.gartevan.targethighlight;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/** Camera-facing world text, queued during a frame and drawn once at its end. */
@EventBusSubscriber(modid = "targethighlight", value = Dist.CLIENT)
public final class WorldText {

    private record Entry(double x, double y, double z, Component text, int argb, float scale,
                         boolean shadow, boolean seeThrough) {}

    private static final List<Entry> QUEUE = new ArrayList<>();
    private static int frame = Integer.MIN_VALUE;
    private static Camera camera;
    private static PoseStack stack;

    private WorldText() {}

    /** Starts the frame of this event, once; later calls in the same frame keep the queue. */
    public static void beginFrame(RenderLevelStageEvent event) {
        if (event.getRenderTick() == frame) {
            return;
        }
        frame = event.getRenderTick();
        QUEUE.clear();
        camera = event.getCamera();
        stack = event.getPoseStack();
    }

    /** @param argb -1 for opaque white; @param scale world size of one font pixel. */
    public static void queue(double x, double y, double z, Component text, int argb, float scale,
                             boolean shadow, boolean seeThrough) {
        QUEUE.add(new Entry(x, y, z, text, argb, scale, shadow, seeThrough));
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER || QUEUE.isEmpty()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        for (Entry e : QUEUE) {
            stack.pushPose();
            stack.translate(e.x, e.y, e.z);
            stack.mulPose(camera.rotation());
            // Font y grows downward, so y is flipped to keep the text upright.
            stack.scale(e.scale, -e.scale, e.scale);
            float width = font.width(e.text);
            font.drawInBatch(e.text, -width / 2f, -4f, e.argb == -1 ? 0xFFFFFFFF : e.argb, e.shadow,
                    stack.last().pose(), buffers,
                    e.seeThrough ? Font.DisplayMode.SEE_THROUGH : Font.DisplayMode.NORMAL,
                    0, LightTexture.FULL_BRIGHT);
            stack.popPose();
        }
        QUEUE.clear();
        buffers.endBatch();
    }
}
