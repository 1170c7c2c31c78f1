/* Stand-in for the game's text box (stubs/, not part of the mod): a value kept within the filter and
 * the maximum length; every accepted change goes to the responder. Typing appends. */
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;
    private int textColor = 0xE0E0E0;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int length) {
        maxLength = length;
    }

    public void setFilter(Predicate<String> test) {
        filter = test;
    }

    public void setResponder(Consumer<String> listener) {
        responder = listener;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    /**
     * No focus is needed and the result is always true here; the game's box inserts at the cursor
     * only when focused and editable, else returns false.
     */
    @Override
    public boolean charTyped(char c, int modifiers) {
        String next = value + c;
        if (next.length() <= maxLength && filter.test(next)) {
            value = next;
            if (responder != null) responder.accept(value);
        }
        return true;
    }
}
