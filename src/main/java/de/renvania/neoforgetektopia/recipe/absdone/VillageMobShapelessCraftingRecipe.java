/*
 * Base for unordered villager crafting recipes. A recipe matches when the villager's level reaches
 * neededLevel and the input's test accepts every non-empty ingredient in the list. Assembling
 * always yields a fresh copy of the fixed result, and subclasses supply only the serializer and
 * the recipe type.
 */
package de.renvania.neoforgetektopia.recipe.absdone;

import de.renvania.neoforgetektopia.recipe.VillageMobCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillageMobInvInput;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public abstract class VillageMobShapelessCraftingRecipe extends VillageMobCraftingRecipe<VillageMobInvInput> {
    /**
     * Unordered ingredient list; empty entries are skipped by matching but still count toward the
     * grid size check.
     */
    private final List<Ingredient> input;

    public VillageMobShapelessCraftingRecipe(int neededLevel, double xpReward, double foodCost, List<Ingredient> input, ItemStack result, int prio, int remaining) {
        super(neededLevel, xpReward, foodCost, result, prio, remaining);
        this.input = input;
    }

    @Override
    public boolean matches(@NotNull VillageMobInvInput villageMobInvInput, @NotNull Level level) {
        // The level gate comes first, so a villager whose level is too low fails without any
        // ingredient being tested.
        if (villageMobInvInput.getLevel() < neededLevel){
            return false;
        }

        for (Ingredient needed : input) {
            // An empty ingredient stands for a free slot, so a list of only empty entries matches
            // any input at a high enough level.
            if (needed.isEmpty()) continue;

            if (!villageMobInvInput.test(needed)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public @NotNull ItemStack assemble(@NotNull VillageMobInvInput villageMobInvInput, HolderLookup.@NotNull Provider provider) {
        // Returns a copy so callers can change or consume the stack without altering the recipe's
        // stored result.
        return this.result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Only the slot count matters, not the layout: three ingredients fit a 2x2 grid (4 >= 3)
        // but not a 1x2 grid (2 < 3).
        return width * height >= input.size();
    }

    protected List<Ingredient> getInputIngredient(){return input;}

    @Override
    public String toString() {
        return "CookCraftRecipe{" +
                "input=" + input +
                ", result=" + result +
                ", prio=" + prio +
                ", remaining=" + remaining +
                ", neededLevel=" + neededLevel +
                ", xpReward=" + xpReward +
                ", foodCost=" + foodCost +
                '}';
    }
}
