/*
 * Describes a miner task for building a mine. It matches when the villager level reaches
 * neededLevel and the stack at index 0 of the input passes inputItem. It yields no item: assemble
 * and getResultItem give an empty stack and canCraftInDimensions always returns false. The recipe
 * serves as matching data registered under its own serializer and type.
 */
package de.renvania.neoforgetektopia.recipe.implement.miner;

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

public class BuildMineRecipe extends VillageMobRecipe {
    private final Ingredient inputItem;
    public BuildMineRecipe(int neededLevel, double xpReward, double foodCost, Ingredient inputItem) {
        super(neededLevel,xpReward,foodCost);
        this.inputItem = inputItem;
    }

    public Ingredient getInputItem() {
        return inputItem;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializer.BUILD_MINE.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipeTypes.BUILD_MINE_RECIPE.get();
    }

    /**
     * Only index 0 is tested, so a suitable item in another slot never matches. For example, level
     * 2 against neededLevel 3 fails before the item is looked at, because && stops at the first
     * false.
     */
    @Override
    public boolean matches(VillagerInput villagerInput, @NotNull Level level) {
        return villagerInput.level() >= neededLevel && inputItem.test(villagerInput.getItem(0));
    }

    @Override
    public @NotNull ItemStack assemble(@NotNull VillagerInput villagerInput, HolderLookup.@NotNull Provider provider) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return false;
    }

    @Override
    public @NotNull ItemStack getResultItem(HolderLookup.@NotNull Provider provider) {
        return ItemStack.EMPTY;
    }

    /**
     * Lists the one ingredient for the base class, the same one that matches tests.
     */
    @Override
    protected List<Ingredient> getInputIngredient() {
        return List.of(inputItem);
    }
}
