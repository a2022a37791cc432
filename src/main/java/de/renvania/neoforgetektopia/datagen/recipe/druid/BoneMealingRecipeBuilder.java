/*
 * Data-generation builder that writes a BoneMealingRecipe, with the given level, XP, food cost and
 * input ingredient, under the given id through the parent's saveRecipe.
 */
package de.renvania.neoforgetektopia.datagen.recipe.druid;

import de.renvania.neoforgetektopia.datagen.recipe.SimpleRecipeBuilder;
import de.renvania.neoforgetektopia.recipe.implement.druid.BoneMealingRecipe;

import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.NotNull;

public class BoneMealingRecipeBuilder extends SimpleRecipeBuilder {

    /**
     * Passed unchanged to the recipe. The builder never reads it.
     */
    private final Ingredient inputItem;

    public BoneMealingRecipeBuilder(int neededLevel, double xpReward, double foodCost, Ingredient inputItem) {
        // Bone-mealing yields no item, so the parent gets an empty stack as its result.
        super(ItemStack.EMPTY, neededLevel, xpReward, foodCost);
        this.inputItem = inputItem;
    }

    @Override
    public void save(RecipeOutput output, @NotNull ResourceLocation id) {
        saveRecipe(output, id, new BoneMealingRecipe(neededLevel, xpReward, foodCost, inputItem));
    }
}
