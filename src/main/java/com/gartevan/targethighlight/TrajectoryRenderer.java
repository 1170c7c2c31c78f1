/*
 * Draws the drop and lead indicator of the trajectory section while the player aims a ranged weapon in
 * the main hand. The shot is stepped tick by tick from the eye along the look direction at
 * RangedCheck.projectileSpeed, moving by its velocity and then applying TrajectoryMath's inertia and
 * gravity, for at most maxTicks. It stops where it enters the highlighted target's box or where
 * level.clip meets a block. Every dotEveryTicks ticks a dot marks the arc, a diamond outline marks the
 * landing point, and a cross marks the aim point that TrajectoryMath.solveAim gives for the target.
 */
package com.gartevan.targethighlight;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Optional;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

/** Flight path, landing point and aim point of the shot being aimed. */
@EventBusSubscriber(modid = "targethighlight", value = Dist.CLIENT)
public final class TrajectoryRenderer {

    private TrajectoryRenderer() {}

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES
                || !THConfig.ENABLED.get() || !THConfig.TRAJ_ENABLED.get()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null || mc.level == null) {
            return;
        }
        ItemStack held = player.getMainHandItem();
        if (!RangedCheck.isRangedWeapon(held) || !RangedCheck.isAiming(player, held)) {
            return;
        }
        double speed = RangedCheck.projectileSpeed(player, held);
        if (speed <= 0) {
            return;
        }

        Camera camera = event.getCamera();
        Vec3 cam = camera.getPosition();
        Matrix4f m = event.getPoseStack().last().pose();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        VertexConsumer vc = buffers.getBuffer(RenderType.lightning());
        int arcRgb = THConfig.hexToRgb(THConfig.TRAJ_ARC_HEX.get(), 0xFFFFFF);
        int leadRgb = THConfig.hexToRgb(THConfig.TRAJ_LEAD_HEX.get(), 0xFFB347);
        int alpha = THConfig.TRAJ_ALPHA.get();
        int maxTicks = THConfig.TRAJ_MAX_TICKS.get();
        int every = THConfig.TRAJ_DOT_EVERY.get();
        LivingEntity target = TargetSelector.getTarget();

        Vec3 eye = player.getEyePosition();
        Vec3 pos = eye;
        Vec3 vel = player.getLookAngle().scale(speed);
        Vec3 landing = null;
        boolean hitTarget = false;
        for (int tick = 1; tick <= maxTicks; tick++) {
            Vec3 next = pos.add(vel);
            BlockHitResult block = mc.level.clip(new ClipContext(pos, next,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            // A miss reports the end of the step, so the target only counts in front of a block.
            Vec3 end = block.getLocation();
            Optional<Vec3> onTarget = target != null ? target.getBoundingBox().clip(pos, end) : Optional.empty();
            if (onTarget.isPresent()) {
                landing = onTarget.get();
                hitTarget = true;
                break;
            }
            if (block.getType() != HitResult.Type.MISS) {
                landing = end;
                break;
            }
            pos = next;
            vel = vel.scale(TrajectoryMath.INERTIA).subtract(0.0, TrajectoryMath.GRAVITY, 0.0);
            if (THConfig.TRAJ_SHOW_ARC.get() && tick % every == 0) {
                Vec3 d = pos.subtract(cam);
                QuadWriter.billboardDiamond(vc, m, camera, (float) d.x, (float) d.y, (float) d.z,
                        size(d, 0.04f), 1f, arcRgb >> 16 & 0xFF, arcRgb >> 8 & 0xFF, arcRgb & 0xFF, alpha);
            }
        }

        if (landing != null && THConfig.TRAJ_SHOW_LANDING.get()) {
            int rgb = hitTarget ? leadRgb : arcRgb;
            Vec3 d = landing.subtract(cam);
            float s = size(d, 0.15f);
            QuadWriter.billboardDiamondOutline(vc, m, camera, (float) d.x, (float) d.y, (float) d.z, s, s * 0.15f,
                    rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF, alpha);
        }

        if (target != null && THConfig.TRAJ_SHOW_LEAD.get()) {
            // Only the target's horizontal movement over the last tick is predicted.
            Vec3 r = target.getBoundingBox().getCenter().subtract(eye);
            TrajectoryMath.Aim aim = TrajectoryMath.solveAim(r.x, r.y, r.z,
                    target.getX() - target.xo, 0.0, target.getZ() - target.zo, 0.0, 0.0, 0.0, speed, maxTicks);
            if (aim != null) {
                // The aim point sits along the aim direction at the target's distance.
                Vec3 d = eye.add(new Vec3(aim.dx, aim.dy, aim.dz).scale(r.length())).subtract(cam);
                float s = size(d, 0.2f);
                QuadWriter.billboardCross(vc, m, camera, (float) d.x, (float) d.y, (float) d.z, s, s * 0.3f, s * 0.12f,
                        leadRgb >> 16 & 0xFF, leadRgb >> 8 & 0xFF, leadRgb & 0xFF, alpha);
            }
        }
        buffers.endBatch(RenderType.lightning());
    }

    /** Base size in blocks, grown with distance from the camera beyond 8 blocks so far marks stay visible. */
    private static float size(Vec3 fromCamera, float base) {
        return base * (float) Math.max(1.0, fromCamera.length() / 8.0);
    }
}
