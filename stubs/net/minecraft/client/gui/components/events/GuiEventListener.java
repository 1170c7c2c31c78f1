/* Stand-in for the game's input listener (stubs/, not part of the mod): clicks and typed characters. */
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean charTyped(char c, int modifiers) {
        return false;
    }
}
