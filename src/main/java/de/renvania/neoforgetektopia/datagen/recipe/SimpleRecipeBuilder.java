/*
 * Shared base for recipe builders that carry a result stack, a needed level, an xp reward and a
 * food cost. Subclasses implement save from RecipeBuilder, build their own Recipe from these
 * fields and pass it to saveRecipe. saveRecipe pairs the recipe with an unlock advancement made
 * from a fixed has_the_recipe criterion plus every criterion added through unlockedBy.
 */
package de.renvania.neoforgetektopia.datagen.recipe;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.RecipeUnlockedTrigger;
import net.minecraft.data.recipes.RecipeBuilder;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

public abstract class SimpleRecipeBuilder implements RecipeBuilder {

    protected final ItemStack result;
    /**
     * These three values are only stored here; subclasses read them when they build their recipe.
     */
    protected final int neededLevel;
    protected final double xpReward;
    protected final double foodCost;
    /**
     * Kept in insertion order; an unlockedBy call with an existing name overwrites that entry.
     */
    protected final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    @Nullable
    protected String group;


    public SimpleRecipeBuilder(ItemStack result, int neededLevel, double xpReward, double foodCost) {
        this.result = result;
        this.neededLevel = neededLevel;
        this.xpReward = xpReward;
        this.foodCost = foodCost;
    }

    @Override
    public SimpleRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        this.criteria.put(name, criterion);
        return this;
    }

    @Override
    public SimpleRecipeBuilder group(@Nullable String group) {
        this.group = group;
        return this;
    }

    /**
     * Gives only the item of the result stack, without count or other stack data.
     */
    public Item getResult() {
        return this.result.getItem();
    }

    /**
     * Any one criterion completes the advancement under the OR strategy, and its reward grants the
     * recipe with this id.
     */
    protected void saveRecipe(RecipeOutput output, ResourceLocation id, Recipe<?> recipe) {
        Advancement.Builder advancement = output.advancement()
                .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(id))
                .rewards(AdvancementRewards.Builder.recipe(id))
                .requirements(AdvancementRequirements.Strategy.OR);
        this.criteria.forEach(advancement::addCriterion);
        // The advancement is stored under the recipe id with recipes/ prefixed to the path, e.g.
        // ns:bread becomes ns:recipes/bread.
        output.accept(id, recipe, advancement.build(id.withPrefix("recipes/")));
    }
}
