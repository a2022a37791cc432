// Stand-in for NeoForge's AttachmentType (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValueSupplier;

    private AttachmentType(Builder<T> builder) { this.defaultValueSupplier = builder.defaultValueSupplier; }
    public static <T> Builder<T> builder(Supplier<T> defaultValueSupplier) { return new Builder<>(defaultValueSupplier); }
    public T createDefault() { return defaultValueSupplier.get(); }

    /**
     * Keeps only the default; the game's builder also configures serialization and copy-on-death.
     */
    public static class Builder<T> {
        private final Supplier<T> defaultValueSupplier;
        private Builder(Supplier<T> defaultValueSupplier) { this.defaultValueSupplier = defaultValueSupplier; }
        public AttachmentType<T> build() { return new AttachmentType<>(this); }
    }
}
