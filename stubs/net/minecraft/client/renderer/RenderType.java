/* Stand-in for the game's render type (stubs/, not part of the mod): a named set of states that the
 * stand-in buffers group vertices by. */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

public abstract class RenderType extends RenderStateShard {
    private static final RenderType LIGHTNING = create("lightning", DefaultVertexFormat.POSITION_COLOR,
            VertexFormat.Mode.QUADS, 1536, false, true, CompositeState.builder()
                    .setShaderState(RENDERTYPE_LIGHTNING_SHADER)
                    .setTransparencyState(LIGHTNING_TRANSPARENCY)
                    .setDepthTestState(LEQUAL_DEPTH_TEST)
                    .setWriteMaskState(COLOR_DEPTH_WRITE)
                    .createCompositeState(false));

    /**
     * Format, mode, buffer size and the two flags are dropped; the game's type keeps them for its
     * buffer.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, setup, clear);
    }

    public static CompositeRenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                             boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    public static RenderType lightning() {
        return LIGHTNING;
    }

    /** Whether what is drawn with this type is hidden behind nearer geometry. */
    public boolean depthTested() {
        return true;
    }

    public static final class CompositeRenderType extends RenderType {
        private final CompositeState state;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {});
            this.state = state;
        }

        @Override
        public boolean depthTested() {
            return state.depthTest.tested;
        }
    }

    public static final class CompositeState {
        final DepthTestStateShard depthTest;

        private CompositeState(DepthTestStateShard depthTest) {
            this.depthTest = depthTest;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private DepthTestStateShard depthTest = LEQUAL_DEPTH_TEST;

            /**
             * It and the transparency and write-mask setters ignore their argument, which the
             * game's builder stores.
             */
            public Builder setShaderState(ShaderStateShard shader) {
                return this;
            }

            public Builder setTransparencyState(TransparencyStateShard transparency) {
                return this;
            }

            public Builder setDepthTestState(DepthTestStateShard depth) {
                depthTest = depth;
                return this;
            }

            public Builder setWriteMaskState(WriteMaskStateShard mask) {
                return this;
            }

            /**
             * The outline argument is ignored here, while the game uses it to choose the state's
             * outline property.
             */
            public CompositeState createCompositeState(boolean outline) {
                return new CompositeState(depthTest);
            }
        }
    }
}
