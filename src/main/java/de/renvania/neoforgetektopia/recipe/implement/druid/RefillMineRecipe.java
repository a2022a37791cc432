/*
 * Describes a weighted result stack unlocked at a required level. It matches on the villager level
 * alone and hands out copies of the stored stack. getBlockResult narrows that stack to its block
 * item when the item is one, and getWeight exposes the stored weight.
 */
package de.renvania.neoforgetektopia.recipe.implement.druid;

import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeSerializer;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class RefillMineRecipe extends VillageMobRecipe {

    /**
     * Template stack; assemble and getResultItem return copies, so changing a returned stack
     * leaves this one untouched.
     */
    private final ItemStack result;
    private final int weight;

    public RefillMineRecipe(int neededLevel, double xpReward, double foodCost, ItemStack result, int weight) {
        super(neededLevel, xpReward, foodCost);
        this.result = result;
        this.weight = weight;
    }

    @Override
    protected List<Ingredient> getInputIngredient() {
        // No ingredients, since matching looks only at the level.
        return List.of();
    }

    public ItemStack getResult() {
        return result;
    }

    /**
     * Returns null when the result's item is not a BlockItem, so callers must check before placing
     * anything.
     */
    public @Nullable BlockItem getBlockResult(){
        if(result.getItem() instanceof BlockItem item){
            return item;
        }
        return null;
    }

    @Override
    public boolean matches(VillagerInput villagerInput, Level level) {
        // No item or entity test: any input at or above the needed level matches, so needed 1
        // accepts levels 1, 2 and up.
        return neededLevel <= villagerInput.level();
    }

    @Override
    public ItemStack assemble(VillagerInput villagerInput, HolderLookup.Provider provider) {
        // A fresh copy on every call, which keeps the stored template stack unchanged.
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // False for every size, which keeps it out of grid crafting.
        return false;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider provider) {
        return result.copy();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializer.DRUID_REFILL.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipeTypes.DRUID_REFILL.get();
    }

    public int getWeight() {
        return weight;
    }
}
