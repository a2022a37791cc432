/*
 * Concrete cook crafting recipe that keeps its base's shapeless matching, level gate and result
 * copying. It only binds that logic to the cook-craft serializer and recipe type held in the mod's
 * registries.
 */
package de.renvania.neoforgetektopia.recipe.implement.cook;

import de.renvania.neoforgetektopia.recipe.absdone.VillageMobShapelessCraftingRecipe;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeSerializer;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

import org.jetbrains.annotations.NotNull;

public class CookCraftRecipe extends VillageMobShapelessCraftingRecipe {

    public CookCraftRecipe(int neededLevel, double xpReward, double foodCost, List<Ingredient> input, ItemStack result, int prio, int remaining) {
        super(neededLevel, xpReward, foodCost, input, result, prio, remaining);
    }

    @Override
    public @NotNull RecipeSerializer<?> getSerializer() {
        // Resolved from the registry entry on each call rather than stored in a field.
        return ModRecipeSerializer.COOK_CRAFT.get();
    }

    @Override
    public @NotNull RecipeType<?> getType() {
        // Recipe lookups for cook crafting find this recipe through the type returned here.
        return ModRecipeTypes.COOK_CRAFT_RECIPE.get();
    }

}
