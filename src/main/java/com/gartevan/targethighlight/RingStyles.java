/*
 * Draws ring decorations for a target entity, in one of several styles, all from shared
 * RingContext state: radius, thickness, spin angle, elapsed seconds, scale, colour and the target.
 * drawGeometry picks segmented arcs, a runic band, orbiting motes or a plain full band, emitting
 * quads through QuadWriter. drawRunes separately lays font glyphs flat around the ring through the
 * context's pose stack and buffer source. Motion comes from c.spin and c.seconds, and per-target
 * variety from the entity id, so a given entity always gets the same glyphs and letters.
 */
package com.gartevan.targethighlight;

import com.mojang.math.Axis;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

/** Decorative ring treatments. */
final class RingStyles {
    /** Minecraft's built-in "alt" font. */
    private static final Style GALACTIC =
            Style.EMPTY.withFont(ResourceLocation.withDefaultNamespace("alt"));

    /**
     * Three arcs per layer, each covering 60% of its 120° sector.
     */
    private static final int ARC_COUNT = 3;
    private static final double ARC_COVERAGE = 0.6;
    private static final int RUNE_COUNT = 16;
    /** Rune cap height in blocks, before scaling. */
    private static final double RUNE_SIZE = 0.20;
    private static final int MOTE_COUNT = 8;
    private static final double MOTE_SIZE = 0.05;

    private RingStyles() {}

    static void drawGeometry(RingContext c, RingStyle style) {
        switch (style) {
            case SEGMENTED_ARC -> segmentedArcs(c);
            case RUNIC -> runic(c);
            case MOTES -> motes(c);
            // Any other style draws one full band as thick as the ring.
            default -> QuadWriter.arcBand(c, c.radius, c.radius - c.thickness, 0, Math.PI * 2.0);
        }
    }

    /** Rotating arc segments in two counter-rotating layers. */
    private static void segmentedArcs(RingContext c) {
        double sector = Math.PI * 2.0 / ARC_COUNT;
        double arcLength = sector * ARC_COVERAGE;
        // With thickness 0.1, band is 0.07 and gap 0.035, so the outer layer spans radius-0.07 to
        // radius and the inner layer radius-0.175 to radius-0.105.
        double band = Math.max(0.03, c.thickness * 0.7);
        double gap = band * 0.5;
        for (int k = 0; k < ARC_COUNT; k++) {
            double outerStart = k * sector + c.spin;
            QuadWriter.arcBand(c, c.radius, c.radius - band, outerStart, outerStart + arcLength);
            // Inner arcs start half a sector later and subtract spin, so they turn against the
            // outer ones.
            double innerStart = k * sector + sector * 0.5 - c.spin;
            QuadWriter.arcBand(c, c.radius - band - gap, c.radius - 2 * band - gap,
                    innerStart, innerStart + arcLength);
        }
    }

    /**
     * "Ancient runes": each cell carries a glyph built from 1-4 strokes plus an optional
     * crossing diamond. The bit mask hashes the entity id — stable, deterministic, no RNG state.
     */
    private static void runic(RingContext c) {
        final int cells = 12;
        double thin = Math.max(0.02, c.thickness * 0.5);
        // Band width grows with the square root of the ring scale.
        double bandWidth = 0.22 * Math.sqrt(c.scale);
        // The inner radius is floored at 0.1, and bandWidth is then recomputed to the width
        // actually left.
        double innerRadius = Math.max(0.1, c.radius - bandWidth);
        bandWidth = c.radius - innerRadius;
        // Thin outer and inner rims bound the glyph band.
        QuadWriter.arcBand(c, c.radius, c.radius - thin, 0, Math.PI * 2.0);
        QuadWriter.arcBand(c, innerRadius + thin, innerRadius, 0, Math.PI * 2.0);

        // Glyph-local basis: mid = mid-radius, h = along the radius, q = along the (short) tangent.
        double mid = (c.radius + innerRadius) * 0.5;
        // With scale 1, radius 1 and thickness 0.1: thin 0.05, inner radius 0.78, mid 0.89, h =
        // 0.12 * 0.5 * 0.8 = 0.048, and q = min(0.0336, about 0.093) = 0.0336, so strokes stay
        // inside their cell.
        double h = Math.max(0.01, (bandWidth - 2 * thin) * 0.5 * 0.8);
        double q = Math.max(0.01, Math.min(h * 0.7, mid * Math.PI / cells * 0.4));
        double w = Math.max(0.012, c.thickness * 0.3);

        for (int i = 0; i < cells; i++) {
            double theta = c.spin * 0.5 + i * Math.PI * 2.0 / cells; // glyphs drift at half the ring's spin
            double cs = Math.cos(theta), sn = Math.sin(theta);
            int bits = glyphBits(c.target.getId(), i);
            if ((bits & 1) != 0) stroke(c, cs, sn, mid, 0, -h, 0, h, w);
            if ((bits & 2) != 0) stroke(c, cs, sn, mid, -q, 0, q, 0, w);
            if ((bits & 4) != 0) stroke(c, cs, sn, mid, -q, -h, q, h, w);
            if ((bits & 8) != 0) stroke(c, cs, sn, mid, -q, h, q, -h, w);
            // The diamond sits 0.55h outward from mid.
            if ((bits & 0x10) != 0) {
                double px = (mid + h * 0.55) * cs, pz = (mid + h * 0.55) * sn;
                QuadWriter.flatDiamond(c, px, pz, Math.max(0.025, w * 1.6));
            }
        }
    }

    private static void stroke(RingContext c, double cs, double sn, double mid,
                               double u0, double v0, double u1, double v1, double w) {
        // Maps glyph-local (u along the tangent, v along the radius) to ring-plane x, z; at theta
        // 0, (u, v) becomes (mid+v, u).
        double x0 = (mid + v0) * cs - u0 * sn, z0 = (mid + v0) * sn + u0 * cs;
        double x1 = (mid + v1) * cs - u1 * sn, z1 = (mid + v1) * sn + u1 * cs;
        QuadWriter.bar(c, x0, z0, x1, z1, w);
    }

    /**
     * Stable per-(entity, cell) glyph: bits 0-3 = radial, tangential and two diagonal strokes,
     * bit 4 = crossing diamond. Masks with fewer than two bits get the first two strokes added so none reads blank.
     */
    private static int glyphBits(int entityId, int cell) {
        // Mixes entity id and 1-based cell index with multiplies, shifts and xors, so the mask
        // depends only on those two inputs.
        int h = entityId * 73856093 ^ (cell + 1) * 19349663;
        h ^= h >>> 13;
        h *= 0x5bd1e995;
        h ^= h >>> 15;
        // Keeps the low five bits: four strokes and the diamond.
        int bits = h & 0x1F;
        if (Integer.bitCount(bits) < 2) bits |= 0x03;
        return bits;
    }

    /** Orbiting diamond motes bobbing above the ring, pulse-alphaed. */
    private static void motes(RingContext c) {
        // Motes orbit over the middle of the band.
        double path = c.radius - c.thickness * 0.5;
        float size = (float) (MOTE_SIZE * c.scale);
        // Alpha is twice the ring's, capped at 255, then pulses between 0.3 and 1.0 of that: a =
        // 100 gives base 200 and alpha 60 to 200, never below 1.
        int base = Math.min(255, c.a * 2);
        for (int i = 0; i < MOTE_COUNT; i++) {
            double theta = c.spin + i * Math.PI * 2.0 / MOTE_COUNT;
            float cx = (float) (Math.cos(theta) * path), cz = (float) (Math.sin(theta) * path);
            // Each mote bobs ±0.04 around 0.1 above the ring, with its own phase from i.
            float cy = c.y + 0.1f + (float) Math.sin(c.seconds * 2.5 + i * 1.7) * 0.04f;
            double pulse = 0.65 + 0.35 * Math.sin(c.seconds * 3.0 + i);
            int alpha = Mth.clamp((int) (base * pulse), 1, 255);
            // Faint larger halo behind the bright core, so motes bloom like light rather than flat bits.
            QuadWriter.billboardDiamond(c.vc, c.m, c.camera, cx, cy, cz, size * 2.2f, 1f, c.r, c.g, c.b, Math.max(1, alpha / 4));
            QuadWriter.billboardDiamond(c.vc, c.m, c.camera, cx, cy, cz, size, 1f, c.r, c.g, c.b, alpha);
        }
    }

    // ---- font overlay ----------------------------------------------------

    static void drawRunes(RingContext c) {
        Font font = c.mc.font;
        // With scale 1, each glyph pixel becomes 0.025 blocks.
        float s = (float) (RUNE_SIZE * c.scale / 8.0); // glyph cell is 8px tall
        double path = c.radius - c.thickness * 0.5;
        // ARGB packing, with alpha raised to at least 1.
        int color = (Math.max(1, c.a) << 24) | (c.r << 16) | (c.g << 8) | c.b;
        for (int i = 0; i < RUNE_COUNT; i++) {
            double theta = c.spin + i * Math.PI * 2.0 / RUNE_COUNT;
            double px = Math.cos(theta) * path, pz = Math.sin(theta) * path;
            double py = c.y + 0.06 + Math.sin(c.seconds * 2.0 + i) * 0.02;
            // A letter from 'a' to 'z' chosen by entity id and index; floorMod keeps the offset
            // non-negative when the product is negative.
            char letter = (char) ('a' + Math.floorMod(c.target.getId() * 31 + i * 7, 26));
            Component glyph = Component.literal(String.valueOf(letter)).withStyle(GALACTIC);
            // Each glyph's transforms are popped after drawing, so they do not pile up around the
            // ring.
            c.stack.pushPose();
            c.stack.translate(px, py, pz);
            // Turns each glyph by its angle, so letters keep the same orientation relative to the
            // ring as they orbit.
            c.stack.mulPose(Axis.YP.rotation((float) (-theta - Math.PI / 2)));
            c.stack.mulPose(Axis.XP.rotation((float) (Math.PI / 2))); // glyph plane onto the ground, text-facing up
            c.stack.scale(s, s, s);
            Matrix4f mat = c.stack.last().pose();
            float width = font.width(glyph);
            // Centred horizontally on its width and vertically on half the 8-pixel cell, at full
            // brightness.
            font.drawInBatch(glyph, -width / 2f, -4f, color, false, mat, c.buffers,
                    Font.DisplayMode.POLYGON_OFFSET, 0, LightTexture.FULL_BRIGHT);
            c.stack.popPose();
        }
    }
}
