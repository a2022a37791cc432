// Stand-in for RecipeBuilder (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.data.recipes;

import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.level.ItemLike;
import org.jetbrains.annotations.Nullable;

public interface RecipeBuilder {
    ResourceLocation ROOT_RECIPE_ADVANCEMENT = ResourceLocation.withDefaultNamespace("recipes/root");

    RecipeBuilder unlockedBy(String name, Criterion<?> criterion);
    RecipeBuilder group(@Nullable String groupName);
    Item getResult();
    void save(RecipeOutput output, ResourceLocation id);
    default void save(RecipeOutput output) { save(output, getDefaultRecipeId(getResult())); }

    static ResourceLocation getDefaultRecipeId(ItemLike item) { return BuiltInRegistries.ITEM.getKey(item.asItem()); }
    static CraftingBookCategory determineBookCategory(RecipeCategory category) {
        return category == RecipeCategory.BUILDING_BLOCKS ? CraftingBookCategory.BUILDING : CraftingBookCategory.MISC;
    }
}
