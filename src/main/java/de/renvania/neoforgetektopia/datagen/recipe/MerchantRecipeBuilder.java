/*
 * Turns a MerchantOffer, a profession key and a weight into a MerchantRecipe for data generation
 * and pairs it with an advancement that unlocks it. Callers create the builder, add criteria with
 * unlockedBy, then call save with an id. save builds the advancement from the fixed has_the_recipe
 * criterion plus every added criterion, wraps the stored values in a MerchantRecipe and hands both
 * to the RecipeOutput.
 */
package de.renvania.neoforgetektopia.datagen.recipe;

import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.recipe.MerchantRecipe;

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
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.trading.MerchantOffer;

import org.jetbrains.annotations.NotNull;

public class MerchantRecipeBuilder implements RecipeBuilder {

    private final MerchantOffer offer;
    private final int weight;
    private final ResourceKey<Profession> partOf;
    /**
     * Insertion order is kept; reusing a name replaces the earlier criterion.
     */
    protected final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    @Nullable
    protected String group;

    public MerchantRecipeBuilder(MerchantOffer offer, ResourceKey<Profession> partOf, int weight) {
        this.offer = offer;
        this.weight = weight;
        this.partOf = partOf;
    }

    @Override
    public MerchantRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        this.criteria.put(name, criterion);
        return this;
    }

    @Override
    public MerchantRecipeBuilder group(@Nullable String group) {
        this.group = group;
        return this;
    }

    @NotNull
    public Item getResult() {
        // Returns only the item of the offer's result stack; count and other stack data are
        // dropped.
        return this.offer.getResult().getItem();
    }

    public void save(RecipeOutput output, @NotNull ResourceLocation id) {

        // has_the_recipe completes once the player knows the recipe; with the OR strategy any
        // single criterion completes the advancement, whose reward grants recipe id.
        Advancement.Builder advancement = output.advancement()
                .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(id))
                .rewards(AdvancementRewards.Builder.recipe(id))
                .requirements(AdvancementRequirements.Strategy.OR);

        this.criteria.forEach(advancement::addCriterion);

        var recipe = new MerchantRecipe(offer,partOf, weight);

        // The advancement id is the recipe id with recipes/ prefixed to the path, e.g.
        // ns:tool_trade becomes ns:recipes/tool_trade.
        output.accept(id, recipe, advancement.build(id.withPrefix("recipes/")));
    }
}
