// Stand-in for NeoForge's GlobalLootModifierProvider (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

public abstract class GlobalLootModifierProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final String modid;
    private final Map<String, IGlobalLootModifier> toSerialize = new LinkedHashMap<>();

    public GlobalLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String modid) { this.output = output; this.registries = registries; this.modid = modid; }

    protected abstract void start();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenAccept(provider -> {
            toSerialize.clear();
            start();
            PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK, "loot_modifiers");
            JsonArray entries = new JsonArray();
            toSerialize.forEach((name, modifier) -> {
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(modid, name);
                JsonElement json = IGlobalLootModifier.DIRECT_CODEC.encodeStart(JsonOps.INSTANCE, modifier).getOrThrow();
                DataProvider.saveStable(cache, json, paths.json(id));
                entries.add(id.toString());
            });
            JsonObject list = new JsonObject();
            list.addProperty("replace", false);
            list.add("entries", entries);
            DataProvider.saveStable(cache, list, paths.json(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers")));
        });
    }

    public <T extends IGlobalLootModifier> void add(String modifier, T instance) { add(modifier, instance, List.of()); }
    /**
     * The conditions are dropped here; NeoForge keeps them and writes them with the modifier.
     */
    public <T extends IGlobalLootModifier> void add(String modifier, T instance, List<ICondition> conditions) { toSerialize.put(modifier, instance); }

    @Override
    public String getName() { return "Global Loot Modifiers : " + modid; }
}
