// Stand-in for MappedRegistry (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Looks up by key, by value and by numeric id, folding the defaulted-registry fallbacks into one
 * class, and has no freezing, so registration stays open.
 */
public class MappedRegistry<T> implements WritableRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> byId = new ArrayList<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();
    private ResourceLocation defaultKey;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultKey) { this(key); this.defaultKey = defaultKey; }
    public ResourceKey<? extends Registry<T>> key() { return key; }
    public ResourceLocation getDefaultKey() { return defaultKey; }
    public T get(ResourceLocation id) {
        Holder.Reference<T> h = byLocation.get(id);
        // With a default key set, an unknown id falls back to the default entry, as the game's
        // defaulted registry does; a plain registry in the game returns null.
        if (h == null && defaultKey != null && !defaultKey.equals(id)) return get(defaultKey);
        return h == null ? null : h.value();
    }
    public T get(ResourceKey<T> k) { return k == null ? null : get(k.location()); }
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h != null ? h.key().location() : defaultKey;
    }
    public Optional<ResourceKey<T>> getResourceKey(T value) { return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key); }
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) { return Optional.ofNullable(byLocation.get(k.location())); }
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byLocation.get(id)); }
    public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> h = byValue.get(value); return h != null ? h : Holder.direct(value); }
    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byLocation.keySet()); }
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Set<Map.Entry<ResourceKey<T>, T>> s = new LinkedHashSet<>();
        for (Holder.Reference<T> h : byLocation.values()) s.add(Map.entry(h.key(), h.value()));
        return s;
    }
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }
    public HolderSet.Named<T> getOrCreateTag(TagKey<T> tag) { return tags.computeIfAbsent(tag, t -> new HolderSet.Named<>(t, new ArrayList<>())); }
    public Stream<TagKey<T>> getTagNames() { return tags.keySet().stream(); }
    public void addToTag(TagKey<T> tag, Holder<T> holder) { HolderSet.Named<T> s = getOrCreateTag(tag); if (!s.contains(holder)) s.contents().add(holder); }
    public Holder.Reference<T> register(ResourceKey<T> k, T value) {
        Holder.Reference<T> old = byLocation.get(k.location());
        // A key that is already present is overwritten in place and keeps its numeric id, whereas
        // the game's registry rejects duplicate keys and any registration after freezing.
        if (old != null) { byValue.remove(old.value()); byId.set(byId.indexOf(old.value()), value); } else byId.add(value);
        Holder.Reference<T> h = new Holder.Reference<>(this, k, value);
        byLocation.put(k.location(), h);
        byValue.put(value, h);
        return h;
    }
    public HolderLookup.RegistryLookup<T> asLookup() { return new HolderLookup.RegistryLookup<>(this); }
    public int getId(T value) { return byId.indexOf(value); }
    public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : null; }
    public int size() { return byId.size(); }
    public Iterator<T> iterator() { return Collections.unmodifiableList(byId).iterator(); }
    public String toString() { return "Registry[" + key.location() + "]"; }
}
