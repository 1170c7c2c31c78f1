/* Stand-in for the game's light map (stubs/, not part of the mod): the full-bright value only. */
package net.minecraft.client.renderer;

public final class LightTexture {
    public static final int FULL_BRIGHT = 0xF000F0;

    private LightTexture() {}
}
