// Stand-in for NeoForge's LanguageProvider (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public abstract class LanguageProvider implements DataProvider {
    private final Map<String, String> data = new TreeMap<>();
    private final PackOutput output;
    private final String modid, locale;

    public LanguageProvider(PackOutput output, String modid, String locale) { this.output = output; this.modid = modid; this.locale = locale; }

    protected abstract void addTranslations();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        data.clear();
        addTranslations();
        // Writes the file even when no translations were added; NeoForge's provider saves nothing
        // then.
        JsonObject json = new JsonObject();
        data.forEach(json::addProperty);
        return DataProvider.saveStable(cache, json, output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "lang").json(ResourceLocation.fromNamespaceAndPath(modid, locale)));
    }

    @Override
    public String getName() { return "Languages: " + locale; }

    public void addBlock(Supplier<? extends Block> key, String name) { add(key.get().getDescriptionId(), name); }
    public void addItem(Supplier<? extends Item> key, String name) { add(key.get().getDescriptionId(), name); }
    public void addEntityType(Supplier<? extends EntityType<?>> key, String name) { add(key.get().getDescriptionId(), name); }
    public void add(String key, String value) {
        if (data.put(key, value) != null) throw new IllegalStateException("Duplicate translation key " + key);
    }
}
