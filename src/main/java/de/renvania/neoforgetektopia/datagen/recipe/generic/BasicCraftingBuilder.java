/*
 * Collects the fields of a profession-bound crafting recipe during data generation and, in save,
 * writes them out as a BasicCraftingRecipe together with an unlock advancement. The constructor
 * turns the profession and the POI type into resource locations up front, so the stored recipe
 * refers to both only by id. save then passes every stored field to the recipe in one step.
 */
package de.renvania.neoforgetektopia.datagen.recipe.generic;

import de.renvania.neoforgetektopia.datagen.recipe.SimpleRecipeBuilder;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.recipe.generic.BasicCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.ingredient.AmountIngredient;
import de.renvania.neoforgetektopia.registery.custom.ProfessionRegistry;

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

public class BasicCraftingBuilder extends SimpleRecipeBuilder {

    /**
     * Registry key of the profession, looked up once when the builder is constructed rather than
     * when it is saved.
     */
    protected final ResourceLocation allowedProfession;
    protected final ResourceLocation allowedPoiType;
    /**
     * Holds the caller's list without copying it, so any change to that list before save shows up
     * in the written recipe.
     */
    protected final List<AmountIngredient> inputs;

    protected final int priority;

    protected final int remaining;

    public BasicCraftingBuilder(
            Profession allowedProfession,
            ResourceKey<PoiType> allowedPoiType, ItemStack result,
            List<AmountIngredient> inputs,
            int neededLevel, double xpReward, double foodCost, int priority, int remaining
    ) {
        super(result, neededLevel, xpReward, foodCost);
        this.allowedProfession = ProfessionRegistry.PROFESSION_REGISTRY.getKey(allowedProfession);
        this.allowedPoiType = allowedPoiType.location();
        this.inputs = inputs;
        this.priority = priority;
        this.remaining = remaining;
    }

    @Override
    public void save(RecipeOutput output, @NotNull ResourceLocation id) {
        // The OR strategy lets any single criterion unlock the advancement. The reward grants the
        // recipe with the same id, so the advancement's only job is to hand out this recipe.
        Advancement.Builder advancement = output.advancement()
                .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(id))
                .rewards(AdvancementRewards.Builder.recipe(id))
                .requirements(AdvancementRequirements.Strategy.OR);
        // Adds each name and criterion pair from the inherited criteria map. They go in after the
        // built-in criterion, so under OR any one of them also unlocks the recipe.
        this.criteria.forEach(advancement::addCriterion);

        BasicCraftingRecipe recipe = new BasicCraftingRecipe(
                allowedProfession, allowedPoiType, neededLevel, xpReward, foodCost,
                inputs, result, priority, remaining
        );
        // The advancement id gets a recipes/ path prefix; for example, mod:bread becomes
        // mod:recipes/bread.
        output.accept(id, recipe, advancement.build(id.withPrefix("recipes/")));
    }
}
