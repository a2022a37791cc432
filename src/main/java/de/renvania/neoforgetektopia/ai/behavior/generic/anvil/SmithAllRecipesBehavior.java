/*
 * Drives a village mob that works at an anvil to produce one result of a recipe whose ingredients
 * it already carries. checkExtraStartConditions picks the recipe and records how many candidates
 * there were. start sends the mob to its anvil workplace and marks it working, and tick waits 60
 * in-range ticks before consuming one item per ingredient and adding the result. stop clears the
 * recipe, the IS_WORKING memory and the tick counter. The SMITH_ITEM_CHANGE memory gates the whole
 * behavior and is erased when no recipe matches.
 */
package de.renvania.neoforgetektopia.ai.behavior.generic.anvil;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.AnvilWorkPlace;
import de.renvania.neoforgetektopia.recipe.VillageMobCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.absdone.VillageMobShapelessCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillageMobInvInput;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.StorageStructure;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Tuple;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

import org.jetbrains.annotations.NotNull;

public class SmithAllRecipesBehavior<E extends VillageMob & AnvilWorkPlace,R extends VillageMobShapelessCraftingRecipe> extends Behavior<E> {

    private final RecipeType<R> recipeType;
    /**
     * Chosen in checkExtraStartConditions; setting it to null anywhere makes canStillUse false and
     * ends the run.
     */
    private R recipe;
    /**
     * Anvil position taken from the ANVIL_WORKPLACE memory in start, used by tick for the distance
     * check.
     */
    private BlockPos workPos;
    /**
     * Number of candidates at the start check; tick only erases SMITH_ITEM_CHANGE when this was at
     * most 1.
     */
    private int countOfRecipes;

    /**
     * Ticks spent within reach of the anvil; it is reset only in stop.
     */
    private int ticks = 0;

    public SmithAllRecipesBehavior(RecipeType<R> recipeType) {
        // Requires no current walk target, a known village center and anvil workplace, a pending
        // SMITH_ITEM_CHANGE and no IS_WORKING memory; 400 is the duration given to Behavior.
        super(
                Map.of(
                        MemoryModuleType.WALK_TARGET,MemoryStatus.VALUE_ABSENT,
                        ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT,
                        ModMemoryModules.IS_WORKING.get(), MemoryStatus.VALUE_ABSENT,
                        ModMemoryModules.ANVIL_WORKPLACE.get(), MemoryStatus.VALUE_PRESENT,
                        ModMemoryModules.SMITH_ITEM_CHANGE.get(), MemoryStatus.VALUE_PRESENT
                ),
                400
        );
        this.recipeType = recipeType;
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel i_serverLevel, @NotNull E e_villageMob) {
        if(!e_villageMob.canWork()){
            return false;
        }
        var temp = new VillageMobInvInput(e_villageMob);
        var list = i_serverLevel.getRecipeManager().getAllRecipesFor(recipeType);

        if(list.isEmpty()){
            // Erasing SMITH_ITEM_CHANGE means the memory requirement is no longer met, so the
            // behavior stays idle until that memory is set again.
            e_villageMob.getBrain().eraseMemory(ModMemoryModules.SMITH_ITEM_CHANGE.get());
            return false;
        }

        var validRecipes = new ArrayList<RecipeHolder<R>>();
        for(var entry : list){
            // Unlike the hold behaviors, only recipes the inventory already matches are kept here.
            if(entry.value().matches(temp,i_serverLevel)){
                validRecipes.add(entry);
            }
        }

        if(validRecipes.isEmpty()){
            e_villageMob.getBrain().eraseMemory(ModMemoryModules.SMITH_ITEM_CHANGE.get());
            return false;
        }

        // Check Parent
        var parent = e_villageMob.getVillage(i_serverLevel);
        if(parent.isEmpty()){
            return false;
        }

        // Sorted ascending by getPrio, so getFirst takes the lowest priority value. The filter
        // applies the stock cap to the mob's getHoleInv items: a cap of 4 with 3 result items held
        // keeps the recipe, while 4 drops it; a negative cap keeps it.
        List<R> craftingRecipeList = validRecipes.stream().map(RecipeHolder::value)
                .sorted(Comparator.comparingInt(VillageMobCraftingRecipe::getPrio)).filter(R -> {
            if(R.getRemaining() >= 0){
                return e_villageMob.getHoleInv().getItems().stream()
                        .filter(itemStack -> itemStack.is(R.getResult().getItem()))
                        .mapToInt(ItemStack::getCount).sum() < R.getRemaining();
            } else {
                return true;
            }
        }).toList();
        if(craftingRecipeList.isEmpty()){
            return false;
        }

        // Check if in storages
        var storages = parent.get().getStructure(StructureTypeEnum.STORAGE);
        // Repeats the cap against chest contents of the first storage if it is a StorageStructure;
        // with no storage the list passes through unchanged.
        if (!storages.isEmpty()) {
            var storage = storages.getFirst();
            if (storage instanceof StorageStructure storageStructure) {
                List<ItemStack> itemsInChests = storageStructure.getAllItemsInChests().stream().map(Tuple::getB).toList();
                craftingRecipeList = craftingRecipeList.stream().filter(R -> {
                    if (R.getRemaining() >= 0) {
                        return itemsInChests.stream()
                                .filter(itemStack -> itemStack.is(R.getResult().getItem()))
                                .mapToInt(ItemStack::getCount).sum() < R.getRemaining();
                    } else {
                        return true;
                    }
                }).toList();
                if(craftingRecipeList.isEmpty()){
                    return false;
                }
            }
        }


        recipe = craftingRecipeList.getFirst();
        // Counts every remaining candidate, not only the chosen one.
        countOfRecipes = craftingRecipeList.size();
        return true;
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull E entity, long gameTime) {

        var optionalWorkStation = entity.getBrain().getMemory(ModMemoryModules.ANVIL_WORKPLACE.get());
        // Clearing the recipe makes canStillUse return false, so the run ends without walking.
        if(optionalWorkStation.isEmpty()){
            recipe = null;
            return;
        }

        if(entity.inValidateAnvilWorkStation()){
            recipe = null;
            return;
        }

        workPos = optionalWorkStation.get().pos();

        // Walk target at speed 1 that counts as reached within 1 block.
        entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET,new WalkTarget(workPos,1,1));

        entity.setWorking();
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull E entity, long gameTime) {
        return recipe != null;
    }

    @Override
    protected void stop(@NotNull ServerLevel level, @NotNull E entity, long gameTime) {
        recipe = null;
        entity.getBrain().eraseMemory(ModMemoryModules.IS_WORKING.get());
        ticks = 0;
    }

    @Override
    protected void tick(@NotNull ServerLevel level, @NotNull E owner, long gameTime) {
        // closerThan compares squared distance, so only positions less than 1.5 blocks away count;
        // ticks only advance while the mob is that close.
        if(owner.blockPosition().closerThan(workPos,1.5)){

            // 60 in-range ticks must pass first; after that, each in-range tick attempts the craft
            // until it succeeds or the run ends.
            if(ticks >= 60){

                // Maps a slot index to the items taken from that slot, so a partial consumption
                // can be undone.
                Map<Integer,ItemStack> consumedMap = new HashMap<>();
                boolean enough = true;

                outerLoop:
                for (var requiredStack : recipe.getIngredients()) {

                    // Each ingredient needs exactly one item, so toRemove is always 1 and slots
                    // are scanned from slot 0.
                    int remaining = 1;
                    for (int i = 0; i < owner.getInventory().getContainerSize(); i++) {
                        ItemStack invStack = owner.getInventory().getItem(i);
                        if(!requiredStack.test(invStack) || invStack.isEmpty()) continue;
                        int toRemove = Math.min(remaining, invStack.getCount());

                        var removed = invStack.copy();
                        removed.setCount(toRemove);
                        // A slot used by two ingredients accumulates: the first stores a one-item
                        // copy, and the second grows it to 2.
                        consumedMap.put(i, consumedMap.getOrDefault(i, ItemStack.EMPTY).copy());
                        if(consumedMap.get(i).isEmpty()) {
                            consumedMap.put(i, removed);
                        } else {
                            consumedMap.get(i).grow(toRemove);
                        }

                        invStack.shrink(toRemove);
                        remaining -= toRemove;

                        // Moves on to the next ingredient as soon as this one is satisfied.
                        if (remaining <= 0) continue outerLoop;
                    }
                    if (remaining > 0) {
                        enough = false;
                        break;
                    }
                }

                // Rollback example: with ingredients [A, A] and a single A in slot 0, the first
                // ingredient takes it and the second finds slot 0 empty, so slot 0 is set back to
                // the saved one-item copy.
                if(!enough) {
                    for (var entry : consumedMap.entrySet()) {
                        ItemStack current = owner.getInventory().getItem(entry.getKey());
                        if (current.isEmpty()) {
                            owner.getInventory().setItem(entry.getKey(), entry.getValue());
                        } else {
                            current.grow(entry.getValue().getCount());
                        }
                    }
                    // Returns with recipe still set and ticks at 60 or more, so the attempt
                    // repeats on the next in-range tick.
                    return;
                }

                // XP, exhaustion and the result are applied only after every ingredient was taken.
                owner.rewardXP(recipe.getXpReward());
                owner.addExhaustion(recipe.getFoodCost());

                owner.getInventory().addItem(recipe.getResult());

                // SMITH_ITEM_CHANGE is erased only when the check found a single candidate and the
                // inventory no longer matches this recipe; with more candidates it stays, and the
                // next start check picks again.
                if(countOfRecipes <= 1 && !recipe.matches(new VillageMobInvInput(owner),level)){
                    owner.getBrain().eraseMemory(ModMemoryModules.SMITH_ITEM_CHANGE.get());
                }
                // Ends after one result: canStillUse turns false, and stop resets ticks and
                // IS_WORKING.
                recipe = null;
            } else {
                ticks++;
            }

        }
    }
}
