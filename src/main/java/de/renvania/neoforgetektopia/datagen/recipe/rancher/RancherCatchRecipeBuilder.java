/*
 * Holds the level, reward, cost and an entity type predicate of one rancher catch recipe. On save
 * it builds a RancherCatchRecipe from them for the inherited saveRecipe under the given id.
 */
package de.renvania.neoforgetektopia.datagen.recipe.rancher;

import de.renvania.neoforgetektopia.datagen.recipe.SimpleRecipeBuilder;
import de.renvania.neoforgetektopia.recipe.implement.rancher.RancherCatchRecipe;

import net.minecraft.advancements.critereon.EntityTypePredicate;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class RancherCatchRecipeBuilder extends SimpleRecipeBuilder {

    private final EntityTypePredicate predicate;

    public RancherCatchRecipeBuilder(int neededLevel, double xpReward, double foodCost, EntityTypePredicate predicate) {
        // There is no result item: the superclass gets ItemStack.EMPTY, and save passes on only
        // the level, reward, cost and predicate.
        super(ItemStack.EMPTY, neededLevel, xpReward, foodCost);
        this.predicate = predicate;
    }

    @Override
    public void save(RecipeOutput output, @NotNull ResourceLocation id) {
        saveRecipe(output, id, new RancherCatchRecipe(neededLevel, xpReward, foodCost, predicate));
    }
}
