/*
 * Recipe input that carries only a level number and no real inventory, presenting a single slot
 * that holds a placeholder stick.
 */
package de.renvania.neoforgetektopia.recipe.input;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeInput;

public record EmptyVillageMobInput(int level) implements RecipeInput {

    @Override
    public ItemStack getItem(int index) {
        // Gib einen Dummy-Stack zurück, da kein echtes Inventar existiert
        return new ItemStack(Items.STICK);
    }

    @Override
    public int size() {
        // Reports one slot to match getItem, which ignores the index and builds a new stick stack
        // on each call.
        return 1;
    }
}
