/*
 * Finds the crafting recipes a village mob needs and can make now, ordered by priority.
 * collectData pools the mob's inventory with the chest items of its village's storage structures
 * and keeps each recipe whose result count in that pool is below its remaining target and whose
 * ingredients match the mob's inventory alone. The survivors go into RECIPE_DATA. commitDefaults
 * refuses to choose among them, and checkValid re-matches recipe against the current inventory.
 */
package de.renvania.neoforgetektopia.ai.behavior.component;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.recipe.generic.BasicCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.StorageStructure;

import java.util.Collection;
import java.util.Comparator;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Tuple;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

public class CraftingRecipeComponent<R extends BasicCraftingRecipe> extends RecipeComponent<R> {

    public CraftingRecipeComponent(RecipeType<R> recipeType) {
        super(recipeType);
    }

    @Override
    public boolean collectData(ServerLevel level, VillageMob villager) {
        NonNullList<ItemStack> availableItems = NonNullList.create();
        availableItems.addAll(villager.getInventory().getItems());
        // With no village present, the pool holds only the mob's inventory.
        villager.getVillage(level).map(village -> village.getStructure(StructureTypeEnum.STORAGE))
                .ifPresent(storages -> storages.stream().map(StorageStructure.class::cast) // Cast Structure to Storage
                        .flatMap(storage -> storage.getAllItemsInChests().stream().map(Tuple::getB)) // Get Items in
                                                                                                     // chests of
                                                                                                     // storage
                        .forEach(availableItems::add)); // Add all together
        VillagerInput ingredientSource = VillagerInput.inventoryOf(villager);
        // Need is judged on the pooled items, but craftability only on the inventory. With a
        // remaining target of 16, 10 items carried and 4 in chests give 14 < 16, so the recipe is
        // kept; 6 in chests give 16, so it is dropped. Sorting puts the lowest priority value
        // first.
        return RECIPE_DATA.addAll(level.getRecipeManager().getAllRecipesFor(recipeType).stream()
                .map(RecipeHolder::value)
                .filter(r -> countItem(availableItems, r.getResult().getItem()) < r.getRemaining()) // result item is
                                                                                                    // needed
                .filter(r -> r.matches(ingredientSource, level)) // Can craft recipe
                .sorted(Comparator.comparingInt(BasicCraftingRecipe::getPriority)).toList());
    }

    /**
     * Sums the counts of every stack matching item, so split stacks add up; an empty collection
     * gives 0.
     */
    public static int countItem(Collection<ItemStack> inventory, Item item) {
        return inventory.stream()
                .filter(itemStack -> itemStack.is(item))
                .mapToInt(ItemStack::getCount)
                .sum();
    }

    @Override
    public void commitDefaults(ServerLevel level, VillageMob villager) {
        // Throws only when recipes were collected; empty data returns quietly.
        if (!RECIPE_DATA.isEmpty())
            throw new IllegalStateException("Crafting recipes cannot pick defaults");
    }

    @Override
    public boolean checkValid(ServerLevel level, VillageMob villager) {
        return recipe.matches(VillagerInput.inventoryOf(villager), level);
    }

}
