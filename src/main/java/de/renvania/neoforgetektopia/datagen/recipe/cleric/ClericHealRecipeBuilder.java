/*
 * Data-generation builder that collects the settings of a cleric healing recipe and, in save,
 * writes them out as a ClericHealingRecipe under the given id through the parent's saveRecipe.
 */
package de.renvania.neoforgetektopia.datagen.recipe.cleric;

import de.renvania.neoforgetektopia.datagen.recipe.SimpleRecipeBuilder;
import de.renvania.neoforgetektopia.recipe.implement.cleric.ClericHealingRecipe;

import net.minecraft.advancements.critereon.EntityTypePredicate;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class ClericHealRecipeBuilder extends SimpleRecipeBuilder {

    /**
     * The predicate, amount and prio are passed unchanged to the recipe in save.
     */
    private final EntityTypePredicate predicate;
    private final int amount;
    private final int prio;

    public ClericHealRecipeBuilder(int neededLevel, double xpReward, double foodCost, EntityTypePredicate predicate, int amount, int prio) {
        // The recipe yields no item, so the parent gets an empty stack as its result.
        super(ItemStack.EMPTY, neededLevel, xpReward, foodCost);
        this.predicate = predicate;
        this.amount = amount;
        this.prio = prio;
    }

    @Override
    public void save(RecipeOutput output, @NotNull ResourceLocation id) {
        // The level, XP and food cost come from fields of the parent builder.
        saveRecipe(output, id, new ClericHealingRecipe(neededLevel, xpReward, foodCost, predicate, amount, prio));
    }
}
