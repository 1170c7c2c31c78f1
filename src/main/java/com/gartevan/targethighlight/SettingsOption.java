/*
 * Turns the config spec into a flat list of editable options. collect walks the spec tree
 * recursively. For each leaf with a live ConfigValue it chooses a Kind from the value's class or
 * its default, and records the top-level section, the leaf name, and for numbers the range or for
 * enums the constants. Each option then reads and writes straight through its ConfigValue,
 * compares against the spec default, and formats labels; save writes the config out.
 */
package com.gartevan.targethighlight;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * View over {@link THConfig#SPEC}: every leaf value with its metadata, discovered by
 * walking the spec tree.
 */
final class SettingsOption {
    enum Kind { BOOLEAN, INT, DOUBLE, ENUM, COLOR, TEXT, LIST }

    /** Defining section: top-level group key. */
    final String section;
    final String name;
    final Kind kind;
    final ModConfigSpec.ConfigValue<Object> value;
    final ModConfigSpec.ValueSpec spec;
    /**
     * Set only for INT and DOUBLE, from the spec's range.
     */
    double min, max;              // numeric kinds
    /**
     * Empty unless kind is ENUM.
     */
    Object[] constants = new Object[0]; // enum constants

    private SettingsOption(String section, String name, Kind kind,
                           ModConfigSpec.ConfigValue<Object> value, ModConfigSpec.ValueSpec spec) {
        this.section = section;
        this.name = name;
        this.kind = kind;
        this.value = value;
        this.spec = spec;
    }

    Object get() { return value.get(); }

    void set(Object newValue) { value.set(newValue); }

    Object defaultValue() { return spec.getDefault(); }

    boolean isDefault() {
        Object d = defaultValue();
        Object v = get();
        // A null default matches only a null value.
        return d == null ? v == null : d.equals(v);
    }

    String comment() {
        String c = spec.getComment();
        return c == null ? "" : c;
    }

    /** Camel-case id to sentence case: "prefersIndicators" to "Prefers indicators". */
    String label() {
        return pretty(name);
    }

    /**
     * Uppercases the first character and puts a space before each later capital, lowercased. An
     * empty key gives "", and "useRGB" gives "Use r g b".
     */
    static String pretty(String key) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (i == 0) sb.append(Character.toUpperCase(c));
            else if (Character.isUpperCase(c)) sb.append(' ').append(Character.toLowerCase(c));
            else sb.append(c);
        }
        return sb.toString();
    }

    static String enumName(Object constant) {
        // For example SEGMENTED_ARC becomes "segmented arc".
        return String.valueOf(constant).toLowerCase(Locale.ROOT).replace('_', ' ');
    }

    /** Walk the spec tree into a flat, definition-ordered option list. */
    static List<SettingsOption> collect() {
        List<SettingsOption> out = new ArrayList<>();
        walk(THConfig.SPEC.getSpec(), new ArrayList<>(), out);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static void walk(UnmodifiableConfig node, List<String> path, List<SettingsOption> out) {
        for (UnmodifiableConfig.Entry entry : node.entrySet()) {
            // A fresh copy per entry, so sibling keys do not share one path list.
            List<String> here = new ArrayList<>(path);
            here.add(entry.getKey());
            Object child = entry.getValue();
            if (child instanceof UnmodifiableConfig sub) {
                walk(sub, here, out);
                continue;
            }
            // Leaves at the root, whose path has one key, are skipped, so every option has a
            // section.
            if (!(child instanceof ModConfigSpec.ValueSpec spec) || here.size() < 2) continue;

            // Looks up the live value by the full key path.
            Object raw = THConfig.SPEC.getValues().get(here);
            if (!(raw instanceof ModConfigSpec.ConfigValue<?>)) continue;
            ModConfigSpec.ConfigValue<Object> value = (ModConfigSpec.ConfigValue<Object>) raw;
            Object def = spec.getDefault();

            Kind kind;
            if (raw instanceof ModConfigSpec.BooleanValue) kind = Kind.BOOLEAN;
            else if (raw instanceof ModConfigSpec.IntValue) kind = Kind.INT;
            else if (raw instanceof ModConfigSpec.DoubleValue) kind = Kind.DOUBLE;
            else if (raw instanceof ModConfigSpec.EnumValue && def instanceof Enum<?>) kind = Kind.ENUM;
            else if (def instanceof String s) kind = s.matches("[0-9a-fA-F]{6}") ? Kind.COLOR : Kind.TEXT;
            else if (def instanceof List<?>) kind = Kind.LIST;
            else continue; // not representable in the UI

            SettingsOption opt = new SettingsOption(here.get(0), here.get(here.size() - 1), kind, value, spec);
            if (kind == Kind.INT || kind == Kind.DOUBLE) {
                ModConfigSpec.Range range = spec.getRange();
                // A numeric option without a range is left out of the list entirely.
                if (range == null) continue;
                opt.min = ((Number) range.getMin()).doubleValue();
                opt.max = ((Number) range.getMax()).doubleValue();
            } else if (kind == Kind.ENUM) {
                // getDeclaringClass also resolves constants that have their own class bodies to
                // the enum type itself.
                opt.constants = ((Enum<?>) def).getDeclaringClass().getEnumConstants();
            }
            out.add(opt);
        }
    }

    static void save() {
        THConfig.ENABLED.save(); // a config write flushes the whole spec
    }
}
