/*
 * Holds the level, reward, cost and input ingredient of one miner recipe. On save it builds a
 * MineOreRecipe from them for the inherited saveRecipe under the given id.
 */
package de.renvania.neoforgetektopia.datagen.recipe.miner;

import de.renvania.neoforgetektopia.datagen.recipe.SimpleRecipeBuilder;
import de.renvania.neoforgetektopia.recipe.implement.miner.MineOreRecipe;

import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.NotNull;

public class MineOreRecipeBuilder extends SimpleRecipeBuilder {

    private final Ingredient inputItem;

    public MineOreRecipeBuilder(int neededLevel, double xpReward, double foodCost, Ingredient inputItem) {
        // No result item is used: ItemStack.EMPTY goes to the superclass, and save reads only the
        // level, reward, cost and inputItem.
        super(ItemStack.EMPTY, neededLevel, xpReward, foodCost);
        this.inputItem = inputItem;
    }

    @Override
    public void save(RecipeOutput output, @NotNull ResourceLocation id) {
        saveRecipe(output, id, new MineOreRecipe(neededLevel, xpReward, foodCost, inputItem));
    }
}
