/* Stand-in for the game's scrolling list of rows (stubs/, not part of the mod): lays every entry out in
 * a centred column (none hidden) and routes clicks inside the list to the entries' widgets. */
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft minecraft;
    private final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private double scroll;

    protected ContainerObjectSelectionList(Minecraft mc, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.minecraft = mc;
        this.itemHeight = itemHeight;
    }

    public int getRowWidth() {
        return 220;
    }

    public List<E> children() {
        return entries;
    }

    protected void clearEntries() {
        entries.clear();
    }

    protected int addEntry(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public double getScrollAmount() {
        return scroll;
    }

    public void setScrollAmount(double amount) {
        scroll = Math.max(0, Math.min(amount, Math.max(0, entries.size() * itemHeight + 4 - height)));
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int left = getX() + width / 2 - getRowWidth() / 2;
        for (int i = 0; i < entries.size(); i++) {
            int top = getY() + 4 + i * itemHeight - (int) scroll;
            // Hovering here tests only the row's vertical band; the game also requires the pointer
            // inside the list and within the row's width.
            boolean hovering = mouseY >= top && mouseY < top + itemHeight;
            entries.get(i).render(g, i, top, left, getRowWidth(), itemHeight - 4, mouseX, mouseY, hovering, partialTick);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY)) return false;
        // Every entry's widgets are offered the click in list order, not only those of the row
        // under the pointer as in the game.
        for (E entry : entries) {
            for (GuiEventListener child : entry.children()) {
                if (child.mouseClicked(mouseX, mouseY, button)) return true;
            }
        }
        return false;
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract void render(GuiGraphics g, int index, int top, int left, int width, int height,
                                    int mouseX, int mouseY, boolean hovering, float partialTick);

        public abstract List<? extends GuiEventListener> children();

        public abstract List<? extends NarratableEntry> narratables();
    }
}
