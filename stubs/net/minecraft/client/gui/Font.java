/* Stand-in for the game's font (stubs/, not part of the mod): every character is 6 pixels wide and a
 * line 9 high. drawInBatch writes the text's box as a quad to the buffer of its display mode and
 * records the string there. */
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Font {
    private static final int CHAR_WIDTH = 6;

    public final int lineHeight = 9;

    public enum DisplayMode {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET;

        final RenderType type = RenderType.create("text_" + name().toLowerCase(), DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP,
                VertexFormat.Mode.QUADS, 786432, false, false, RenderType.CompositeState.builder()
                        .createCompositeState(false));
    }

    public int width(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    /** The longest start of the text that fits in the width. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth) / CHAR_WIDTH));
    }

    /** Breaks the text at newlines and, between words, where a line would exceed the width. */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String para : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ")) {
                if (line.length() > 0 && width(line + " " + word) > maxWidth) {
                    lines.add(new FormattedCharSequence(line.toString()));
                    line.setLength(0);
                }
                line.append(line.length() > 0 ? " " : "").append(word);
            }
            lines.add(new FormattedCharSequence(line.toString()));
        }
        return lines;
    }

    public int drawInBatch(Component text, float x, float y, int color, boolean shadow, Matrix4f pose,
                           MultiBufferSource buffers, DisplayMode mode, int backgroundColor, int packedLight) {
        String s = text.getString();
        float w = width(s);
        VertexConsumer vc = buffers.getBuffer(mode.type);
        int a = color >>> 24, r = (color >> 16) & 0xFF, g = (color >> 8) & 0xFF, b = color & 0xFF;
        vc.addVertex(pose, x, y, 0).setColor(r, g, b, a);
        vc.addVertex(pose, x, y + lineHeight, 0).setColor(r, g, b, a);
        vc.addVertex(pose, x + w, y + lineHeight, 0).setColor(r, g, b, a);
        vc.addVertex(pose, x + w, y, 0).setColor(r, g, b, a);
        if (vc instanceof MultiBufferSource.Batch batch) {
            Vector3f c = pose.transformPosition(new Vector3f(x + w / 2, y + 4, 0));
            batch.texts.add(new MultiBufferSource.Text(s, c.x, c.y, c.z, color, shadow, mode));
        }
        return (int) (x + w);
    }
}
