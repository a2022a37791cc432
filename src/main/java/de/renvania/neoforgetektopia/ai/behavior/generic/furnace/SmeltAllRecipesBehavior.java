/*
 * Runs one custom smelt for a village mob. `checkExtraStartConditions` picks the recipe with the
 * lowest `getPrio` that matches the mob's inventory and whose output is still below its stock
 * limit. `start` takes one input item out of the inventory and walks the mob to its furnace
 * workplace. `tick` waits beside the furnace, then either adds the result to the inventory or puts
 * the input into a vanilla furnace. The `recipe` field also serves as the running flag: nulling it
 * ends the run through `canStillUse`, and `stop` gives the held item back only if `recipe` is
 * still set.
 */
package de.renvania.neoforgetektopia.ai.behavior.generic.furnace;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.FurnaceWorkPlace;
import de.renvania.neoforgetektopia.recipe.VillageMobCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.absdone.VillageModSmeltRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillageMobInvInput;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.StorageStructure;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Tuple;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.neoforged.neoforge.common.crafting.DataComponentIngredient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * `E` must be both a `VillageMob` and a `FurnaceWorkPlace`. `R` is the custom smelt recipe type
 * that `recipeType` looks up.
 */
public class SmeltAllRecipesBehavior<E extends VillageMob & FurnaceWorkPlace, R extends VillageModSmeltRecipe> extends Behavior<E> {

    private final RecipeType<R> recipeType;

    /**
     * The recipe chosen by the start check. Null means nothing is left to do, so `canStillUse`
     * ends the run and `stop` keeps the ingredient.
     */
    @Nullable
    private R recipe;
    private BlockPos workPos;
    /**
     * How many candidate recipes survived filtering. `tick` only clears `SMELT_ITEM_CHANGE` when
     * this is at most one.
     */
    private int countOfRecipes;
    /**
     * Counts only ticks spent within 1.5 blocks of `workPos`. `stop` resets it to zero.
     */
    private int ticks = 0;
    /**
     * True when a vanilla smelting recipe with a data-component ingredient covers all of the
     * chosen recipe's ingredients. In that case the item goes into the furnace block instead of
     * becoming the result directly.
     */
    private boolean putInFurnace;
    private FurnaceBlockEntity entity;
    private RecipeHolder<SmeltingRecipe> smeltingRecipeRecipeHolder;

    /**
     * The single item taken from the mob's inventory in `start`. It is either consumed in `tick`
     * or added back in `stop`.
     */
    private ItemStack ingredient;


    public SmeltAllRecipesBehavior(RecipeType<R> recipeType) {
        // The mob must have no walk target and must not already be working, with a village center,
        // a furnace workplace and `SMELT_ITEM_CHANGE` set. A run lasts at most 400 ticks; if it
        // times out, `stop` returns the ingredient.
        super(Map.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT,
                ModMemoryModules.IS_WORKING.get(), MemoryStatus.VALUE_ABSENT,
                ModMemoryModules.FURNACE_WORKPLACE.get(), MemoryStatus.VALUE_PRESENT,
                ModMemoryModules.SMELT_ITEM_CHANGE.get(), MemoryStatus.VALUE_PRESENT
        ), 400);
        this.recipeType = recipeType;
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel serverLevel, @NotNull E villageMob) {

        //Prüfe ob der Mob überhaupt arbeiten kann
        if (!villageMob.canWork())
            return false;

        //Hole alle Rezepte dieses Typs
        VillageMobInvInput villageMobInvInput = new VillageMobInvInput(villageMob);
        List<RecipeHolder<R>> allRecipesFor = serverLevel.getRecipeManager().getAllRecipesFor(this.recipeType);
        // Erasing `SMELT_ITEM_CHANGE` removes a required memory, so this behavior stays unchecked
        // until something sets that memory again.
        if (allRecipesFor.isEmpty()){
            villageMob.getBrain().eraseMemory(ModMemoryModules.SMELT_ITEM_CHANGE.get());
            return false;
        }

        //prüfe ob für diese das aktuelle Inventar passt
        List<RecipeHolder<R>> validRecipes = new ArrayList<>();
        for (RecipeHolder<R> cookCraftRecipeRecipeHolder : allRecipesFor) {
            if (cookCraftRecipeRecipeHolder.value().matches(villageMobInvInput, serverLevel))
                validRecipes.add(cookCraftRecipeRecipeHolder);
        }
        // Same as above: with no matching recipe, the mob stops re-checking until its inventory
        // change is signalled again.
        if (validRecipes.isEmpty()){
            villageMob.getBrain().eraseMemory(ModMemoryModules.SMELT_ITEM_CHANGE.get());
            return false;
        }

        Optional<Village> village = villageMob.getVillage(serverLevel);
        if (village.isEmpty())
            return false;

        //Nach Priorität sortieren und Rezepte verwerfen, deren Ergebnis schon in ausreichender Menge vorhanden ist
        List<R> list = validRecipes.stream().map(RecipeHolder::value).sorted(Comparator.comparingInt(VillageMobCraftingRecipe::getPrio)).filter(smeltRecipe -> {
            if (smeltRecipe.getRemaining() < 0)
                return true;
            return villageMob.getHoleInv().getItems().stream().filter(itemStack -> itemStack.is(smeltRecipe.getResult().getItem())).mapToInt(ItemStack::getCount).sum() < smeltRecipe.getRemaining();
        }).toList();
        if (list.isEmpty())
            return false;

        // Only the first storage structure is consulted. The same stock limit is applied again to
        // the items in its chests.
        List<Structure> structureList = village.get().getStructure(StructureTypeEnum.STORAGE);
        if (!structureList.isEmpty()) {
            Structure structure = structureList.getFirst();
            if (structure instanceof StorageStructure storage) {
                List<ItemStack> allItemsInChest = storage.getAllItemsInChests().stream().map(Tuple::getB).toList();
                list = list.stream().filter(cookCraftRecipe -> {
                    if (cookCraftRecipe.getRemaining() < 0)
                        return true;
                    return allItemsInChest.stream().filter(itemStack -> itemStack.is(cookCraftRecipe.getResult().getItem())).mapToInt(ItemStack::getCount).sum() < cookCraftRecipe.getRemaining();
                }).toList();
                if (list.isEmpty())
                    return false;
            }
        }


        this.recipe = list.getFirst();

        List<RecipeHolder<SmeltingRecipe>> smeltingRecipes = serverLevel.getRecipeManager().getAllRecipesFor(RecipeType.SMELTING);
        // Looks for vanilla smelting recipes that use a data-component ingredient and include
        // every ingredient of the chosen recipe. The first one found is later recorded on the
        // furnace as the recipe used.
        List<RecipeHolder<SmeltingRecipe>> putInFurnaceRecipes = smeltingRecipes.stream().filter(smeltingRecipeRecipeHolder -> smeltingRecipeRecipeHolder.value().getIngredients().stream().anyMatch(ingredient -> ingredient.getCustomIngredient() instanceof DataComponentIngredient)).
                filter(smeltingRecipeRecipeHolder -> smeltingRecipeRecipeHolder.value().getIngredients().containsAll(recipe.getIngredients())).toList();
        if (!putInFurnaceRecipes.isEmpty()){
            this.putInFurnace = true;
            this.smeltingRecipeRecipeHolder = putInFurnaceRecipes.getFirst();
        }

        this.countOfRecipes = list.size();
        return true;
    }

    @Override
    protected void start(@NotNull ServerLevel serverLevel, @NotNull E villageMob, long l) {
        Optional<GlobalPos> furnace = villageMob.getBrain().getMemory(ModMemoryModules.FURNACE_WORKPLACE.get());
        if (furnace.isEmpty()){
            this.recipe = null;
            return;
        }

        // Both aborts null `recipe` before any item is taken, so `stop` has nothing to return.
        if (villageMob.inValidateFurnaceWorkStation()){
            this.recipe = null;
            return;
        }

        this.workPos = furnace.get().pos();

        boolean enough = false;
        Ingredient ingredient = this.recipe.getInput();
        this.ingredient = ItemStack.EMPTY;
        // Removes exactly one item from the first slot whose stack matches the recipe input.
        for (int i = 0; i < villageMob.getInventory().getContainerSize(); i++) {
            ItemStack invStack = villageMob.getInventory().getItem(i);
            if (ingredient.test(invStack)) {
                this.ingredient = villageMob.getInventory().removeItem(i, 1);
                enough = true;
                break;
            }
        }
        if (!enough) {
            this.workPos = null;
            this.recipe = null;
            return;
        }

        if (this.putInFurnace){
            if (serverLevel.getBlockEntity(this.workPos) instanceof FurnaceBlockEntity furnaceBlockEntity){
                this.entity = furnaceBlockEntity;
                // Vanilla furnaces hold input in slot 0 and fuel in slot 1. The run aborts if
                // there is no fuel or the input slot is occupied, and the item is added back right
                // away.
                if (this.entity.getItem(1).isEmpty() || !this.entity.getItem(0).isEmpty()){
                    villageMob.getInventory().addItem(this.ingredient);
                    this.workPos = null;
                    this.recipe = null;
                    return;
                }
            }
        }


        // Walking to the furnace and marking the mob as working happen only once an ingredient is
        // actually held.
        villageMob.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(this.workPos, 1f, 1));
        villageMob.setWorking();
    }


    @Override
    protected boolean canStillUse(@NotNull ServerLevel serverLevel, @NotNull E villageMob, long l) {
        // Also keeps `tick` from running after `start` aborted with `workPos` unset.
        return this.recipe != null;
    }

    @Override
    protected void stop(@NotNull ServerLevel serverLevel, @NotNull E villageMob, long l) {
        // A non-null recipe means the run ended before `tick` finished, so the held ingredient is
        // returned.
        if (this.recipe != null)
            villageMob.getInventory().addItem(this.ingredient);
        this.recipe = null;
        this.entity = null;
        this.putInFurnace = false;
        villageMob.getBrain().eraseMemory(ModMemoryModules.IS_WORKING.get());
        this.ticks = 0;
    }

    @Override
    protected void tick(@NotNull ServerLevel serverLevel, @NotNull E villageMob, long l) {


        if (villageMob.blockPosition().closerThan(workPos, 1.5d)) {
            // Putting the item into a furnace takes 20 counted ticks, and crafting the result
            // directly takes 60. The work fires on the tick after the counter reaches the limit.
            if (this.ticks >= (this.putInFurnace ? 20 : 60)) {
                villageMob.rewardXP(recipe.getXpReward());
                villageMob.addExhaustion(recipe.getFoodCost());
                if (!putInFurnace) {
                    villageMob.getInventory().addItem(this.recipe.getResult());
                } else {
                    // The copy is placed into the furnace input slot. The furnace then smelts it
                    // itself, and the mob gets no direct result.
                    entity.setItem(0, this.ingredient.copy());
                    entity.setChanged();
                    entity.setRecipeUsed(smeltingRecipeRecipeHolder);
                }

                // `SMELT_ITEM_CHANGE` is erased only when this was the last candidate and the
                // inventory no longer matches it. Otherwise the next start check can pick another
                // recipe.
                if (this.countOfRecipes <= 1 && !this.recipe.matches(new VillageMobInvInput(villageMob), serverLevel)) {
                    villageMob.getBrain().eraseMemory(ModMemoryModules.SMELT_ITEM_CHANGE.get());
                }
                // Ends the run without returning the ingredient, since it was consumed above.
                this.recipe = null;
            } else this.ticks++;
        }

    }
}
