/*
 * Holds the level, reward, cost, input ingredient, sapling stack and two replant values of one
 * lumber recipe. On save it builds a ReplantTreeRecipe from them for the inherited saveRecipe.
 */
package de.renvania.neoforgetektopia.datagen.recipe.lumber;

import de.renvania.neoforgetektopia.datagen.recipe.SimpleRecipeBuilder;
import de.renvania.neoforgetektopia.recipe.implement.lumber.ReplantTreeRecipe;

import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.NotNull;

public class ReplantTreeRecipeBuilder extends SimpleRecipeBuilder {

    private final Ingredient input;
    private final ItemStack sapling;
    private final double xpReplant;
    private final double foodReplant;

    public ReplantTreeRecipeBuilder(int neededLevel, double xpReward, double foodCost, Ingredient input, ItemStack sapling, double xpReplant, double foodReplant) {
        // ItemStack.EMPTY fills the superclass result; the sapling is a separate field that save
        // passes to the recipe itself.
        super(ItemStack.EMPTY, neededLevel, xpReward, foodCost);
        this.input = input;
        this.sapling = sapling;
        this.xpReplant = xpReplant;
        this.foodReplant = foodReplant;
    }

    @Override
    public void save(RecipeOutput output, @NotNull ResourceLocation id) {
        // Arguments follow the ReplantTreeRecipe constructor order, and the four doubles can be
        // swapped without a compile error.
        saveRecipe(output, id, new ReplantTreeRecipe(neededLevel, xpReward, foodCost, input, sapling, xpReplant, foodReplant));
    }
}
