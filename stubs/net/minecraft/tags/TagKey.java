// Stand-in for TagKey (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.tags;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }
    /**
     * The real codec reads and writes the bare id. This one writes a leading '#' and strips it on
     * reading, as the real hashedCodec does.
     */
    public static <T> Codec<TagKey<T>> codec(ResourceKey<? extends Registry<T>> registry) {
        return Codec.STRING.xmap(s -> create(registry, ResourceLocation.parse(s.startsWith("#") ? s.substring(1) : s)), t -> "#" + t.location());
    }
    public boolean isFor(ResourceKey<? extends Registry<?>> reg) { return registry == reg; }
    public String toString() { return "TagKey[" + registry.location() + " / " + location + "]"; }
}
