/*
 * Data-generation builder that writes a RefillMineRecipe under the given id through saveRecipe.
 * The recipe carries a result stack and a weight on top of the level, XP and food cost that the
 * parent holds.
 */
package de.renvania.neoforgetektopia.datagen.recipe.druid;

import de.renvania.neoforgetektopia.datagen.recipe.SimpleRecipeBuilder;
import de.renvania.neoforgetektopia.recipe.implement.druid.RefillMineRecipe;

import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class RefillMineRecipeBuilder extends SimpleRecipeBuilder {

    /**
     * Weight of this recipe when recipes are drawn at random. It is passed unchanged to the
     * recipe.
     */
    private final int weight;

    public RefillMineRecipeBuilder(ItemStack result, int neededLevel, double xpReward, double foodCost, int weight) {
        super(result, neededLevel, xpReward, foodCost);
        this.weight = weight;
    }

    @Override
    public void save(RecipeOutput output, @NotNull ResourceLocation id) {
        // The result stored by the parent constructor goes into the recipe together with the
        // weight.
        saveRecipe(output, id, new RefillMineRecipe(neededLevel, xpReward, foodCost, result, weight));
    }
}
