/* Stand-in for the game's vertex format (stubs/, not part of the mod): a name only. */
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {
    public enum Mode { LINES, TRIANGLES, QUADS }
}
