// Stand-in for NeoForge's ModConfigSpec (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    @Override
    public void load(Path file) {
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            try (CommentedFileConfig cfg = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
                if (Files.exists(file)) cfg.load();
                for (ConfigValue<?> v : values) {
                    Object raw = cfg.get(v.path);
                    Object read = raw == null ? null : v.convert(raw);
                    if (read == null) cfg.set(v.path, v.defaultValue instanceof Enum<?> e ? e.name() : v.defaultValue);
                    if (v.comment != null) cfg.setComment(v.path, " " + v.comment);
                    v.setRaw(read);
                }
                cfg.save();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) { this.comment = comment; return this; }
        private <V extends ConfigValue<?>> V add(V value) { value.comment = comment; comment = null; values.add(value); return value; }
        public BooleanValue define(String path, boolean defaultValue) { return add(new BooleanValue(path, defaultValue)); }
        public <T> ConfigValue<T> define(String path, T defaultValue) { return add(new ConfigValue<>(path, defaultValue)); }
        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) { return add(new EnumValue<>(path, defaultValue)); }
        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        protected final String path;
        protected final T defaultValue;
        String comment;
        private T value;

        ConfigValue(String path, T defaultValue) { this.path = path; this.defaultValue = defaultValue; }
        public T get() { return value != null ? value : defaultValue; }
        @SuppressWarnings("unchecked")
        void setRaw(Object raw) { this.value = (T) raw; }
        protected Object convert(Object raw) {
            if (defaultValue instanceof Integer && raw instanceof Number n) return n.intValue();
            if (defaultValue instanceof Double && raw instanceof Number n) return n.doubleValue();
            if (defaultValue instanceof Long && raw instanceof Number n) return n.longValue();
            return defaultValue.getClass().isInstance(raw) ? raw : null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) { super(path, defaultValue); }
    }

    public static class EnumValue<V extends Enum<V>> extends ConfigValue<V> {
        EnumValue(String path, V defaultValue) { super(path, defaultValue); }
        @Override
        protected Object convert(Object raw) {
            for (V c : defaultValue.getDeclaringClass().getEnumConstants()) if (c.name().equalsIgnoreCase(String.valueOf(raw))) return c;
            return null;
        }
    }
}
