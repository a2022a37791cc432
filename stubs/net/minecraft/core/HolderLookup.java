// Stand-in for HolderLookup (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface HolderLookup<T> extends HolderGetter<T> {
    Stream<Holder.Reference<T>> listElements();
    Stream<HolderSet.Named<T>> listTags();

    class RegistryLookup<T> implements HolderLookup<T> {
        private final Registry<T> registry;
        public RegistryLookup(Registry<T> registry) { this.registry = registry; }
        public ResourceKey<? extends Registry<? extends T>> key() { return registry.key(); }
        public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return registry.getHolder(key); }
        public Optional<HolderSet.Named<T>> get(TagKey<T> tag) { return Optional.of(registry.getOrCreateTag(tag)); }
        public Stream<Holder.Reference<T>> listElements() { return registry.holders(); }
        public Stream<HolderSet.Named<T>> listTags() { return registry.getTagNames().map(registry::getOrCreateTag); }
    }

    interface Provider {
        <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key);
        default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
            return this.<T>lookup(key).orElseThrow(() -> new IllegalStateException("Missing registry " + key));
        }
    }
}
