/*
 * Carries a village as a recipe input. Any index yields a fresh single stick stack and the size is
 * fixed at one, so the input never counts as empty.
 */
package de.renvania.neoforgetektopia.recipe.input;

import de.renvania.neoforgetektopia.structures.villages.Village;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeInput;

public record VillageInput(Village village) implements RecipeInput {
    @Override
    public ItemStack getItem(int pIndex) {
        return new ItemStack(Items.STICK);
    }
    
    @Override
    public int size() {
        return 1;
    }
}
