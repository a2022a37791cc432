/*
 * Holds the level, reward, cost and input ingredient of one farmer tilling recipe. On save it
 * builds a FarmerTiltRecipe from them for the inherited saveRecipe.
 */
package de.renvania.neoforgetektopia.datagen.recipe.farmer;

import de.renvania.neoforgetektopia.datagen.recipe.SimpleRecipeBuilder;
import de.renvania.neoforgetektopia.recipe.implement.farmer.FarmerTiltRecipe;

import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.NotNull;

public class FarmerTiltRecipeBuilder extends SimpleRecipeBuilder {

    private final Ingredient input;

    public FarmerTiltRecipeBuilder(int neededLevel, double xpReward, double foodCost, Ingredient input) {
        // The result stack is always ItemStack.EMPTY, because save builds the recipe from the
        // fields and never reads a result item.
        super(ItemStack.EMPTY, neededLevel, xpReward, foodCost);
        this.input = input;
    }

    @Override
    public void save(RecipeOutput output, @NotNull ResourceLocation id) {
        saveRecipe(output, id, new FarmerTiltRecipe(neededLevel, xpReward, foodCost, input));
    }
}
