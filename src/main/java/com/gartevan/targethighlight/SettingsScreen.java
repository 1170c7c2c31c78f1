/*
 * Builds a paged editor over the options that SettingsOption.collect() returns, grouped by each
 * option's section field. The constructor groups the options once. init then lays out the section
 * switcher, the scrolling OptionList and the bottom buttons, and showSection fills the list with
 * one Row per option of the current section. Each Row asks createControl for a widget whose
 * callbacks write straight into the live option and set the shared dirty flag, and removed() saves
 * only when that flag is set. Rows also write the shared tooltip field while rendering; render()
 * clears it before drawing the widgets and draws it after them.
 */
package com.gartevan.targethighlight;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.slf4j.Logger;

/**
 * Settings screen. One category (config section) is shown at a time; switch with
 * the <code>&lt;</code> / <code>&gt;</code> buttons on each side of the category
 * name, top center.
 *
 * <p>The category is shown as a list of label / control rows. Controls per config
 * type: sliding {@link ValueSlider} for int/double, {@link CycleButton} for
 * booleans/enums, a live-validated {@link EditBox} for colors and text, and a
 * comma-separated {@link EditBox} for lists. Each row has a ↺ reset button, and
 * hovering a label shows its comment + default in a tooltip. Changes are applied
 * to the live {@link SettingsOption} and saved when the screen closes.
 */
public class SettingsScreen extends Screen {
    private static final Logger LOGGER = LogUtils.getLogger();

    /** Width shared by the inline-editable controls (sliders / edit boxes). */
    private static final int CONTROL_WIDTH = 130;
    /**
     * Narrower width for color boxes, which hold at most six hex digits; the space this frees in
     * the row holds the swatch that Row.render draws.
     */
    private static final int COLOR_WIDTH = 70;

    private final Screen parent;
    /** Section name → its options, in definition order (insertion-ordered). */
    private final Map<String, List<SettingsOption>> sections = new LinkedHashMap<>();
    /**
     * Section keys in insertion order, so sectionIndex can address a section by position.
     */
    private final List<String> sectionNames = new ArrayList<>();
    /**
     * Position in sectionNames of the section on screen; it starts at 0 and shift keeps it in
     * range with floorMod.
     */
    private int sectionIndex;
    /**
     * Set by every control callback and by both reset paths; removed() saves only while it is
     * true.
     */
    private boolean dirty;

    /**
     * Middle switcher button; showSection rewrites its label, and clicking it moves forward just
     * like the > button.
     */
    private Button sectionButton;
    private OptionList list;
    /** Tooltip to render this frame (hovered row's label), or null. */
    private List<FormattedCharSequence> tooltip;

    /**
     * Groups each option under its section. Sections keep the order in which collect() first
     * yields them, and options keep their order within each section.
     */
    public SettingsScreen(Screen parent) {
        super(Component.translatable("screen.targethighlight.settings"));
        this.parent = parent;
        for (SettingsOption opt : SettingsOption.collect()) {
            sections.computeIfAbsent(opt.section, s -> new ArrayList<>()).add(opt);
        }
        sectionNames.addAll(sections.keySet());
    }

    @Override
    protected void init() {
        // The switcher spans cx-170 to cx+170: a 20-wide < at cx-170, the 292-wide name button at
        // cx-146 and a 20-wide > at cx+150, with 4-pixel gaps between them.
        int cx = width / 2;
        // Category switcher at the top center: [<] [Category name] [>].
        addRenderableWidget(Button.builder(Component.literal("<"), b -> shift(-1))
                .bounds(cx - 170, 24, 20, 20).build());
        sectionButton = addRenderableWidget(Button.builder(Component.empty(), b -> shift(1))
                .bounds(cx - 146, 24, 292, 20).build());
        addRenderableWidget(Button.builder(Component.literal(">"), b -> shift(1))
                .bounds(cx + 150, 24, 20, 20).build());

        // The list fills the space between the 52-pixel switcher area and the 34-pixel bottom
        // strip, so its height is height-86; for example, a 240-pixel screen gets a 154-pixel
        // list.
        list = new OptionList(minecraft, width, height - 52 - 34, 52);
        addRenderableWidget(list);

        addRenderableWidget(Button.builder(Component.translatable("screen.targethighlight.reset_section"), b -> resetSection())
                .bounds(cx - 154, height - 28, 150, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(cx + 4, height - 28, 150, 20).build());

        // sectionIndex is a field, so when init runs again the freshly built list is refilled with
        // the same section.
        showSection();
    }

    /**
     * floorMod wraps in both directions: with 3 sections, index 0 shifted by -1 gives 2, and index
     * 2 shifted by +1 gives 0. The empty guard avoids a modulus by zero.
     */
    private void shift(int delta) {
        if (sectionNames.isEmpty()) return;
        sectionIndex = Math.floorMod(sectionIndex + delta, sectionNames.size());
        showSection();
    }

    /**
     * The label shows the section's pretty name and its 1-based position, so index 1 of 4 reads
     * "(2/4)". Scroll goes back to 0 because a different section is now shown.
     */
    private void showSection() {
        if (sectionNames.isEmpty()) return;
        String name = sectionNames.get(sectionIndex);
        sectionButton.setMessage(Component.literal(SettingsOption.pretty(name)
                + "  (" + (sectionIndex + 1) + "/" + sectionNames.size() + ")"));
        list.fill(sections.get(name), 0);
    }

    /**
     * Rebuilds the rows after resetting so that every control shows its default, and passes the
     * current scroll amount back so the view stays where it was.
     */
    private void resetSection() {
        for (SettingsOption opt : sections.get(sectionNames.get(sectionIndex))) opt.set(opt.defaultValue());
        dirty = true;
        list.fill(sections.get(sectionNames.get(sectionIndex)), list.getScrollAmount());
    }

    /**
     * Clearing tooltip first means a tooltip appears only in frames where a row's label region is
     * hovered. Drawing it after super.render puts it above every widget.
     */
    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        tooltip = null;
        super.render(g, mouseX, mouseY, partialTick); // bg, widgets, rows (rows set `tooltip`)
        g.drawCenteredString(font, title, width / 2, 8, 0xFFFFFF);
        if (tooltip != null) g.renderTooltip(font, tooltip, mouseX, mouseY);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    /**
     * Runs when the screen is replaced, so changes are saved however the screen is left, not only
     * through Done. A failed save is logged rather than thrown, and dirty is cleared in either
     * case.
     */
    @Override
    public void removed() {
        if (dirty) {
            try {
                SettingsOption.save();
            } catch (RuntimeException e) {
                LOGGER.warn("[TargetHighlight] Could not save the config: {}", e.toString());
            }
            dirty = false;
        }
    }

    /**
     * The tooltip text is the comment, a newline only when the comment is non-empty, then
     * "Default: " and the default value. Enums go through enumName and everything else through
     * String.valueOf. Lines wrap at 260 pixels.
     */
    private List<FormattedCharSequence> describe(SettingsOption opt) {
        String c = opt.comment();
        Object def = opt.defaultValue();
        String d = def instanceof Enum<?> ? SettingsOption.enumName(def) : String.valueOf(def);
        return font.split(Component.literal(c + (c.isEmpty() ? "" : "\n") + "Default: " + d), 260);
    }

    // --- control factories ---

    private AbstractWidget createControl(SettingsOption opt) {
        // Picks one widget per option kind. Each widget is built at (0,0) and positioned by
        // Row.render every frame. Any kind not listed falls through to a plain text field.
        switch (opt.kind) {
            case BOOLEAN:
                // Boolean and enum buttons write every click straight into the option and mark the
                // screen dirty.
                return CycleButton.onOffBuilder((Boolean) opt.get()).displayOnlyValue().create(0, 0, CONTROL_WIDTH, 20,
                        Component.empty(), (btn, val) -> {
                            opt.set(val);
                            dirty = true;
                        });
            case ENUM:
                return CycleButton.builder(v -> Component.literal(SettingsOption.enumName(v)))
                        .withValues(Arrays.asList(opt.constants)).withInitialValue(opt.get()).displayOnlyValue()
                        .create(0, 0, CONTROL_WIDTH, 20, Component.empty(), (btn, val) -> {
                            opt.set(val);
                            dirty = true;
                        });
            case INT:
            case DOUBLE:
                return new ValueSlider(opt);
            case COLOR:
                return colorField(opt);
            case LIST:
                return listField(opt);
            default:
                return textField(opt);
        }
    }

    /**
     * The filter rejects any edit that would leave a non-hex character or more than six digits.
     * Only a full six digits is stored, upper-cased: typing ff8800 stores FF8800, while a partial
     * ff8 turns the text red and leaves the option unchanged.
     */
    private EditBox colorField(SettingsOption opt) {
        EditBox box = new EditBox(font, 0, 0, COLOR_WIDTH, 20, Component.empty());
        box.setMaxLength(6);
        box.setFilter(s -> s.matches("[0-9a-fA-F]{0,6}"));
        // setValue runs before setResponder, so loading the current value does not fire the
        // responder or mark the screen dirty.
        box.setValue(String.valueOf(opt.get()));
        box.setResponder(s -> {
            boolean ok = s.matches("[0-9a-fA-F]{6}");
            box.setTextColor(ok ? 0xE0E0E0 : 0xFF6060);
            if (ok) {
                opt.set(s.toUpperCase(Locale.ROOT));
                dirty = true;
            }
        });
        return box;
    }

    /**
     * Each edit is checked against the option's spec predicate. Accepted text is stored unchanged;
     * rejected text turns red and leaves the option as it was.
     */
    private EditBox textField(SettingsOption opt) {
        EditBox box = new EditBox(font, 0, 0, CONTROL_WIDTH, 20, Component.empty());
        box.setMaxLength(256);
        box.setValue(String.valueOf(opt.get()));
        box.setResponder(s -> {
            boolean ok = opt.spec.test(s);
            box.setTextColor(ok ? 0xE0E0E0 : 0xFF6060);
            if (ok) {
                opt.set(s);
                dirty = true;
            }
        });
        return box;
    }

    /**
     * Shows the list joined with ", ". Each edit is split on commas, trimmed, and stripped of
     * empty parts, so " a, ,b ," becomes [a, b], and the result is stored only when spec accepts
     * it. A current value that is not a List shows as an empty box.
     */
    private EditBox listField(SettingsOption opt) {
        EditBox box = new EditBox(font, 0, 0, CONTROL_WIDTH, 20, Component.empty());
        box.setMaxLength(4096);
        Object cur = opt.get();
        List<String> items = new ArrayList<>();
        if (cur instanceof List<?>) for (Object o : (List<?>) cur) items.add(String.valueOf(o));
        box.setValue(String.join(", ", items));
        box.setResponder(s -> {
            List<String> parsed = new ArrayList<>();
            for (String part : s.split(",")) {
                String t = part.trim();
                if (!t.isEmpty()) parsed.add(t);
            }
            boolean ok = opt.spec.test(parsed);
            box.setTextColor(ok ? 0xE0E0E0 : 0xFF6060);
            if (ok) {
                opt.set(parsed);
                dirty = true;
            }
        });
        return box;
    }

    // --- the scrolling option list ---

    private final class OptionList extends ContainerObjectSelectionList<Row> {
        /**
         * Each row is 26 pixels tall, which leaves a margin around the 20-pixel controls.
         */
        OptionList(Minecraft mc, int width, int height, int top) {
            super(mc, width, height, top, 26);
        }

        @Override
        public int getRowWidth() {
            return 340;
        }

        /**
         * Discards every row and builds new ones, so each control is re-created from its option's
         * current value. keepScroll then restores the earlier position.
         */
        void fill(List<SettingsOption> options, double keepScroll) {
            clearEntries();
            for (SettingsOption o : options) addEntry(new Row(o));
            setScrollAmount(keepScroll);
        }
    }

    /**
     * Shows one option. Its control and reset button are created once and only moved while
     * rendering.
     */
    private final class Row extends ContainerObjectSelectionList.Entry<Row> {
        private final SettingsOption opt;
        private final AbstractWidget control;
        private final Button reset;
        /**
         * The same two widgets appear in both lists, so they receive both input and narration.
         */
        private final List<GuiEventListener> children;
        private final List<NarratableEntry> narratables;

        Row(SettingsOption opt) {
            this.opt = opt;
            this.control = createControl(opt);
            // Resets only this row's option, then rebuilds the whole section through the outer
            // list.
            this.reset = Button.builder(Component.literal("↺"), b -> {
                opt.set(opt.defaultValue());
                dirty = true;
                // Rebuild from the live section so the slider/edit box shows the new value.
                list.fill(sections.get(sectionNames.get(sectionIndex)), list.getScrollAmount());
            }).bounds(0, 0, 20, 20).build();
            this.children = List.of(control, reset);
            this.narratables = List.of(control, reset);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            return children;
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return narratables;
        }

        @Override
        public void render(GuiGraphics g, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean hovering, float partialTick) {
            // Lays the row out from right to left: reset at the right edge, a 4-pixel gap, then
            // the control, with the label taking what remains. With left 100 and width 340, reset
            // sits at x 420 and a 130-wide slider at x 286.
            boolean color = opt.kind == SettingsOption.Kind.COLOR;
            int resetX = left + width - 20;
            int controlX = resetX - 4 - control.getWidth();
            int y = top + (height - 20) / 2;
            reset.setX(resetX);
            reset.setY(y);
            // Reset is disabled while the option already holds its default.
            reset.active = !opt.isDefault();
            control.setX(controlX);
            control.setY(y);

            // Label (clamped to the space before the control).
            int labelRight = controlX - (color ? 24 : 6);
            String label = font.plainSubstrByWidth(opt.label(), Math.max(10, labelRight - left));
            g.drawString(font, label, left, top + (height - 8) / 2, 0xFFFFFF);

            // Color swatch just before a color hex field.
            if (color) {
                // The outer 16x18 rectangle is opaque white, and the inner one, inset by one
                // pixel, is the option's color with alpha forced to FF.
                int rgb = THConfig.hexToRgb(String.valueOf(opt.get()), 0xFFFFFF);
                g.fill(controlX - 20, y + 1, controlX - 4, y + 19, 0xFFFFFFFF);
                g.fill(controlX - 19, y + 2, controlX - 5, y + 18, 0xFF000000 | rgb);
            }

            // Widgets are drawn here, after this frame's positions are set.
            control.render(g, mouseX, mouseY, partialTick);
            reset.render(g, mouseX, mouseY, partialTick);

            // Tooltip over the label region.
            if (mouseX >= left && mouseX < controlX - (color ? 24 : 0)
                    && mouseY >= top && mouseY < top + height) {
                tooltip = describe(opt);
            }
        }
    }

    /** Slider for int / double options, labeled with the live value. */
    private final class ValueSlider extends AbstractSliderButton {
        private final SettingsOption opt;
        private final boolean whole;
        private final double step;
        private final String format;

        /**
         * value is the slider position from 0 to 1. Int options step by 1. Double options step by
         * 0.01 when max-min <= 5, by 0.1 when it is <= 50 and by 1 otherwise, and the format shows
         * 2, 1 or 0 decimals to match. For example, min 0, max 2 and current 0.5 give step 0.01,
         * format %.2f and value 0.25. A range of zero or less pins the slider at 0.
         */
        ValueSlider(SettingsOption opt) {
            super(0, 0, CONTROL_WIDTH, 20, Component.empty(), 0);
            this.opt = opt;
            this.whole = opt.kind == SettingsOption.Kind.INT;
            double range = opt.max - opt.min;
            this.step = whole ? 1 : range <= 5 ? 0.01 : range <= 50 ? 0.1 : 1;
            this.format = whole || step >= 1 ? "%.0f" : step >= 0.1 ? "%.1f" : "%.2f";
            double v = ((Number) opt.get()).doubleValue();
            this.value = range <= 0 ? 0 : Math.max(0, Math.min(1, (v - opt.min) / range));
            updateMessage();
        }

        /**
         * Maps the position back onto min..max, snaps it to the nearest step and clamps it. With
         * min 0, max 20 (step 0.1) and value 0.333, raw 6.66 becomes round(66.6) = 67 steps, which
         * is 6.7.
         */
        private double current() {
            double raw = opt.min + value * (opt.max - opt.min);
            double snapped = Math.round(raw / step) * step;
            snapped = Math.max(opt.min, Math.min(opt.max, snapped));
            // Round off floating-point noise from repeated step arithmetic.
            return Double.parseDouble(String.format(Locale.ROOT, "%.4f", snapped));
        }

        @Override
        protected void updateMessage() {
            setMessage(Component.literal(String.format(Locale.ROOT, format, current())));
        }

        /**
         * Int options are stored as an Integer through Math.round; double options are stored as a
         * Double.
         */
        @Override
        protected void applyValue() {
            double v = current();
            opt.set(whole ? (Object) (int) Math.round(v) : (Object) v);
            dirty = true;
        }
    }
}
