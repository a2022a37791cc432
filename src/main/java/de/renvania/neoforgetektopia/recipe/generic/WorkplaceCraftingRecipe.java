/*
 * Extends the basic recipe with two extra integers, a cook time and a stall period, and keeps its
 * profession and workplace check, ingredient matching and ingredient consumption unchanged. Only
 * the serializer and recipe type it reports differ, so these recipes register apart from basic
 * ones.
 */
package de.renvania.neoforgetektopia.recipe.generic;

import de.renvania.neoforgetektopia.recipe.ingredient.AmountIngredient;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeSerializer;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

import org.jetbrains.annotations.NotNull;

public class WorkplaceCraftingRecipe extends BasicCraftingRecipe {

    /**
     * Stored and exposed as given; nothing in this class reads it beyond the getter and the
     * serializer.
     */
    protected final int cookTime;
    protected final int stallPeriod;

    public WorkplaceCraftingRecipe(ResourceLocation forProfession, ResourceLocation forPoiType, int neededLevel, double xpReward, double foodCost, List<AmountIngredient> input, ItemStack result, int priority, int remaining, int cookTime, int stallPeriod) {
        // The first nine arguments keep the parent's order, which the workplace serializer also
        // relies on.
        super(forProfession, forPoiType, neededLevel, xpReward, foodCost, input, result, priority, remaining);
        this.cookTime = cookTime;
        this.stallPeriod = stallPeriod;
    }

    public int getCookTime() {
        return cookTime;
    }

    public int getStallPeriod() {
        return stallPeriod;
    }

    @Override
    public @NotNull RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializer.WORKPLACE_CRAFTING.get();
    }

    @Override
    public @NotNull RecipeType<?> getType() {
        return ModRecipeTypes.WORKPLACE_CRAFTING.get();
    }

}
