/*
 * Makes a village mob ask to hold the ingredients of basic crafting recipes it cannot yet craft.
 * The start check gives up when no recipes exist, when the inventory already satisfies any recipe,
 * or when the mob has no village. Otherwise it sorts the recipes by priority, highest first, drops
 * those whose result the village storage already has enough of, and caches the rest. start turns
 * each cached recipe into hold requests, and stop clears the cache.
 */
package de.renvania.neoforgetektopia.ai.behavior.generic.crafting;

import de.renvania.neoforgetektopia.ai.behavior.component.CraftingRecipeComponent;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.recipe.generic.BasicCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;
import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.StorageStructure;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Tuple;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.NotNull;

public class AddHoldFromCraftingRecipesBehavior extends Behavior<VillageMob> {

    /**
     * Filled by checkExtraStartConditions and read by start, so start depends on the check having
     * succeeded just before it. stop resets it to null.
     */
    private List<BasicCraftingRecipe> recipes;

    public AddHoldFromCraftingRecipesBehavior() {
        // There are no memory requirements, only a fixed run duration of 200 ticks.
        super(Map.of(), 200);
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, @NotNull VillageMob owner) {

        var villagerInput = VillagerInput.inventoryOf(owner);
        List<RecipeHolder<BasicCraftingRecipe>> allRecipesFor = level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.BASIC_CRAFTING.get());
        if (allRecipesFor.isEmpty()) {
            return false;
        }
        for (RecipeHolder<BasicCraftingRecipe> recipeHolder : allRecipesFor) {
            if (recipeHolder.value().matches(villagerInput, level)) {
                // Something can already be crafted from the inventory
                return false;
            }
        }



        var village = owner.getVillage(level);
        if (village.isEmpty()) {
            return false;
        }
        // Sorting by descending priority fixes the order in which start later adds hold requests.
        List<BasicCraftingRecipe> list = allRecipesFor.stream()
                .map(RecipeHolder::value)
                .sorted(Comparator.comparingInt(BasicCraftingRecipe::getPriority).reversed())
                .toList();
        if (list.isEmpty()) {
            return false;
        }

        var structureList = village.get().getStructure(StructureTypeEnum.STORAGE);

        if (!structureList.isEmpty()) {
            var structure = structureList.getFirst();
            // Only the first storage structure is consulted, and only if it is a StorageStructure.
            // In any other case every recipe passes unfiltered.
            if (structure instanceof StorageStructure storage){
                List<ItemStack> storedItems = storage.getAllItemsInChests().stream().map(Tuple::getB).toList();
                list = list.stream().filter(craftingRecipe -> {
                    // A negative remaining means no stock limit, so the recipe is kept. Otherwise,
                    // with remaining 16, the recipe stays while storage holds 10 of the result
                    // item and is dropped at 16.
                    if(craftingRecipe.getRemaining() >= 0) {
                        return CraftingRecipeComponent.countItem(storedItems, craftingRecipe.getResult().getItem()) < craftingRecipe.getRemaining();
                    }
                    return true;
                }).toList();

            }
        }
        if (list.isEmpty()) {
            return false;
        }
        // The list is copied into a mutable ArrayList before caching it for start.
        recipes = new ArrayList<>(list);
        return true;
    }

    @Override
    protected void stop(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        recipes = null;
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        recipes.forEach(r -> {
            // Equal ingredients are tallied, keyed by Ingredient equality, so one request covers
            // them all. For example, planks, planks and stick become planks 2 and stick 1.
            Map<Ingredient, Integer> countMap = new HashMap<>();
            for (Ingredient ingredient : r.getIngredients()) {
                countMap.merge(ingredient, 1, Integer::sum);
            }
            for (Map.Entry<Ingredient, Integer> ingredientIntegerEntry : countMap.entrySet()) {
                // A request is added per recipe, so an ingredient shared by two cached recipes
                // produces two separate hold requests.
                VillageMob.HoldInfo holdInfo = new VillageMob.HoldInfo(ingredientIntegerEntry.getKey(), ingredientIntegerEntry.getValue(), false, false);
                entity.addWantToHold(holdInfo);
            }
        });
    }

}
