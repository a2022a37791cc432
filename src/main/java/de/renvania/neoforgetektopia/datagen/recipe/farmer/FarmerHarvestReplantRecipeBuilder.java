/*
 * Holds the level, reward, cost, input ingredient and two replant values of one farmer recipe. On
 * save it builds a FarmerHarvestReplantRecipe from them and hands it to the inherited saveRecipe
 * under the given id.
 */
package de.renvania.neoforgetektopia.datagen.recipe.farmer;

import de.renvania.neoforgetektopia.datagen.recipe.SimpleRecipeBuilder;
import de.renvania.neoforgetektopia.recipe.implement.farmer.FarmerHarvestReplantRecipe;

import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.NotNull;

public class FarmerHarvestReplantRecipeBuilder extends SimpleRecipeBuilder {

    private final Ingredient input;
    private final double xpReplant;
    private final double foodReplant;

    public FarmerHarvestReplantRecipeBuilder(int neededLevel, double xpReward, double foodCost, Ingredient input, double xpReplant, double foodReplant) {
        super(ItemStack.EMPTY, neededLevel, xpReward, foodCost);
        this.input = input;
        this.xpReplant = xpReplant;
        this.foodReplant = foodReplant;
    }

    @Override
    public void save(RecipeOutput output, @NotNull ResourceLocation id) {
        // Both replant values are doubles, like xpReward and foodCost, so a swapped argument here
        // still compiles; the order must match the recipe constructor.
        saveRecipe(output, id, new FarmerHarvestReplantRecipe(neededLevel, xpReward, foodCost, input, xpReplant, foodReplant));
    }
}
