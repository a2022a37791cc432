// Stand-in for net.minecraft.world.item.crafting.RecipeManager (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.JsonOps;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import org.slf4j.Logger;

public class RecipeManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Map<ResourceLocation, RecipeHolder<?>> byName = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<RecipeHolder<?>>> byType = new HashMap<>();

    public void load(Map<ResourceLocation, JsonElement> jsons) {
        List<RecipeHolder<?>> loaded = new ArrayList<>();
        jsons.forEach((id, json) -> {
            try {
                // Parses each file with the plain codec; NeoForge's real loader also skips recipes
                // whose load conditions fail.
                loaded.add(new RecipeHolder<>(id, Recipe.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow(JsonParseException::new)));
            } catch (IllegalArgumentException | JsonParseException e) {
                LOGGER.error("Parsing error loading recipe {}: {}", id, e.getMessage());
            }
        });
        replaceRecipes(loaded);
        LOGGER.info("Loaded {} recipes", byName.size());
    }

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        byName.clear(); byType.clear();
        for (RecipeHolder<?> h : recipes) {
            byName.put(h.id(), h);
            byType.computeIfAbsent(h.value().getType(), t -> new ArrayList<>()).add(h);
        }
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        return (List<RecipeHolder<T>>) (List<?>) List.copyOf(byType.getOrDefault(type, List.of()));
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        if (input.isEmpty()) return Optional.empty();
        return getAllRecipesFor(type).stream().filter(h -> h.value().matches(input, level)).findFirst();
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) { return Optional.ofNullable(byName.get(id)); }
    public Collection<RecipeHolder<?>> getRecipes() { return Collections.unmodifiableCollection(byName.values()); }
}
