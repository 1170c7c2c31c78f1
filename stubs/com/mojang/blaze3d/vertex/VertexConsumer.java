/* Stand-in for the game's vertex sink (stubs/, not part of the mod): only what the mod calls. */
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    /** Adds a vertex at (x, y, z) transformed by the matrix. */
    VertexConsumer addVertex(Matrix4f pose, float x, float y, float z);

    /** Colours the vertex added last. */
    VertexConsumer setColor(int r, int g, int b, int a);
}
