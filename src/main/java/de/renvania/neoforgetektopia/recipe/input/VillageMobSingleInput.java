/*
 * Recipe input made of one item stack plus a level, reporting exactly one slot.
 */
package de.renvania.neoforgetektopia.recipe.input;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

import org.jetbrains.annotations.NotNull;

public record VillageMobSingleInput(ItemStack stack, int level) implements RecipeInput {
    @Override
    public @NotNull ItemStack getItem(int index) {
        // Only slot 0 exists, so any other index, negatives included, throws instead of returning
        // an empty stack.
        if (index != 0) throw new IllegalArgumentException("No item for index " + index);
        return stack();
    }

    @Override
    public @NotNull String toString() {
        return "VillageMobSingleInput{" +
                "stack=" + stack +
                ", level=" + level +
                '}';
    }
    @Override
    public int size() {
        return 1;
    }
}
