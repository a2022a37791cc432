/*
 * Base type for recipes matched against a VillagerInput, holding the required level, XP reward and
 * food cost fixed at construction. Subclasses supply only getInputIngredient, and getIngredients
 * merges that into the list.
 */
package de.renvania.neoforgetektopia.recipe;

import de.renvania.neoforgetektopia.recipe.input.VillagerInput;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

public abstract class VillageMobRecipe implements Recipe<VillagerInput> {
    protected final int neededLevel;
    protected final double xpReward;
    protected final double foodCost;

    protected VillageMobRecipe(int neededLevel, double xpReward, double foodCost) {
        this.neededLevel = neededLevel;
        this.xpReward = xpReward;
        this.foodCost = foodCost;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Returning true means grid width and height never rule these recipes out.
        return true;
    }

    public double getFoodCost() {
        return foodCost;
    }

    public double getXpReward() {
        return xpReward;
    }

    public int getNeededLevel() {
        return neededLevel;
    }

    protected abstract List<Ingredient> getInputIngredient();

    @Override
    public NonNullList<Ingredient> getIngredients() {
        // This takes the list from Recipe's default method and appends the subclass ingredients
        // after it, so getInputIngredient is read again on each call.
        NonNullList<Ingredient> ingredients = Recipe.super.getIngredients();
        ingredients.addAll(getInputIngredient());
        return ingredients;
    }
}
