/*
 * Turns the settings of one cook recipe into generated recipe data plus an unlocking advancement.
 * The constructor passes result, level, experience and food cost to SimpleRecipeBuilder and keeps
 * the input list, prio and remaining itself. save then builds the advancement, adds any criteria
 * collected on the builder, creates a CookCraftRecipe from all stored values and hands both to the
 * RecipeOutput.
 */
package de.renvania.neoforgetektopia.datagen.recipe.cook;

import de.renvania.neoforgetektopia.datagen.recipe.SimpleRecipeBuilder;
import de.renvania.neoforgetektopia.recipe.implement.cook.CookCraftRecipe;

import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.critereon.RecipeUnlockedTrigger;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.NotNull;

public class CookCraftRecipeBuilder extends SimpleRecipeBuilder {


    private final List<Ingredient> inputs;
    private final int prio;
    private final int remaining;


    public CookCraftRecipeBuilder(ItemStack result, List<Ingredient> inputs, int neededLevel, double xpReward, double foodCost, int prio, int remaining) {
        super(result, neededLevel, xpReward, foodCost);
        this.inputs = inputs;
        this.prio = prio;
        this.remaining = remaining;
    }

    @Override
    public void save(RecipeOutput output, @NotNull ResourceLocation id) {
        // With the OR strategy any single criterion unlocks the recipe, either knowing it already
        // or one of the added criteria.
        Advancement.Builder advancement = output.advancement()
                .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(id))
                .rewards(AdvancementRewards.Builder.recipe(id))
                .requirements(AdvancementRequirements.Strategy.OR);
        this.criteria.forEach(advancement::addCriterion);



        // Arguments must follow CookCraftRecipe's constructor order; swapping prio and remaining
        // would compile but mix up both values.
        CookCraftRecipe recipe = new CookCraftRecipe(this.neededLevel, this.xpReward, this.foodCost, this.inputs, this.result,this.prio,this.remaining);
        // withPrefix changes only the path, so an id "mod:stew" gives the advancement id
        // "mod:recipes/stew".
        output.accept(id, recipe, advancement.build(id.withPrefix("recipes/")));
    }

}
