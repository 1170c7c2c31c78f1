/* Stand-in for the loader's config spec (stubs/, not part of the mod), on the real night-config
 * library. The builder records each value's path, default, comment, range and validator in a tree of
 * ValueSpec (getSpec) and a tree of handles (getValues), both in definition order. load reads the TOML
 * file, puts the default in place of any missing or invalid value, and writes the file back; a handle's
 * get and set go through the loaded file config, and save writes it. Enums are stored by name. */
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.InMemoryFormat;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final Config spec;
    private final Config values;
    private CommentedFileConfig data;

    private ModConfigSpec(Config spec, Config values) {
        this.spec = spec;
        this.values = values;
    }

    private static Config newTree() {
        return Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport());
    }

    public UnmodifiableConfig getSpec() {
        return spec;
    }

    public UnmodifiableConfig getValues() {
        return values;
    }

    public void load(Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig cfg = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        cfg.load();
        correct(spec, new ArrayList<>(), cfg);
        data = cfg;
        save();
    }

    private static void correct(UnmodifiableConfig node, List<String> path, CommentedConfig cfg) {
        for (UnmodifiableConfig.Entry e : node.entrySet()) {
            List<String> here = new ArrayList<>(path);
            here.add(e.getKey());
            if (e.getValue() instanceof UnmodifiableConfig sub) {
                correct(sub, here, cfg);
                continue;
            }
            ValueSpec vs = e.getValue();
            if (!vs.test(cfg.get(here))) cfg.set(here, stored(vs.getDefault()));
            if (vs.getComment() != null) cfg.setComment(here, " " + vs.getComment().replace("\n", "\n "));
        }
    }

    private static Object stored(Object value) {
        return value instanceof Enum<?> e ? e.name() : value instanceof List<?> l ? new ArrayList<>(l) : value;
    }

    void save() {
        data.save();
    }

    public static class ValueSpec {
        private final Object defaultValue;
        private final String comment;
        private final Range<?> range;
        private final Predicate<Object> validator;

        ValueSpec(Object defaultValue, String comment, Range<?> range, Predicate<Object> validator) {
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.range = range;
            this.validator = validator;
        }

        public Object getDefault() {
            return defaultValue;
        }

        public String getComment() {
            return comment;
        }

        @SuppressWarnings("unchecked")
        public <V extends Comparable<? super V>> Range<V> getRange() {
            return (Range<V>) range;
        }

        public boolean test(Object value) {
            return value != null && validator.test(value);
        }
    }

    public static class Range<V extends Comparable<? super V>> {
        private final Class<V> type;
        private final V min;
        private final V max;

        Range(Class<V> type, V min, V max) {
            this.type = type;
            this.min = min;
            this.max = max;
        }

        public V getMin() {
            return min;
        }

        public V getMax() {
            return max;
        }

        boolean test(Object value) {
            return type.isInstance(value) && min.compareTo(type.cast(value)) <= 0 && max.compareTo(type.cast(value)) >= 0;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private ModConfigSpec owner;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        private CommentedFileConfig data() {
            if (owner == null || owner.data == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            }
            return owner.data;
        }

        @Override
        public T get() {
            // This stub reads the loaded file config on every call, unlike NeoForge, which caches
            // the value until the config is reloaded.
            return convert(data().get(path));
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }

        public void set(T value) {
            data().set(path, stored(value));
        }

        /** Writes the whole config file. */
        public void save() {
            data();
            owner.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue) {
            super(path, defaultValue);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double defaultValue) {
            super(path, defaultValue);
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        private final Class<E> type;

        EnumValue(List<String> path, E defaultValue) {
            super(path, defaultValue);
            this.type = defaultValue.getDeclaringClass();
        }

        @Override
        E convert(Object raw) {
            return raw instanceof String s ? Enum.valueOf(type, s) : type.cast(raw);
        }
    }

    public static class Builder {
        private final Config spec = newTree();
        private final Config values = newTree();
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> created = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value, Range<?> range, Predicate<Object> validator) {
            spec.set(value.getPath(), new ValueSpec(value.getDefault(), comment, range, validator));
            values.set(value.getPath(), value);
            created.add(value);
            comment = null;
            return value;
        }

        private List<String> path(String name) {
            List<String> p = new ArrayList<>(section);
            p.add(name);
            return p;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue), null, o -> o instanceof Boolean);
        }

        public <T> ConfigValue<T> define(String name, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(path(name), defaultValue), null, validator);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            Range<Integer> range = new Range<>(Integer.class, min, max);
            return add(new IntValue(path(name), defaultValue), range, range::test);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            Range<Double> range = new Range<>(Double.class, min, max);
            return add(new DoubleValue(path(name), defaultValue), range, range::test);
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            Class<E> type = defaultValue.getDeclaringClass();
            return add(new EnumValue<>(path(name), defaultValue), null, o -> type.isInstance(o)
                    || (o instanceof String s && java.util.Arrays.stream(type.getEnumConstants()).anyMatch(c -> c.name().equals(s))));
        }

        /**
         * This stub ignores newElement, unlike NeoForge, whose config screen uses it to make the
         * entries a player adds to the list.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                                                                      Supplier<T> newElement, Predicate<Object> elementValidator) {
            return add(new ConfigValue<List<? extends T>>(path(name), defaultValue), null,
                    o -> o instanceof List<?> l && l.stream().allMatch(elementValidator));
        }

        public ModConfigSpec build() {
            ModConfigSpec built = new ModConfigSpec(spec, values);
            for (ConfigValue<?> v : created) v.owner = built;
            return built;
        }
    }
}
