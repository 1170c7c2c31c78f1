/*
 * Render types of the mod's own. The through-walls marker uses the lightning shader and blending like
 * RenderType.lightning(), but with the depth test off and no depth writes, so the marker shows behind
 * blocks. The type is built once and the same instance is returned on every call, so getBuffer and
 * endBatch address the same buffer.
 */
package com.gartevan.targethighlight;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderType;

/** Extends RenderType only to reach its protected state shards. */
final class HighlightRenderTypes extends RenderType {

    private static final RenderType MARKER_THROUGH_WALLS = create("targethighlight_marker_through_walls",
            DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS, 256, false, true,
            CompositeState.builder()
                    .setShaderState(RENDERTYPE_LIGHTNING_SHADER)
                    .setTransparencyState(LIGHTNING_TRANSPARENCY)
                    .setDepthTestState(NO_DEPTH_TEST)
                    .setWriteMaskState(COLOR_WRITE)
                    .createCompositeState(false));

    private HighlightRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                 boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setup, clear);
    }

    static RenderType markerThroughWalls() {
        return MARKER_THROUGH_WALLS;
    }
}
