// Stand-in for RecipeProvider (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.data.recipes;

import com.mojang.serialization.JsonOps;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;
import org.jetbrains.annotations.Nullable;

public abstract class RecipeProvider implements DataProvider {
    private final PackOutput.PathProvider recipePathProvider;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.recipePathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
        this.registries = registries;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenAccept(provider -> {
            Set<ResourceLocation> seen = new HashSet<>();
            buildRecipes(new RecipeOutput() {
                @Override
                public void accept(ResourceLocation id, Recipe<?> recipe, @Nullable AdvancementHolder advancement) {
                    if (!seen.add(id)) throw new IllegalStateException("Duplicate recipe " + id);
                    // The advancement argument is dropped and the recipe is encoded with plain
                    // JsonOps, whereas the game's provider also writes the advancement file and
                    // encodes with registry-aware ops.
                    DataProvider.saveStable(cache, Recipe.CODEC.encodeStart(JsonOps.INSTANCE, recipe).getOrThrow(), recipePathProvider.json(id));
                }
                @Override
                public Advancement.Builder advancement() { return Advancement.Builder.recipeAdvancement().parent(RecipeBuilder.ROOT_RECIPE_ADVANCEMENT); }
            });
        });
    }

    protected abstract void buildRecipes(RecipeOutput output);

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(ItemLike item) { return InventoryChangeTrigger.TriggerInstance.hasItems(item); }

    @Override
    public String getName() { return "Recipes"; }
}
