/*
 * Defines a recipe that carries no items. It matches when the type of the input's entity passes
 * the stored entity-type predicate and the villager input's level reaches the required level. Its
 * inputs and results are empty and grid crafting is off, so it amounts to a matchable rule plus
 * the level, xp and food values kept by the parent class.
 */
package de.renvania.neoforgetektopia.recipe.implement.butcher;

import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeSerializer;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.List;

import net.minecraft.advancements.critereon.EntityTypePredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class ButcherRecipe extends VillageMobRecipe {
    /**
     * Tested only against the entity's type, never against any other state of the entity.
     */
    private final EntityTypePredicate predicate;

    public ButcherRecipe(int neededLevel, double xpReward, double foodCost, EntityTypePredicate predicate) {
        super(neededLevel, xpReward, foodCost);
        this.predicate = predicate;

    }

    @Override
    protected List<Ingredient> getInputIngredient() {
        // No item ingredients, because matching depends on the entity type alone.
        return List.of();
    }

    public EntityTypePredicate getPredicate() {
        return predicate;
    }

    @Override
    public boolean matches(VillagerInput villagerInput, @NotNull Level level) {
        // Both conditions must hold, and the level check is inclusive: with neededLevel 2, an
        // input at level 2 matches and one at level 1 does not.
        return predicate.matches(villagerInput.entity().getType()) && villagerInput.level() >= neededLevel;
    }

    @Override
    public ItemStack assemble(VillagerInput villagerInput, HolderLookup.Provider provider) {
        // Always returns the empty stack, so a match produces no item.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Returning false for every size keeps this recipe out of grid-based crafting.
        return false;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider provider) {
        return ItemStack.EMPTY;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializer.BUTCHER_KILL.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipeTypes.BUTCHER_KILL.get();
    }
}
