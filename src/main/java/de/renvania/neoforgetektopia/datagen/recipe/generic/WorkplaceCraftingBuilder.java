/*
 * Extends the basic crafting builder with a cook time and a stall period, and saves the result as
 * a WorkplaceCraftingRecipe. The constructor hands the shared fields to the parent, which resolves
 * the profession and POI ids. save repeats the parent's advancement setup instead of calling
 * super, because the parent's save would emit a BasicCraftingRecipe under the same id.
 */
package de.renvania.neoforgetektopia.datagen.recipe.generic;

import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.recipe.generic.WorkplaceCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.ingredient.AmountIngredient;

import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.critereon.RecipeUnlockedTrigger;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class WorkplaceCraftingBuilder extends BasicCraftingBuilder {

    /**
     * Neither value is validated; both are written unchanged as the last two recipe arguments.
     */
    protected final int cookTime;
    protected final int stallPeriod;

    public WorkplaceCraftingBuilder(
            Profession allowedProfession,
            ResourceKey<PoiType> allowedPoiType,
            ItemStack result,
            List<AmountIngredient> inputs,
            int neededLevel, double xpReward, double foodCost, int priority, int remaining,
            int cookTime, int stallPeriod
    ) {
        super(allowedProfession, allowedPoiType, result, inputs, neededLevel, xpReward, foodCost, priority, remaining);
        this.cookTime = cookTime;
        this.stallPeriod = stallPeriod;
    }

    @Override
    public void save(RecipeOutput output, @NotNull ResourceLocation id) {
        Advancement.Builder advancement = output.advancement()
                .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(id))
                .rewards(AdvancementRewards.Builder.recipe(id))
                .requirements(AdvancementRequirements.Strategy.OR);
        // Same as the parent: the built-in criterion plus each entry of the inherited criteria
        // map, any one of which unlocks the recipe.
        this.criteria.forEach(advancement::addCriterion);

        // The argument order must match the recipe constructor. The nine parent fields come first,
        // in the same order as BasicCraftingBuilder.save, then cookTime and stallPeriod.
        WorkplaceCraftingRecipe recipe = new WorkplaceCraftingRecipe(
                allowedProfession, allowedPoiType, neededLevel, xpReward, foodCost,
                inputs, result, priority, remaining, cookTime, stallPeriod
        );
        output.accept(id, recipe, advancement.build(id.withPrefix("recipes/")));
    }
}
