/*
 * Holds the reward, cost, per-kill experience and an entity type predicate of one guard recipe. On
 * save it builds a GuardKillEntityRecipe from them for the inherited saveRecipe.
 */
package de.renvania.neoforgetektopia.datagen.recipe.guard;

import de.renvania.neoforgetektopia.datagen.recipe.SimpleRecipeBuilder;
import de.renvania.neoforgetektopia.recipe.implement.guard.GuardKillEntityRecipe;

import net.minecraft.advancements.critereon.EntityTypePredicate;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class GuardKillEntityRecipeBuilder extends SimpleRecipeBuilder {

    private final double killXP;
    private final EntityTypePredicate predicate;

    public GuardKillEntityRecipeBuilder(double xpReward, double foodCost, double killXP, EntityTypePredicate predicate) {
        // The needed level is fixed at 0, and save never passes it on, since the
        // GuardKillEntityRecipe constructor takes no level.
        super(ItemStack.EMPTY, 0, xpReward, foodCost);
        this.killXP = killXP;
        this.predicate = predicate;
    }

    @Override
    public void save(RecipeOutput output, @NotNull ResourceLocation id) {
        // The predicate comes before killXP here, which is the reverse of this builder's
        // constructor.
        saveRecipe(output, id, new GuardKillEntityRecipe(xpReward, foodCost, predicate, killXP));
    }
}
