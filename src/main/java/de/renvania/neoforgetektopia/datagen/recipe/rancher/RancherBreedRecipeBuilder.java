/*
 * Holds the level, reward, cost, an entity type predicate and a food ingredient of one rancher
 * breeding recipe. On save it builds a RancherBreedRecipe from them for the inherited saveRecipe.
 */
package de.renvania.neoforgetektopia.datagen.recipe.rancher;

import de.renvania.neoforgetektopia.datagen.recipe.SimpleRecipeBuilder;
import de.renvania.neoforgetektopia.recipe.implement.rancher.RancherBreedRecipe;

import net.minecraft.advancements.critereon.EntityTypePredicate;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.NotNull;

public class RancherBreedRecipeBuilder extends SimpleRecipeBuilder {

    private final EntityTypePredicate predicate;
    private final Ingredient food;

    public RancherBreedRecipeBuilder(int neededLevel, double xpReward, double foodCost, EntityTypePredicate predicate, Ingredient food) {
        // The superclass gets ItemStack.EMPTY as its result, because the recipe is made from the
        // fields alone.
        super(ItemStack.EMPTY, neededLevel, xpReward, foodCost);
        this.predicate = predicate;
        this.food = food;
    }

    @Override
    public void save(RecipeOutput output, @NotNull ResourceLocation id) {
        // predicate and food pass through unchanged, predicate first, in the RancherBreedRecipe
        // constructor's order.
        saveRecipe(output, id, new RancherBreedRecipe(neededLevel, xpReward, foodCost, predicate, food));
    }
}
