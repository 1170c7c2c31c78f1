/* Stand-in for the game's text style (stubs/, not part of the mod): colour and font only. */
package net.minecraft.network.chat;

import net.minecraft.resources.ResourceLocation;

public record Style(Integer color, ResourceLocation font) {
    public static final Style EMPTY = new Style(null, null);

    public Style withColor(int rgb) {
        return new Style(rgb, font);
    }

    public Style withFont(ResourceLocation id) {
        return new Style(color, id);
    }
}
