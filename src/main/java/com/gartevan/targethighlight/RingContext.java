/*
 * A package-private mutable holder for one drawing pass, grouping render handles, the target
 * entity, ring geometry, timing and RGBA channels in plain fields that start as Java's zero or
 * null until assigned.
 */
package com.gartevan.targethighlight;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix4f;

// 一次绘制的可变上下文
final class RingContext {
    VertexConsumer vc;
    Matrix4f m;
    PoseStack stack;
    Camera camera;
    MultiBufferSource buffers;
    Minecraft mc;
    LivingEntity target;
    double radius;
    double thickness;
    double scale;
    double spin;
    double seconds;
    float partial;
    float y;
    int segments;
    int r, g, b, a;
}
