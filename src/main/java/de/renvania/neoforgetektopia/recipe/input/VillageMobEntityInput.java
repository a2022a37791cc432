/*
 * Recipe input that carries an entity type and a level instead of items, and reports a single
 * slot.
 */
package de.renvania.neoforgetektopia.recipe.input;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeInput;

import org.jetbrains.annotations.NotNull;

public record VillageMobEntityInput(
        EntityType<?> entity,
        int level
) implements RecipeInput {

    /**
     * Returns a new stick stack on every call, whatever the index, so callers never get an empty
     * stack or an exception.
     */
    @Override
    public @NotNull ItemStack getItem(int index) {
        return new ItemStack(Items.STICK); // Dummy-Stack, weil kein echtes Inventar
    }

    @Override
    public int size() {
        return 1;
    }
}
