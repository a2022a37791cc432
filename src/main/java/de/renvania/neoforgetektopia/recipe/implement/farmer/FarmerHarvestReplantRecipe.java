/*
 * Describes a level-gated recipe that takes one matching item out of the villager's inventory.
 * matches checks that some inventory stack passes the ingredient. assemble then takes the first
 * such stack, lowers it by one and returns a one-item copy. Besides the parent's xp and food
 * values, it stores separate replant xp and food values. Call matches before assemble, because
 * assemble throws when no stack passes.
 */
package de.renvania.neoforgetektopia.recipe.implement.farmer;

import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeSerializer;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class FarmerHarvestReplantRecipe extends VillageMobRecipe {

    private final Ingredient input;
    private final double xpReplant;
    private final double foodReplant;

    public FarmerHarvestReplantRecipe(int neededLevel, double xpReward, double foodCost, Ingredient input, double xpReplant, double foodReplant) {
        super(neededLevel, xpReward, foodCost);
        this.input = input;
        this.xpReplant = xpReplant;
        this.foodReplant = foodReplant;

    }

    public Ingredient getInputItem() {
        return input;
    }

    @Override
    public boolean matches(VillagerInput villagerInput, @NotNull Level level) {
        // The Ingredient serves directly as a predicate on each ItemStack. The level check runs
        // first and short-circuits the inventory scan.
        return villagerInput.level() >= neededLevel && villagerInput.inventory().stream().anyMatch(this.input);
    }

    @Override
    public @NotNull ItemStack assemble(@NotNull VillagerInput villagerInput, HolderLookup.@NotNull Provider provider) {
        // Same filter as in matches; orElseThrow raises NoSuchElementException when no stack
        // passes.
        ItemStack seed = villagerInput.inventory().stream().filter(this.input).findFirst().orElseThrow();
        // The copy is made before shrinking and always has count 1. shrink then lowers the listed
        // stack itself, so a stack of 5 seeds becomes 4 and one seed is returned.
        ItemStack result = seed.copyWithCount(1);
        seed.shrink(1);
        return result;
    }

    @Override
    public @NotNull ItemStack getResultItem(HolderLookup.@NotNull Provider provider) {
        // Reports the first stack the ingredient lists, not the stack that assemble actually takes
        // from the inventory.
        return this.input.getItems()[0];
    }

    @Override
    protected List<Ingredient> getInputIngredient() {
        return List.of(input);
    }

    @Override
    public @NotNull RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializer.FARMER_HARVEST_REPLANT.get();
    }

    @Override
    public @NotNull RecipeType<?> getType() {
        return ModRecipeTypes.FARMER_HARVEST_REPLANT.get();
    }

    public double getFoodReplant() {
        return foodReplant;
    }

    public double getXpReplant() {
        return xpReplant;
    }
}
