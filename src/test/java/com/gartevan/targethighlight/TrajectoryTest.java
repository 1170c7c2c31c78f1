package com.gartevan.targethighlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource.Vertex;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class TrajectoryTest extends GameTest {
    private static final int ARC = 0xAAFFFFFF;
    private static final int LEAD = 0xAAFFB347;

    /** Centres of the shapes drawn in a colour, a shape being {@code size} vertices. */
    private List<float[]> centres(int colour, int size) {
        List<Vertex> vs = game.render().stream().flatMap(b -> b.vertices.stream()).filter(v -> v.argb == colour).toList();
        List<float[]> out = new ArrayList<>();
        for (int i = 0; i + size <= vs.size(); i += size) {
            float[] c = new float[3];
            for (Vertex v : vs.subList(i, i + size)) {
                c[0] += v.x / size;
                c[1] += v.y / size;
                c[2] += v.z / size;
            }
            out.add(c);
        }
        return out;
    }

    @Test
    void drawsFallingArcLandingAndLeadWhileAimingWhenEnabled() {
        game.placePlayer(0, 0, 0, 0, 0, "minecraft:bow", true);
        game.tick(20);
        assertTrue(centres(ARC, 8).isEmpty());

        THConfig.TRAJ_ENABLED.set(true);
        List<float[]> arc = centres(ARC, 8);
        // Dots every 2 ticks, then the 4-bar landing outline on the ground, 1.62 below the eye.
        List<float[]> dots = arc.subList(0, arc.size() - 4);
        assertTrue(dots.size() >= 3);
        for (int i = 2; i < dots.size(); i++) {
            float drop = dots.get(i - 1)[1] - dots.get(i)[1];
            assertTrue(drop > dots.get(i - 2)[1] - dots.get(i - 1)[1], "dots fall faster and faster");
        }
        List<float[]> outlines = centres(ARC, 32);
        float[] landing = outlines.get(outlines.size() - 1);
        assertEquals(-1.62f, landing[1], 0.01f);
        assertTrue(landing[2] > dots.get(dots.size() - 1)[2]);

        // A target moving 0.3 a tick along +x: the aim point leads it by about a block, and the shot
        // lands on it in the lead colour.
        LivingEntity zombie = zombie(0, 12);
        game.tick(2);
        zombie.setPos(0.3, 0, 12);
        List<float[]> lead = centres(LEAD, 32);
        float[] aim = lead.get(lead.size() - 1);
        assertTrue(aim[0] > 1.0f, "aim point at x " + aim[0]);
        assertEquals(2, lead.size());

        game.placePlayer(0, 0, 0, 0, 0, "minecraft:diamond_sword", false);
        game.tick(1);
        assertFalse(centres(ARC, 8).size() + centres(LEAD, 8).size() > 0);
    }
}
