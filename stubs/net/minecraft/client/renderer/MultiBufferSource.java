/* Stand-in for the game's buffer source (stubs/, not part of the mod). Instead of a GPU it records:
 * each render type collects vertices (and the texts the stand-in Font drew) until a flush moves the
 * batch to the list of what was drawn, which the start prints and the tests read. */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Batch> open = new LinkedHashMap<>();
        private final List<Batch> drawn = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return open.computeIfAbsent(type, Batch::new);
        }

        public void endBatch(RenderType type) {
            Batch b = open.remove(type);
            if (b != null) drawn.add(b);
        }

        public void endBatch() {
            drawn.addAll(open.values());
            open.clear();
        }

        /** The batches flushed since the last call, which are then forgotten. */
        public List<Batch> takeDrawn() {
            List<Batch> out = new ArrayList<>(drawn);
            drawn.clear();
            open.clear();
            return out;
        }
    }

    final class Batch implements VertexConsumer {
        public final RenderType type;
        public final List<Vertex> vertices = new ArrayList<>();
        public final List<Text> texts = new ArrayList<>();

        Batch(RenderType type) {
            this.type = type;
        }

        @Override
        public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
            Vector3f p = pose.transformPosition(new Vector3f(x, y, z));
            vertices.add(new Vertex(p.x, p.y, p.z));
            return this;
        }

        @Override
        public VertexConsumer setColor(int r, int g, int b, int a) {
            vertices.get(vertices.size() - 1).argb = (a << 24) | (r << 16) | (g << 8) | b;
            return this;
        }
    }

    final class Vertex {
        public final float x, y, z;
        public int argb;

        Vertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    /** A string drawn by the stand-in Font, centred at (x, y, z) after the pose. */
    record Text(String text, float x, float y, float z, int argb, boolean shadow, Font.DisplayMode mode) {}
}
