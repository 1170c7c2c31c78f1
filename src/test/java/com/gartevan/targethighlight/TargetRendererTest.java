/*
 * Renders frames around a zombie and a wither to check the ring and marker vertex colours, the
 * label text and display mode, and the marker's use of the partial tick. It also checks how ring
 * suppressors registered through TargetHighlightApi are applied.
 */
package com.gartevan.targethighlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource.Batch;
import net.minecraft.client.renderer.MultiBufferSource.Text;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class TargetRendererTest extends GameTest {

    @Test
    void drawsRingMarkerAndLabelWithHealthTintAndReach() {
        game.placePlayer(0, 0, 0, 0, 0, "minecraft:diamond_sword", false);
        LivingEntity zombie = zombie(0, 2.5);
        THConfig.LABEL_ENABLED.set(true);
        // Two ticks let the selector pick the zombie before the first frame is drawn.
        game.tick(2);
        List<Batch> frame = game.render();
        // In reach: the ring is brightened (100 + 90) and tinted green; the marker keeps the tier colour.
        assertEquals(320, Collections.frequency(lightning(frame), 0xBE50E050));
        assertEquals(8, Collections.frequency(lightning(frame), 0x64FFD75A));
        Text label = texts(frame).get(0);
        assertEquals("Zombie  20/20", label.text());
        assertEquals(Font.DisplayMode.NORMAL, label.mode());

        // Out of reach at a quarter health: plain opacity, half way from red to yellow.
        zombie.setHealth(5);
        zombie.moveTo(0, 0, 3.9);
        game.tick(2);
        frame = game.render();
        assertEquals(320, Collections.frequency(lightning(frame), 0x64FF8840));
        assertEquals("Zombie  5/20", texts(frame).get(0).text());

        // In a long-lived world the partial tick still moves the bobbing marker between ticks.
        Minecraft.getInstance().level.setGameTime(8_000_000L);
        assertNotEquals(positions(game.render(0f)), positions(game.render(0.2f)));
    }

    /**
     * Flattens the vertices of every lightning-type batch into x, y, z lists, so two frames can be
     * compared by value.
     */
    static List<List<Float>> positions(List<Batch> frame) {
        return of(frame, RenderType.lightning()).flatMap(b -> b.vertices.stream())
                .map(v -> List.of(v.x, v.y, v.z)).toList();
    }

    @Test
    void runeStyleThroughWallsMarkerSeeThroughLabelAndSuppressors() {
        game.placePlayer(0, 0, 0, 0, 0, "minecraft:diamond_sword", false);
        LivingEntity boss = game.spawn("minecraft:wither", 0, 0, 3, 300, null, true, true);
        THConfig.LABEL_ENABLED.set(true);
        THConfig.LABEL_SEE_THROUGH.set(true);
        THConfig.RING_STYLE.set(RingStyle.ROTATING_RUNES);
        game.tick(2);
        List<Batch> frame = game.render();
        // The boss marker is drawn in the through-walls type: 8 vertices, with depth testing off.
        Batch marker = of(frame, HighlightRenderTypes.markerThroughWalls()).findFirst().orElseThrow();
        assertEquals(8, marker.vertices.size());
        assertFalse(marker.type.depthTested());
        // With the rotating-runes style the ring is drawn as 16 POLYGON_OFFSET texts, while the
        // wither's label uses SEE_THROUGH because LABEL_SEE_THROUGH is on.
        assertEquals(16, texts(frame).stream().filter(t -> t.mode() == Font.DisplayMode.POLYGON_OFFSET).count());
        assertEquals(Font.DisplayMode.SEE_THROUGH, texts(frame).stream()
                .filter(t -> t.text().equals("Wither  300/300")).findFirst().orElseThrow().mode());

        // A throwing suppressor is skipped; the next one takes the ring down, not the marker.
        TargetHighlightApi.addRingSuppressor(e -> {
            throw new IllegalStateException("broken");
        });
        TargetHighlightApi.addRingSuppressor(e -> e == boss);
        frame = game.render();
        assertEquals(0, texts(frame).stream().filter(t -> t.mode() == Font.DisplayMode.POLYGON_OFFSET).count());
        assertEquals(1, of(frame, HighlightRenderTypes.markerThroughWalls()).count());
    }
}
