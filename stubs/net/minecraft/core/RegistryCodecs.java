// Stand-in for RegistryCodecs (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class RegistryCodecs {
    @SuppressWarnings("unchecked")
    public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> key) {
        Codec<List<String>> names = Codec.of((o, l) -> l.size() == 1 ? Codec.STRING.encodeStart(o, l.get(0)) : Codec.STRING.listOf().encodeStart(o, l),
            (o, t) -> { DataResult<String> s = Codec.STRING.parse(o, t); return s.isSuccess() ? s.map(List::of) : Codec.STRING.listOf().parse(o, t); });
        return names.flatXmap(l -> {
            // Uses the built-in registry whatever the ops are, so plain JsonOps work here, whereas
            // the game's codec needs RegistryOps to reach a registry.
            Registry<E> reg = (Registry<E>) BuiltInRegistries.REGISTRY.get(key.location());
            if (reg == null) return DataResult.error(() -> "Unknown registry " + key.location());
            if (l.size() == 1 && l.get(0).startsWith("#")) return DataResult.success(reg.getOrCreateTag(TagKey.create(key, ResourceLocation.parse(l.get(0).substring(1)))));
            List<Holder<E>> out = new ArrayList<>();
            for (String s : l) {
                var h = reg.getHolder(ResourceLocation.parse(s));
                if (h.isEmpty()) return DataResult.error(() -> "Unknown element " + s + " in " + key.location());
                out.add(h.get());
            }
            return DataResult.success(HolderSet.direct(out));
        }, set -> {
            if (set.unwrapKey().isPresent()) return DataResult.success(List.of("#" + set.unwrapKey().get().location()));
            List<String> out = new ArrayList<>();
            for (Holder<E> h : set) {
                if (h.unwrapKey().isEmpty()) return DataResult.error(() -> "Unregistered holder in set");
                out.add(h.unwrapKey().get().location().toString());
            }
            return DataResult.success(out);
        });
    }
}
