/*
 * Builds flat coloured quads for the ring highlight. Each shape loads four corner points into one
 * shared scratch array with set, then quad sends them through the vertex consumer under the given
 * matrix. Ring-plane shapes (arc band, bar, flat diamond) take their height, consumer, matrix and
 * colour from a RingContext and lie at constant y. Billboard shapes build corners from the
 * camera's left and up vectors so they face the viewer. Because the scratch array is static, the
 * four set calls and the following quad call must run together, with no other shape in between and
 * from one thread at a time.
 */
package com.gartevan.targethighlight;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Quad emission and camera-facing billboard math. */
final class QuadWriter {
    /**
     * Scratch corners, x, y, z for four points, so point i occupies indices i*3 to i*3+2; every
     * shape overwrites it.
     */
    private static final float[] QUAD = new float[12];

    private QuadWriter() {}

    /**
     * i must be 0..3; a larger index throws ArrayIndexOutOfBoundsException.
     */
    static void set(int i, float x, float y, float z) {
        QUAD[i * 3] = x;
        QUAD[i * 3 + 1] = y;
        QUAD[i * 3 + 2] = z;
    }

    /**
     * Emits eight vertices: the four corners in order, then the same four reversed, so the quad
     * shows from either side.
     */
    static void quad(VertexConsumer vc, Matrix4f m, int r, int g, int b, int a) {
        for (int i = 0; i < 4; i++) {
            vertex(vc, m, QUAD[i * 3], QUAD[i * 3 + 1], QUAD[i * 3 + 2], r, g, b, a);
        }
        for (int i = 3; i >= 0; i--) { // reverse so both windings are filled
            vertex(vc, m, QUAD[i * 3], QUAD[i * 3 + 1], QUAD[i * 3 + 2], r, g, b, a);
        }
    }

    private static void vertex(VertexConsumer vc, Matrix4f m, float x, float y, float z, int r, int g, int b, int a) {
        vc.addVertex(m, x, y, z).setColor(r, g, b, a);
    }

    /** Annular arc band between radii {@code inner}..{@code outer}, split into steps by segment density. */
    static void arcBand(RingContext c, double outer, double inner, double a0, double a1) {
        double span = a1 - a0;
        // Splits the span in proportion to its share of a full turn (2π): with 64 segments, a span
        // of π gives ceil(0.5 * 64) = 32 steps. At least one step is used, so a zero span still
        // emits one degenerate quad.
        int steps = Math.max(1, (int) Math.ceil(Math.abs(span) / (Math.PI * 2.0) * c.segments));
        // Floors the inner radius at 0.02, so the band never reaches the centre even when inner is
        // zero or negative.
        double innerR = Math.max(0.02, inner);
        for (int i = 0; i < steps; i++) {
            // Each boundary is computed from i rather than accumulated, so the last edge lands
            // exactly on a1; a negative span walks the other way.
            double s0 = a0 + span * i / steps;
            double s1 = a0 + span * (i + 1) / steps;
            float c0 = (float) Math.cos(s0), n0 = (float) Math.sin(s0);
            float c1 = (float) Math.cos(s1), n1 = (float) Math.sin(s1);
            set(0, (float) (c0 * outer), c.y, (float) (n0 * outer));
            set(1, (float) (c1 * outer), c.y, (float) (n1 * outer));
            set(2, (float) (c1 * innerR), c.y, (float) (n1 * innerR));
            set(3, (float) (c0 * innerR), c.y, (float) (n0 * innerR));
            quad(c.vc, c.m, c.r, c.g, c.b, c.a);
        }
    }

    /** Flat quad strip on the ring plane from (x0,z0) to (x1,z1) with half-width {@code halfWidth}. */
    static void bar(RingContext c, double x0, double z0, double x1, double z1, double halfWidth) {
        double dx = x1 - x0;
        double dz = z1 - z0;
        double len = Math.sqrt(dx * dx + dz * dz);
        // A zero-length bar has no direction to offset from, so nothing is drawn.
        if (len < 1e-5) return;
        // The unit direction turned a quarter turn and scaled by halfWidth. For a bar along +x
        // with halfWidth 0.1, px is 0 and pz is 0.1, so the edges sit 0.1 either side in z.
        double px = -dz / len * halfWidth;
        double pz = dx / len * halfWidth;
        set(0, (float) (x0 - px), c.y, (float) (z0 - pz));
        set(1, (float) (x1 - px), c.y, (float) (z1 - pz));
        set(2, (float) (x1 + px), c.y, (float) (z1 + pz));
        set(3, (float) (x0 + px), c.y, (float) (z0 + pz));
        quad(c.vc, c.m, c.r, c.g, c.b, c.a);
    }

    /**
     * Corners lie half away from (cx, cz) along +x, +z, -x and -z, in that order.
     */
    static void flatDiamond(RingContext c, double cx, double cz, double half) {
        set(0, (float) (cx + half), c.y, (float) cz);
        set(1, (float) cx, c.y, (float) (cz + half));
        set(2, (float) (cx - half), c.y, (float) cz);
        set(3, (float) cx, c.y, (float) (cz - half));
        quad(c.vc, c.m, c.r, c.g, c.b, c.a);
    }

    /** Camera-facing thick bar from (ax,ay,az) to (bx,by,bz) with full width {@code half}*2. */
    static void billboardBar(VertexConsumer vc, Matrix4f m, Camera camera,
                             float ax, float ay, float az, float bx, float by, float bz, float half,
                             int r, int g, int b, int a) {
        Vector3f left = camera.getLeftVector();
        Vector3f up = camera.getUpVector();
        float dx = bx - ax, dy = by - ay, dz = bz - az;
        // Projects the bar's direction onto the view's left and up axes, so the width is computed
        // in screen space.
        float sl = dx * left.x() + dy * left.y() + dz * left.z();
        float su = dx * up.x() + dy * up.y() + dz * up.z();
        float len = (float) Math.sqrt(sl * sl + su * su);
        // A bar pointing straight at the camera has no on-screen direction and is skipped.
        if (len < 1e-6f) return;
        // The on-screen perpendicular (-su, sl), normalized and scaled by half, is mapped back to
        // world space below. A bar along left (sl = 1, su = 0) gets pl = 0 and pu = half, a pure
        // up offset.
        float pl = -su / len * half, pu = sl / len * half;
        float ox = left.x() * pl + up.x() * pu;
        float oy = left.y() * pl + up.y() * pu;
        float oz = left.z() * pl + up.z() * pu;
        set(0, ax - ox, ay - oy, az - oz);
        set(1, bx - ox, by - oy, bz - oz);
        set(2, bx + ox, by + oy, bz + oz);
        set(3, ax + ox, ay + oy, az + oz);
        quad(vc, m, r, g, b, a);
    }

    /** Camera-facing diamond drawn as four thick bars. */
    static void billboardDiamondOutline(VertexConsumer vc, Matrix4f m, Camera camera,
                                        float cx, float cy, float cz, float size, float thickness,
                                        int r, int g, int b, int a) {
        Vector3f left = camera.getLeftVector();
        Vector3f up = camera.getUpVector();
        // Four tips, each size from the centre: top along up, right against left, bottom against
        // up, and left along left.
        float tx = cx + up.x() * size, ty = cy + up.y() * size, tz = cz + up.z() * size;
        float rx = cx - left.x() * size, ry = cy - left.y() * size, rz = cz - left.z() * size;
        float bx = cx - up.x() * size, by = cy - up.y() * size, bz = cz - up.z() * size;
        float lx = cx + left.x() * size, ly = cy + left.y() * size, lz = cz + left.z() * size;
        // Edges join the tips top, right, bottom, left and back to top; thickness becomes each
        // bar's half-width.
        billboardBar(vc, m, camera, tx, ty, tz, rx, ry, rz, thickness, r, g, b, a);
        billboardBar(vc, m, camera, rx, ry, rz, bx, by, bz, thickness, r, g, b, a);
        billboardBar(vc, m, camera, bx, by, bz, lx, ly, lz, thickness, r, g, b, a);
        billboardBar(vc, m, camera, lx, ly, lz, tx, ty, tz, thickness, r, g, b, a);
    }

    /** Camera-facing plus sign: four thick arms from {@code gap} to {@code size}. */
    static void billboardCross(VertexConsumer vc, Matrix4f m, Camera camera,
                               float cx, float cy, float cz, float size, float gap, float thickness,
                               int r, int g, int b, int a) {
        Vector3f left = camera.getLeftVector();
        Vector3f up = camera.getUpVector();
        for (int i = 0; i < 4; i++) {
            // Arm i points up, down, left, then right for i = 0..3.
            float vx = i == 0 ? up.x() : i == 1 ? -up.x() : i == 2 ? left.x() : -left.x();
            float vy = i == 0 ? up.y() : i == 1 ? -up.y() : i == 2 ? left.y() : -left.y();
            float vz = i == 0 ? up.z() : i == 1 ? -up.z() : i == 2 ? left.z() : -left.z();
            // Each arm runs from gap to size along its direction, leaving the middle open when gap
            // is above zero.
            billboardBar(vc, m, camera,
                    cx + vx * gap, cy + vy * gap, cz + vz * gap,
                    cx + vx * size, cy + vy * size, cz + vz * size,
                    thickness, r, g, b, a);
        }
    }

    /** Solid camera-facing diamond (a quad) whose vertical half-extent is {@code size} scaled by {@code tall}. */
    static void billboardDiamond(VertexConsumer vc, Matrix4f m, Camera camera,
                                 float cx, float cy, float cz, float size, float tall,
                                 int r, int g, int b, int a) {
        Vector3f left = camera.getLeftVector();
        Vector3f up = camera.getUpVector();
        // With tall 1 the diamond is square; size 0.1 and tall 2 reach 0.2 up and down but 0.1
        // sideways.
        float h = size * tall;
        set(0, cx + up.x() * h, cy + up.y() * h, cz + up.z() * h);
        set(1, cx - left.x() * size, cy - left.y() * size, cz - left.z() * size);
        set(2, cx - up.x() * h, cy - up.y() * h, cz - up.z() * h);
        set(3, cx + left.x() * size, cy + left.y() * size, cz + left.z() * size);
        quad(vc, m, r, g, b, a);
    }
}
