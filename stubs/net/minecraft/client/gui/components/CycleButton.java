/* Stand-in for the game's cycling button (stubs/, not part of the mod): each click moves to the next
 * value and reports it. */
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final List<T> values;
    private final Function<T, Component> toText;
    private final Component caption;
    private final boolean onlyValue;
    private final OnValueChange<T> onChange;
    private int index;

    CycleButton(int x, int y, int w, int h, Component caption, Builder<T> b, OnValueChange<T> onChange) {
        super(x, y, w, h, caption);
        this.values = b.values;
        this.toText = b.toText;
        this.caption = caption;
        this.onlyValue = b.onlyValue;
        this.onChange = onChange;
        this.index = Math.max(0, values.indexOf(b.initial));
        // With no values this fails on get(0) with an IndexOutOfBoundsException; the game's
        // builder rejects an empty list with an IllegalStateException.
        updateMessage();
    }

    public static Builder<Boolean> onOffBuilder(boolean initial) {
        return new Builder<Boolean>(v -> Component.literal(v ? "ON" : "OFF"))
                .withValues(List.of(true, false)).withInitialValue(initial);
    }

    public static <T> Builder<T> builder(Function<T, Component> toText) {
        return new Builder<>(toText);
    }

    public T getValue() {
        return values.get(index);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        // Always steps forward; the game's button steps back when Shift is held and also cycles on
        // the mouse wheel.
        index = (index + 1) % values.size();
        updateMessage();
        onChange.onValueChange(this, getValue());
    }

    private void updateMessage() {
        String value = toText.apply(getValue()).getString();
        setMessage(Component.literal(onlyValue ? value : caption.getString() + ": " + value));
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static final class Builder<T> {
        private final Function<T, Component> toText;
        private List<T> values = List.of();
        private T initial;
        private boolean onlyValue;

        Builder(Function<T, Component> toText) {
            this.toText = toText;
        }

        public Builder<T> withValues(Collection<T> list) {
            values = new ArrayList<>(list);
            return this;
        }

        public Builder<T> withInitialValue(T value) {
            initial = value;
            return this;
        }

        public Builder<T> displayOnlyValue() {
            onlyValue = true;
            return this;
        }

        public CycleButton<T> create(int x, int y, int w, int h, Component caption, OnValueChange<T> onChange) {
            return new CycleButton<>(x, y, w, h, caption, this, onChange);
        }
    }
}
