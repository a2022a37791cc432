// Stand-in for NeoForge's DeferredHolder (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }
    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }
    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation valueName) { return create(ResourceKey.create(registryKey, valueName)); }

    @SuppressWarnings("unchecked")
    private Optional<Holder.Reference<R>> delegate() {
        Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
        return registry == null ? Optional.empty() : registry.getHolder(key);
    }
    @Override
    public R value() { return delegate().map(Holder::value).orElseThrow(() -> new NullPointerException("Trying to access unbound value: " + key)); }
    @Override
    @SuppressWarnings("unchecked")
    public T get() { return (T) value(); }
    public ResourceLocation getId() { return key.location(); }
    @Override
    public ResourceKey<R> getKey() { return key; }
    @Override
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
    @Override
    public boolean is(TagKey<R> tag) { return delegate().map(h -> h.is(tag)).orElse(false); }
    @Override
    public boolean equals(Object o) { return o instanceof Holder<?> h && h.unwrapKey().map(k -> k == key).orElse(false); }
    @Override
    public int hashCode() { return key.hashCode(); }
    @Override
    public String toString() { return "DeferredHolder{" + key + "}"; }
}
