/*
 * Picks crafting recipes of one recipe type that a village mob cannot yet make from its inventory,
 * and registers their ingredients as items the mob wants to hold. checkExtraStartConditions does
 * all the selection and stores the result in the recipe field. start turns each stored recipe into
 * HoldInfo entries on the mob, and stop clears the field. A village is required, while a storage
 * structure is optional and only narrows the list.
 */
package de.renvania.neoforgetektopia.ai.behavior.generic;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.recipe.VillageMobCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.absdone.VillageMobShapelessCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillageMobInvInput;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.StorageStructure;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Tuple;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

import org.jetbrains.annotations.NotNull;

public class AddHoldFromCraftingRecipesBehavior<E extends VillageMob, R extends VillageMobShapelessCraftingRecipe> extends Behavior<E> {

    /**
     * Candidate recipes chosen by checkExtraStartConditions, highest getPrio first; start reads
     * this list, and it is only set between a successful check and stop.
     */
    private List<R> recipe;
    private final RecipeType<R> recipeType;

    public AddHoldFromCraftingRecipesBehavior(RecipeType<R> recipe) {
        // No memory requirements; 200 is the duration handed to Behavior.
        super(Map.of(), 200);
        recipeType = recipe;
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel i_serverLevel, @NotNull E e_villageMob) {
        var temp = new VillageMobInvInput(e_villageMob);

        var list = i_serverLevel.getRecipeManager().getAllRecipesFor(recipeType);
        if(list.isEmpty()){
            return false;
        }

        // If any recipe of the type already matches the current inventory, the mob has what it
        // needs and the behavior does not start.
        for(var entry : list){
            if(entry.value().matches(temp,i_serverLevel)){
                return false;
            }
        }

        var parent = e_villageMob.getVillage(i_serverLevel);
        if(parent.isEmpty()){
            return false;
        }

        // Sorted descending by getPrio, so a priority 5 recipe comes before a priority 1 recipe.
        List<R> craftingRecipeList = list.stream().map(RecipeHolder::value)
                .sorted(Comparator.comparingInt(VillageMobCraftingRecipe::getPrio).reversed()).toList();
        if(craftingRecipeList.isEmpty()){
            return false;
        }

        // Check if in storages
        var storages = parent.get().getStructure(StructureTypeEnum.STORAGE);
        // Only the first storage structure is checked, and only when it is a StorageStructure;
        // without one, every recipe stays a candidate.
        if (!storages.isEmpty()){
            var storage = storages.getFirst();
            if (storage instanceof StorageStructure storageStructure) {
                List<ItemStack> itemsInChests = storageStructure.getAllItemsInChests().stream().map(Tuple::getB).toList();
                craftingRecipeList = craftingRecipeList.stream().filter(R -> {
                    // A non-negative getRemaining acts as a stock cap: with cap 16 and chests
                    // holding 10 and 4 of the result item, 14 < 16 keeps the recipe, while 16 or
                    // more drops it. A negative value means there is no cap.
                    if(R.getRemaining() >= 0){
                        return itemsInChests.stream()
                                .filter(itemStack -> itemStack.is(R.getResult().getItem()))
                                .mapToInt(ItemStack::getCount).sum() < R.getRemaining();
                    } else {
                        return true;
                    }
                }).toList();
            }
        }

        if(craftingRecipeList.isEmpty()){
            return false;
        }

        recipe = new ArrayList<>(craftingRecipeList);

        return true;
    }

    @Override
    protected void stop(@NotNull ServerLevel level, @NotNull E e_villageMob, long gameTime) {
        recipe = null;
    }

    @SuppressWarnings("RedundantSuppression")
    @Override
    protected void start(@NotNull ServerLevel level, @NotNull E entity, long gameTime) {

        recipe.forEach(r -> {
            // Repeated ingredients collapse into one entry with a count: ingredients [A, A, B]
            // give A→2 and B→1, provided the two A entries are equal as map keys.
            Map<Ingredient, Integer> wantHoldMap = new HashMap<>();
            for (var ingredient : r.getIngredients()) {
                wantHoldMap.merge(ingredient, 1, Integer::sum);
            }
            for(var entry : wantHoldMap.entrySet()) {
                // Each recipe builds its own map, so recipes that share an ingredient each add a
                // separate HoldInfo for it.
                VillageMob.HoldInfo holdInfo = new VillageMob.HoldInfo(entry.getKey(), entry.getValue(), false, false);
                entity.addWantToHold(holdInfo);
            }
        });

    }
}
