/*
 * Draws the in-world highlight for the selected target once per frame, at the after-particles
 * stage: a ring, a bobbing diamond marker and a floating name and health label. When labels are
 * set to always show, it also labels other nearby entities. onRenderLevel reads the target, tier,
 * reach and charge state that TargetSelector computed during the tick. renderTarget moves the pose
 * stack to the target's interpolated camera-relative position, derives a distance scale and a ring
 * colour, fills a RingContext for RingStyles, and flushes each buffer it wrote to. Labels are not
 * drawn here but handed through queueLabel to WorldText, whose beginFrame is called every frame
 * before anything is queued.
 */
package com.gartevan.targethighlight;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

/** In-world visuals for the current target. Geometry is batched (one buffer per type, flushed at
 *  the end); labels are queued to {@link WorldText}. */
@EventBusSubscriber(modid = "targethighlight", value = Dist.CLIENT)
public final class TargetRenderer {

    private TargetRenderer() {}

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires once per render stage, so without this filter the visuals and
        // WorldText's frame start would run several times per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        WorldText.beginFrame(event); // runs every frame, before the enabled check

        if (!THConfig.ENABLED.get()) {
            return;
        }
        // The target may be null; the always-show labels below still run in that case.
        LivingEntity target = TargetSelector.getTarget();
        if (target != null) {
            renderTarget(event, target);
        }
        // "always show" labels: also label other nearby entities
        if (THConfig.LABEL_ENABLED.get() && THConfig.LABEL_VISIBILITY.get() == LabelVisibility.ALWAYS) {
            // The current target is passed only so it can be skipped, because renderTarget has
            // already queued its label whenever labels are enabled.
            renderOtherLabels(event, target);
        }
    }

    /**
     * Queues labels for the nearby entities that LabelTargets supplies, skipping the locked
     * target, dead or removed entities, and any entity beyond the configured label distance. No
     * ring or marker is drawn for these.
     */
    private static void renderOtherLabels(RenderLevelStageEvent event, LivingEntity target) {
        List<LabelTargets.Entry> others = LabelTargets.getNearby();
        if (others.isEmpty()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        // Partial tick in 0..1 between the last two game ticks; it smooths positions between
        // ticks.
        float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        Camera camera = event.getCamera();
        Vec3 cam = camera.getPosition();
        PoseStack stack = event.getPoseStack();
        MultiBufferSource bufferSource = mc.renderBuffers().bufferSource();
        double maxDist = THConfig.LABEL_RENDER_DISTANCE.get();

        for (LabelTargets.Entry entry : others) {
            LivingEntity e = entry.entity;
            if (e == target || !e.isAlive() || e.isRemoved()) {
                continue;
            }
            // Interpolating from the previous-tick position to the current one and subtracting the
            // camera gives camera-relative coordinates, the space the pose stack is drawn in.
            double x = Mth.lerp(partial, e.xo, e.getX()) - cam.x;
            double y = Mth.lerp(partial, e.yo, e.getY()) - cam.y;
            double z = Mth.lerp(partial, e.zo, e.getZ()) - cam.z;
            double dist = Math.sqrt(x * x + y * y + z * z);
            if (dist > maxDist) {
                continue;
            }
            // Labels grow with distance within bounds, e.g. 6 blocks gives 0.5, clamped to 1.0; 24
            // blocks gives 2.0; 40 blocks gives 3.33, clamped to 2.5.
            double scale = Mth.clamp(dist / 12.0, 1.0, 2.5);
            // Without a marker, the label is anchored at the top of the entity's bounding box.
            queueLabel(e, THConfig.colorRgb(entry.tier), e.getBbHeight(), scale, x, y, z);
        }
    }

    private static void renderTarget(RenderLevelStageEvent event, LivingEntity target) {
        // The ring can be suppressed per target through TargetHighlightApi, even when it is
        // enabled in the config.
        boolean ring = THConfig.RING_ENABLED.get() && !TargetHighlightApi.ringSuppressed(target);
        boolean marker = THConfig.MARKER_ENABLED.get();
        boolean label = THConfig.LABEL_ENABLED.get();
        // Nothing to draw, so the buffer and pose work below is skipped.
        if (!ring && !marker && !label) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        Camera camera = event.getCamera();
        Vec3 cam = camera.getPosition();
        double x = Mth.lerp(partial, target.xo, target.getX()) - cam.x;
        double y = Mth.lerp(partial, target.yo, target.getY()) - cam.y;
        double z = Mth.lerp(partial, target.zo, target.getZ()) - cam.z;

        Tier tier = TargetSelector.getTier();
        int rgb = THConfig.colorRgb(tier);
        // Splits the tier's 0xRRGGBB value into channels for the marker; the ring may get its own
        // colour below.
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;
        int alpha = THConfig.colorAlpha(tier);

        PoseStack stack = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        // The ring and a normal marker share the lightning render type, flushed once at the end.
        VertexConsumer vc = buffers.getBuffer(RenderType.lightning());
        // Paired with popPose below, so the translation does not leak into later rendering.
        stack.pushPose();
        stack.translate(x, y, z);
        // The matrix is taken after the translate, so all geometry is written relative to the
        // target's feet.
        Matrix4f m = stack.last().pose();

        // Ranged scale: grows with distance so the ring, marker and label stay readable.
        double dist = Math.sqrt(x * x + y * y + z * z);
        // Melee keeps scale 1. With ranged scaling, 15 blocks gives 2.5, which is then capped at
        // the configured maximum.
        double scale = 1.0;
        if (TargetSelector.isRangedActive() && THConfig.RANGED_SCALE_WITH_DISTANCE.get()) {
            scale = Mth.clamp(dist / 6.0, 1.0, THConfig.RANGED_MAX_SCALE.get());
        }

        // Ring color: optional health tint; being in reach (or ranged charge) brightens or recolors it.
        int ringRgb = THConfig.RING_HEALTH_TINT.get() ? healthRgb(target) : rgb;
        int ringAlpha = alpha;
        ReachMode mode = THConfig.IN_REACH_MODE.get();
        // When aiming a ranged weapon, draw charge takes the place of the reach test. BRIGHTEN
        // adds the boost in proportion to charge (boost 100 at half charge adds 50, capped at
        // 255), while COLOR switches only at full charge.
        if (TargetSelector.isRangedActive() && THConfig.RANGED_CHARGE_BRIGHTNESS.get()) {
            float c = TargetSelector.getCharge();
            if (mode == ReachMode.BRIGHTEN) {
                ringAlpha = Math.min(255, alpha + Math.round(THConfig.IN_REACH_ALPHA_BOOST.get() * c));
            } else if (mode == ReachMode.COLOR && c >= 0.999f) {
                ringRgb = THConfig.inReachRgb();
            }
        } else if (TargetSelector.isInReach()) {
            if (mode == ReachMode.BRIGHTEN) {
                ringAlpha = Math.min(255, alpha + THConfig.IN_REACH_ALPHA_BOOST.get());
            } else if (mode == ReachMode.COLOR) {
                ringRgb = THConfig.inReachRgb();
            }
        }

        // Game ticks plus the partial tick, divided by 20 ticks per second, gives a smooth time
        // that drives spin, bob and runes. It starts from 0 when there is no level.
        double seconds = ((mc.level != null ? mc.level.getGameTime() : 0L) + (double) partial) / 20.0;
        RingContext ctx = new RingContext();
        ctx.vc = vc; ctx.m = m; ctx.stack = stack; ctx.camera = camera;
        ctx.buffers = buffers; ctx.mc = mc; ctx.target = target;
        // The radius is half the hitbox width plus scaled padding, so the ring hugs wide mobs and
        // grows with distance.
        ctx.radius = target.getBbWidth() * 0.5 + THConfig.RING_PADDING.get() * scale;
        ctx.thickness = THConfig.RING_THICKNESS.get() * scale;
        ctx.scale = scale;
        // The configured degrees per second times elapsed seconds gives the current spin angle.
        ctx.spin = Math.toRadians(THConfig.RING_ROTATION_SPEED.get()) * seconds;
        ctx.seconds = seconds;
        ctx.partial = partial;
        ctx.y = THConfig.RING_Y_OFFSET.get().floatValue();
        ctx.segments = THConfig.RING_SEGMENTS.get();
        ctx.r = (ringRgb >> 16) & 0xFF;
        ctx.g = (ringRgb >> 8) & 0xFF;
        ctx.b = ringRgb & 0xFF;
        ctx.a = ringAlpha;

        // Ring geometry; the rune style is drawn as text further below.
        RingStyle style = THConfig.RING_STYLE.get();
        // The rune style is excluded here because it is text; it is drawn after the marker,
        // through the text path.
        if (ring && style != RingStyle.ROTATING_RUNES) {
            RingStyles.drawGeometry(ctx, style);
        }

        // Marker bead. `markerTop` is where the bead tip sits; the label anchors above it.
        float markerTop = target.getBbHeight();
        boolean wallPass = false;
        if (marker) {
            float s = (float) scale;
            // seconds·20·0.15 is the game time in ticks times 0.15, i.e. 3 radians per second; the
            // bob amplitude is 0.05 blocks times the scale.
            float bob = (float) Math.sin(seconds * 20.0 * 0.15) * 0.05f * s;
            float cy = target.getBbHeight() + THConfig.MARKER_HEIGHT.get().floatValue() * s + bob;
            float size = THConfig.MARKER_SIZE.get().floatValue() * s;
            // see-through markers use their own buffer, flushed with the others
            VertexConsumer markerConsumer = vc;
            if (showsThroughWalls(tier)) {
                markerConsumer = buffers.getBuffer(HighlightRenderTypes.markerThroughWalls());
                wallPass = true;
            }
            QuadWriter.billboardDiamond(markerConsumer, m, camera, 0f, cy, 0f, size, 1.5f, r, g, b, alpha);
            // Adds the marker's scaled size times the same 1.5 factor passed to billboardDiamond,
            // so the label starts above the marker.
            markerTop = cy + size * 1.5f;
        }

        boolean textDrawn = false;
        if (ring && style == RingStyle.ROTATING_RUNES) {
            RingStyles.drawRunes(ctx);
            textDrawn = true;
        }

        // Floating name + HP (queued to WorldText).
        if (label) {
            queueLabel(target, rgb, markerTop, scale, x, y, z);
        }
        // The pose is popped before flushing; the vertices are already transformed.
        stack.popPose();

        // Each render type that received vertices is flushed explicitly. The through-walls buffer
        // is flushed only if it was requested, and the rune text is flushed with the no-argument
        // endBatch.
        buffers.endBatch(RenderType.lightning());
        if (wallPass) {
            buffers.endBatch(HighlightRenderTypes.markerThroughWalls());
        }
        if (textDrawn) {
            buffers.endBatch(); // flush the rune text
        }
    }

    /**
     * ALL shows every marker through walls; BOSS does so only for the boss tier; any other setting
     * never does.
     */
    private static boolean showsThroughWalls(Tier tier) {
        ThroughWalls tw = THConfig.MARKER_THROUGH_WALLS.get();
        return tw == ThroughWalls.ALL || (tw == ThroughWalls.BOSS && tier == Tier.BOSS);
    }

    // ---------------------------------------------------------------- label (name + HP)

    private static final int HEALTH_LOW = 0xFF4040;   // red @ 0%
    private static final int HEALTH_MID = 0xFFD040;   // yellow @ 50%
    private static final int HEALTH_HIGH = 0x50E050;  // green @ 100%

    /**
     * Set after the first label is logged, so the log line appears only once per run.
     */
    private static boolean loggedLabel;

    /** Plain RGB red → yellow → green by health fraction. */
    private static int healthRgb(LivingEntity e) {
        float max = e.getMaxHealth();
        // A non-positive maximum counts as full health. Otherwise the fraction is clamped to 0..1,
        // so overheal or negative health stays in range.
        float f = max <= 0f ? 1f : Mth.clamp(e.getHealth() / max, 0f, 1f);
        // Each half of the range is stretched to 0..1. For example, f=0.25 gives t=0.5 between red
        // and yellow (255,136,64), and f=0.75 gives t=0.5 between yellow and green (168,216,64).
        return f < 0.5f
                ? lerpRgb(HEALTH_LOW, HEALTH_MID, f * 2f)
                : lerpRgb(HEALTH_MID, HEALTH_HIGH, (f - 0.5f) * 2f);
    }

    private static int lerpRgb(int from, int to, float t) {
        // Interpolates each 8-bit channel separately and rounds, so the result is again a packed
        // 0xRRGGBB value with no alpha.
        int r = Math.round(Mth.lerp(t, (from >> 16) & 0xFF, (to >> 16) & 0xFF));
        int g = Math.round(Mth.lerp(t, (from >> 8) & 0xFF, (to >> 8) & 0xFF));
        int b = Math.round(Mth.lerp(t, from & 0xFF, to & 0xFF));
        return (r << 16) | (g << 8) | b;
    }

    private static String formatHealth(LivingEntity e) {
        // Negative health shows as 0, and a maximum below 1 is raised to 1, so the percent never
        // divides by zero. For example, 7.5 of 20 shows as 38% or as 8/20, since both values round
        // up.
        float hp = Math.max(0f, e.getHealth());
        float max = Math.max(1f, e.getMaxHealth());
        if (THConfig.LABEL_HEALTH_FORMAT.get() == LabelHealthFormat.PERCENT) {
            return Math.round(hp / max * 100f) + "%";
        }
        return (int) Math.ceil(hp) + "/" + (int) Math.ceil(max);
    }

    /** @param markerTop height above the entity's feet to anchor from; @param scale world scale
     *  factor; @param x,y,z camera-relative position of the entity. */
    private static void queueLabel(LivingEntity target, int tierRgb, float markerTop, double scale,
                                   double x, double y, double z) {
        // A custom-named entity already shows a vanilla name tag. Its name is left out here, and
        // the label is lifted above that tag.
        boolean named = target.hasCustomName();
        boolean showName = THConfig.LABEL_SHOW_NAME.get() && !named;
        // lift above a vanilla custom-name tag; 0.35 is an estimate, scaled with the world scale
        float namedLift = named ? 0.35f * (float) scale : 0f;
        boolean showHealth = THConfig.LABEL_SHOW_HEALTH.get();
        // With neither part enabled there is no text, and nothing is queued.
        if (!showName && !showHealth) {
            return;
        }
        MutableComponent text = Component.empty();
        if (showName) {
            text.append(Component.literal(target.getName().getString())
                    .withStyle(Style.EMPTY.withColor(tierRgb)));
        }
        if (showHealth) {
            String hp = formatHealth(target);
            // Two spaces separate health from the name only when the name is present.
            text.append(Component.literal(showName ? "  " + hp : hp)
                    .withStyle(Style.EMPTY.withColor(0xFFFFFF)));
        }

        // text size and height offset both grow with the world scale
        float s = 0.025f * THConfig.LABEL_SCALE.get().floatValue() * (float) scale;
        // Camera-relative feet height, plus the marker or hitbox top, plus scaled label height,
        // plus the name-tag lift.
        double anchorY = y + markerTop + THConfig.LABEL_HEIGHT.get().floatValue() * scale + namedLift;
        if (!loggedLabel) {
            loggedLabel = true;
            LogUtils.getLogger().info("[targethighlight] label queued: '{}'", text.getString());
        }
        // Queued in camera-relative coordinates. Whether the label shows through terrain follows
        // the config.
        WorldText.queue(x, anchorY, z, text, -1, s, true, THConfig.LABEL_SEE_THROUGH.get());
    }
}
