/* Stand-in for the game's render state pieces (stubs/, not part of the mod): named states only, as
 * nothing is drawn on a GPU here. */
package net.minecraft.client.renderer;

public abstract class RenderStateShard {
    protected static final ShaderStateShard RENDERTYPE_LIGHTNING_SHADER = new ShaderStateShard("lightning");
    protected static final ShaderStateShard RENDERTYPE_TEXT_SHADER = new ShaderStateShard("text");
    protected static final TransparencyStateShard LIGHTNING_TRANSPARENCY = new TransparencyStateShard("lightning_transparency");
    protected static final TransparencyStateShard TRANSLUCENT_TRANSPARENCY = new TransparencyStateShard("translucent_transparency");
    protected static final DepthTestStateShard LEQUAL_DEPTH_TEST = new DepthTestStateShard("<=", true);
    protected static final DepthTestStateShard NO_DEPTH_TEST = new DepthTestStateShard("always", false);
    protected static final WriteMaskStateShard COLOR_WRITE = new WriteMaskStateShard(true, false);
    protected static final WriteMaskStateShard COLOR_DEPTH_WRITE = new WriteMaskStateShard(true, true);

    protected final String name;

    /**
     * Setup and clear are dropped, so nothing is applied or reset; the game's shard keeps and runs
     * both.
     */
    protected RenderStateShard(String name, Runnable setup, Runnable clear) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(String shader) {
            super("shader_" + shader, () -> {}, () -> {});
        }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name) {
            super(name, () -> {}, () -> {});
        }
    }

    public static class DepthTestStateShard extends RenderStateShard {
        final boolean tested;

        /**
         * The game takes a GL depth function here; this flag only feeds depthTested.
         */
        public DepthTestStateShard(String function, boolean tested) {
            super("depth_test_" + function, () -> {}, () -> {});
            this.tested = tested;
        }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(boolean color, boolean depth) {
            super("write_mask_" + color + "_" + depth, () -> {}, () -> {});
        }
    }
}
