// Stand-in for IntrinsicHolderTagsProvider (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public abstract class IntrinsicHolderTagsProvider<T> implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Function<T, ResourceKey<T>> keyExtractor;
    protected final String modId;
    private final Map<ResourceLocation, List<String>> builders = new LinkedHashMap<>();

    protected IntrinsicHolderTagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey, CompletableFuture<HolderLookup.Provider> lookupProvider, Function<T, ResourceKey<T>> keyExtractor, String modId) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "tags/" + registryKey.location().getPath());
        this.lookupProvider = lookupProvider; this.keyExtractor = keyExtractor; this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected IntrinsicTagAppender<T> tag(TagKey<T> tag) { return new IntrinsicTagAppender<>(builders.computeIfAbsent(tag.location(), k -> new ArrayList<>()), keyExtractor); }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        // Writes every entry without checking that it exists, whereas the game's provider fails
        // the run when a tag references a missing element or tag.
        return lookupProvider.thenAccept(provider -> {
            builders.clear();
            addTags(provider);
            builders.forEach((id, values) -> {
                JsonObject json = new JsonObject();
                JsonArray array = new JsonArray();
                values.forEach(array::add);
                json.add("values", array);
                DataProvider.saveStable(output, json, pathProvider.json(id));
            });
        });
    }

    @Override
    public String getName() { return "Tags for " + modId; }

    public static class IntrinsicTagAppender<T> {
        private final List<String> values;
        private final Function<T, ResourceKey<T>> keyExtractor;
        IntrinsicTagAppender(List<String> values, Function<T, ResourceKey<T>> keyExtractor) { this.values = values; this.keyExtractor = keyExtractor; }
        @SafeVarargs
        public final IntrinsicTagAppender<T> add(T... entries) {
            for (T entry : entries) values.add(keyExtractor.apply(entry).location().toString());
            return this;
        }
    }
}
