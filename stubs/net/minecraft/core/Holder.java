// Stand-in for Holder (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.core;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();
    Optional<ResourceKey<T>> unwrapKey();

    default boolean isBound() { return value() != null; }
    default boolean is(ResourceLocation id) { return unwrapKey().map(k -> k.location().equals(id)).orElse(false); }
    default boolean is(ResourceKey<T> key) { return unwrapKey().map(k -> k == key).orElse(false); }
    default boolean is(Predicate<ResourceKey<T>> p) { return unwrapKey().map(p::test).orElse(false); }
    default boolean is(Holder<T> other) { return other == this || (other != null && unwrapKey().isPresent() && unwrapKey().equals(other.unwrapKey())); }
    default boolean is(TagKey<T> tag) { return tags().anyMatch(tag::equals); }
    @SuppressWarnings("unchecked")
    default Stream<TagKey<T>> tags() {
        Registry<T> reg = (Registry<T>) unwrapKey().map(k -> BuiltInRegistries.REGISTRY.get(k.registry())).orElse(null);
        if (reg == null) return Stream.empty();
        return reg.getTagNames().filter(t -> reg.getTag(t).map(s -> s.contains(this)).orElse(false));
    }
    default String getRegisteredName() { return unwrapKey().map(k -> k.location().toString()).orElse("[unregistered]"); }
    default ResourceKey<T> getKey() { return unwrapKey().orElse(null); }

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
    }

    class Reference<T> implements Holder<T> {
        private final Registry<T> owner;
        private final ResourceKey<T> key;
        private T value;
        public Reference(Registry<T> owner, ResourceKey<T> key, T value) { this.owner = owner; this.key = key; this.value = value; }
        /**
         * Gives the stored value even when null, whereas Minecraft's Holder.Reference throws
         * IllegalStateException if read before it is bound.
         */
        public T value() { return value; }
        public ResourceKey<T> key() { return key; }
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        public boolean is(TagKey<T> tag) { return owner.getTag(tag).map(s -> s.contains(this)).orElse(false); }
        public Stream<TagKey<T>> tags() { return owner.getTagNames().filter(this::is); }
        /**
         * Equal when keys are the same instance; Minecraft's Holder.Reference keeps Object's
         * identity equality.
         */
        public boolean equals(Object o) { return o instanceof Reference<?> r && r.key == key; }
        public int hashCode() { return key.hashCode(); }
        public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
