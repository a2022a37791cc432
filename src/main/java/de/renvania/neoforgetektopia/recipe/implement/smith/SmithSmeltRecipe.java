/*
 * Concrete smith smelting recipe. The single ingredient, the level gate and the result copy come
 * from its single-input base, and this class only ties them to the smith-smelt serializer and
 * recipe type held in the mod's registries.
 */
package de.renvania.neoforgetektopia.recipe.implement.smith;

import de.renvania.neoforgetektopia.recipe.absdone.VillageModSmeltRecipe;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeSerializer;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

import org.jetbrains.annotations.NotNull;

public class SmithSmeltRecipe extends VillageModSmeltRecipe {

    public SmithSmeltRecipe(int neededLevel, double xpReward, double foodCost, Ingredient ingredient, ItemStack result, int prio, int remaining) {
        super(neededLevel, xpReward, foodCost, ingredient, result, prio, remaining);
    }

    @Override
    public @NotNull RecipeSerializer<?> getSerializer() {
        // Resolved from the registry entry each time it is asked for, not cached in the recipe.
        return ModRecipeSerializer.SMITH_SMELT.get();
    }

    @Override
    public @NotNull RecipeType<?> getType() {
        // Recipes are grouped and looked up by this type, which is separate from the cook-craft
        // type.
        return ModRecipeTypes.SMITH_SMELT_RECIPE.get();
    }
}
