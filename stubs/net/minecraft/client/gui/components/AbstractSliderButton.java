/* Stand-in for the game's slider (stubs/, not part of the mod): a click sets the position 0..1 from
 * where it lands on the track. */
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    public void onClick(double mouseX, double mouseY) {
        double next = Math.max(0, Math.min(1, (mouseX - (getX() + 4)) / (width - 8)));
        if (next != value) {
            value = next;
            applyValue();
        }
        updateMessage();
    }
}
