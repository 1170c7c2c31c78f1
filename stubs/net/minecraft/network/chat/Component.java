/* Stand-in for the game's chat component (stubs/, not part of the mod): only what the mod calls. */
package net.minecraft.network.chat;

public interface Component {
    /** The plain text, with translation keys resolved through the loaded language files. */
    String getString();

    Style getStyle();

    static MutableComponent literal(String text) {
        return new MutableComponent(() -> text);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(() -> Language.get(key));
    }

    static MutableComponent empty() {
        return literal("");
    }
}
