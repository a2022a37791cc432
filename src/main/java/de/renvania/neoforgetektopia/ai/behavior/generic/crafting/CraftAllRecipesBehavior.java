/*
 * Lets a village mob that has a crafting workplace craft one shapeless recipe per run from its own
 * inventory. checkExtraStartConditions picks a matching recipe whose result is not already stocked
 * and stores it in recipe. start sends the mob to the workplace. tick waits 60 ticks beside it,
 * then consumes the ingredients and rolls back on a shortage. stop clears the recipe, the working
 * flag and the tick counter. The CRAFT_ITEM_CHANGE memory gates retries: it is erased when nothing
 * can be crafted, so the behavior stays dormant until that memory is set again.
 */
package de.renvania.neoforgetektopia.ai.behavior.generic.crafting;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.CraftingWorkPlace;
import de.renvania.neoforgetektopia.recipe.VillageMobCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.absdone.VillageMobShapelessCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillageMobInvInput;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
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

import org.jetbrains.annotations.NotNull;

/**
 * E must be both a village mob and a crafting-workplace holder; R fixes which recipe type is
 * looked up in the level's recipe manager.
 */
public class CraftAllRecipesBehavior<E extends VillageMob & CraftingWorkPlace, R extends VillageMobShapelessCraftingRecipe> extends Behavior<E> {

    private final RecipeType<R> recipeType;
    /**
     * Recipe chosen by the start check; null means there is nothing left to craft, which makes
     * canStillUse end the run.
     */
    private R recipe;
    private BlockPos workPos;
    /**
     * Size of the filtered candidate list when the recipe was chosen; a value of 1 lets tick erase
     * CRAFT_ITEM_CHANGE once that last candidate no longer matches.
     */
    private int countOfRecipes;
    /**
     * Ticks spent within reach of the workplace; crafting happens at 60, and stop resets it.
     */
    private int ticks = 0;

    /**
     * The brain considers this behavior only with no walk target and no working flag, and with the
     * village center, crafting workplace and CRAFT_ITEM_CHANGE memories present. 400 is the run's
     * duration in ticks, after which it stops even if no craft happened.
     */
    public CraftAllRecipesBehavior(final RecipeType<R> recipeType) {
        // ToDo execute this Behavior even if Mod is stopped idle
        super(
                Map.of(
                        MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                        ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT,
                        ModMemoryModules.IS_WORKING.get(), MemoryStatus.VALUE_ABSENT,
                        ModMemoryModules.CRAFTING_WORKPLACE.get(), MemoryStatus.VALUE_PRESENT,
                        ModMemoryModules.CRAFT_ITEM_CHANGE.get(), MemoryStatus.VALUE_PRESENT
                ),
                400
        );
        this.recipeType = recipeType;
    }

    @Override
    protected boolean checkExtraStartConditions(final ServerLevel level, final @NotNull E owner) {
        // A mob that cannot work fails here without touching CRAFT_ITEM_CHANGE, so it is checked
        // again later.
        if (!owner.canWork()) {
            return false;
        }
        final VillageMobInvInput villageMobInvInput = new VillageMobInvInput(owner);
        final List<RecipeHolder<R>> allRecipesFor = level.getRecipeManager().getAllRecipesFor(this.recipeType);
        // When no recipes of this type exist, or none match the inventory, the trigger memory is
        // erased so the check is not rerun until something sets it again.
        if (allRecipesFor.isEmpty()) {
            owner.getBrain().eraseMemory(ModMemoryModules.CRAFT_ITEM_CHANGE.get());
            return false;
        }

        List<RecipeHolder<R>> validRecipes = new ArrayList<>();
        for (RecipeHolder<R> recipeHolder : allRecipesFor) {
            if (recipeHolder.value().matches(villageMobInvInput, level)) {
                validRecipes.add(recipeHolder);
            }
        }

        if (validRecipes.isEmpty()) {
            owner.getBrain().eraseMemory(ModMemoryModules.CRAFT_ITEM_CHANGE.get());
            return false;
        }

        // A missing village fails the check but keeps CRAFT_ITEM_CHANGE.
        final Optional<Village> village = owner.getVillage(level);
        if (village.isEmpty()) {
            return false;
        }

        // filter out first the Inventory
        List<R> list = validRecipes.stream().map(RecipeHolder::value).sorted(Comparator.comparingInt(VillageMobCraftingRecipe::getPrio)).filter(cookCraftRecipe -> {
            // todo do sorting by Remaining
            if (cookCraftRecipe.getRemaining() < 0) {
                // A negative remaining means there is no stock limit, so such a recipe is always
                // kept.
                return true;
            }
            // Otherwise the recipe is dropped when a single inventory stack of its result already
            // holds at least remaining items. Counts across stacks are not summed: with remaining
            // 16, two stacks of 10 keep the recipe.
            return owner.getHoleInv().getItems().stream().noneMatch(itemStack -> itemStack.is(cookCraftRecipe.getResult().getItem()) &&
                    itemStack.getCount() >= cookCraftRecipe.getRemaining());
        }).toList();
        if (list.isEmpty()) {
            return false;
        }

        // if field test ob items da sind auf storages
        final List<Structure> structureList = village.get().getStructure(StructureTypeEnum.STORAGE);

        // Only the village's first storage structure is inspected, and only when it is a
        // StorageStructure; the same per-stack stock test is applied to its chest items.
        if (!structureList.isEmpty()) {
            final Structure structure = structureList.getFirst();

            if (structure instanceof StorageStructure storage) {
                final List<ItemStack> storedItems = storage.getAllItemsInChests().stream().map(Tuple::getB).toList();

                list = list.stream().filter(cookCraftRecipe -> {
                    // todo do sorting by Remaining
                    if (cookCraftRecipe.getRemaining() < 0) {
                        return true;
                    }
                    return storedItems.stream().noneMatch(itemStack -> itemStack.is(cookCraftRecipe.getResult().getItem()) &&
                            itemStack.getCount() >= cookCraftRecipe.getRemaining());
                }).toList();
                if (list.isEmpty()) {
                    return false;
                }
            }
        }

        // Candidates stay in ascending getPrio order through both filters, so the first one has
        // the smallest priority value.
        this.recipe = list.getFirst();
        this.countOfRecipes = list.size();
        return true;
    }

    @Override
    protected void start(final @NotNull ServerLevel level, final @NotNull E entity, final long gameTime) {
        //noinspection OptionalGetWithoutIsPresent
        final Optional<GlobalPos> memory = entity.getBrain().getMemory(ModMemoryModules.CRAFTING_WORKPLACE.get());
        // Clearing recipe makes canStillUse false, so the run ends right after start.
        if (memory.isEmpty()) {
            this.recipe = null;
            return;
        }
        if (entity.inValidateCraftingWorkStation()) {
            this.recipe = null;
            return;
        }
        this.workPos = memory.get().pos();
        // The walk target uses speed 1.0 and an acceptable distance of 1; tick only acts once the
        // mob is within 1.5 blocks of this position.
        entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(this.workPos, 1.0F, 1));
        entity.setWorking();
    }

    @Override
    protected boolean canStillUse(final @NotNull ServerLevel level, final @NotNull E entity, final long gameTime) {
        return this.recipe != null;
    }

    @Override
    protected void stop(final @NotNull ServerLevel level, final @NotNull E entity, final long gameTime) {
        // Resetting recipe and ticks makes the next start check choose afresh and the 60-tick wait
        // begin again.
        this.recipe = null;
        entity.getBrain().eraseMemory(ModMemoryModules.IS_WORKING.get());
        this.ticks = 0;
    }

    @Override
    protected void tick(final @NotNull ServerLevel level, final @NotNull E owner, final long gameTime) {
        // The counter only advances while the mob is close, so walking time does not count toward
        // the 60 ticks.
        if (owner.blockPosition().closerThan(this.workPos, 1.5)) {

            if (this.ticks >= 60) {

                final Map<Integer, ItemStack> consumedMap = new HashMap<>();
                boolean enough = true;

                // Each ingredient takes exactly one item from the first matching slot, and
                // consumedMap records per slot how much was taken so a shortage can be undone. For
                // example, two plank ingredients with 3 planks in slot 0 leave 1 plank and record
                // 2 for slot 0.
                for (Ingredient requiredStack : this.recipe.getIngredients()) {
                    int remaining = 1;

                    for (int i = 0; i < owner.getInventory().getContainerSize(); i++) {
                        ItemStack invStack = owner.getInventory().getItem(i);

                        if (requiredStack.test(invStack) && !invStack.isEmpty()) {
                            int toRemove = Math.min(remaining, invStack.getCount());
                            // Clone für Verbrauchstracking
                            ItemStack removed = invStack.copy();
                            removed.setCount(toRemove);

                            // Verbrauch merken
                            consumedMap.put(i, consumedMap.getOrDefault(i, ItemStack.EMPTY).copy());
                            if (consumedMap.get(i).isEmpty())
                                consumedMap.put(i, removed);
                            else
                                consumedMap.get(i).grow(toRemove);

                            invStack.shrink(toRemove);
                            remaining -= toRemove;

                            if (remaining <= 0) break; // genug gefunden
                        }
                    }

                    // One unmatched ingredient aborts the whole craft.
                    if (remaining > 0) {
                        enough = false; // fehlender Ingredient → Craften abbrechen
                        break;
                    }
                }

                // The rollback puts each recorded stack back into a slot that was emptied, or adds
                // its count to a slot that still holds items. recipe stays set and ticks stays at
                // 60, so the attempt repeats on the next tick until the run times out.
                if (!enough) {
                    // Rollback
                    for (Map.Entry<Integer, ItemStack> entry : consumedMap.entrySet()) {
                        final ItemStack current = owner.getInventory().getItem(entry.getKey());
                        if (current.isEmpty()) {
                            // Item wurde komplett verbraucht → zurücklegen
                            owner.getInventory().setItem(entry.getKey(), entry.getValue());
                        } else {
                            // Item existiert noch → einfach Menge hochzählen
                            current.grow(entry.getValue().getCount());
                        }
                    }
                    return; // Rollback abgeschlossen, nichts craften
                }

                // On success the mob gains the recipe's XP and food cost, and the result goes into
                // its inventory.
                owner.rewardXP(this.recipe.getXpReward());
                owner.addExhaustion(this.recipe.getFoodCost());
                owner.getInventory().addItem(this.recipe.getResult());

                // ToDo performance improvements, this whole thing here after finish work
                if (this.countOfRecipes <= 1 && !this.recipe.matches(new VillageMobInvInput(owner), level)) {
                    owner.getBrain().eraseMemory(ModMemoryModules.CRAFT_ITEM_CHANGE.get());
                }

                // Clearing recipe ends the run through canStillUse, so each run crafts at most
                // once.
                this.recipe = null;
                return;
            }
            this.ticks++;

        }
    }
}
