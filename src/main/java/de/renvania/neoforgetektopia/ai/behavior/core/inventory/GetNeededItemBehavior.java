/*
 * Makes a village mob fetch an item it needs from a chest in its village's first storage
 * structure. The start check first looks for a tool that beats any the mob holds for one of its
 * needed tool tags. Failing that, it looks for any stack that tops up a wantToHold entry, and it
 * starts only if the chosen stack fits the inventory. start sets a walk target to the chest, and
 * tick, once the mob is close, moves the goal stack from the first matching chest slot into the
 * inventory and clears the goal, which ends the behavior through canStillUse. wasWorking lets stop
 * leave the working flag as it was before start.
 */
package de.renvania.neoforgetektopia.ai.behavior.core.inventory;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.helper.InventoryVillageMobUtil;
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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Tuple;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.jetbrains.annotations.NotNull;

public class GetNeededItemBehavior extends Behavior<VillageMob> {
    /**
     * Chest position and the stack to take from it, including the count to take; null once the
     * item has been taken or when nothing is wanted.
     */
    private Tuple<BlockPos, ItemStack> goal;
    /**
     * Working state from before start, so stop only clears a flag that start itself set.
     */
    private boolean wasWorking;

    public GetNeededItemBehavior() {
        super(Map.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT));
    }


    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull VillageMob owner) {
        // Does not run while a workplace-to-release memory is present.
        if (owner.getBrain().hasMemoryValue(ModMemoryModules.WORKPLACE_TO_RELEASE.get())) return false;
        goal = getFirstItemOfInterest(owner, level).orElse(null);
        return (goal != null && owner.getInventory().canAddItem(goal.getB()));
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        if (goal != null) {
            entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(goal.getA(), 1, 1));
            wasWorking = entity.isWorking();
            entity.startWorking();
        }
    }

    @Override
    protected void tick(@NotNull ServerLevel level, @NotNull VillageMob owner, long gameTime) {
        if (goal == null) return;
        // Same reach rule as dropping: the mob's block must be strictly closer than 1.5 blocks to
        // the chest by squared distance.
        if (!owner.blockPosition().closerThan(goal.getA(), 1.5)) return;
        BlockEntity chest = level.getBlockEntity(goal.getA());
        // Only chest block entities are read here; any other block at the goal leaves the goal
        // set, so the behavior keeps running without taking anything.
        if (chest instanceof ChestBlockEntity block) {
            for (int i = 0; i < block.getContainerSize(); i++) {
                ItemStack current = block.getItem(i);
                // A match needs the same item and components, not the same count; removeItem takes
                // at most the goal count, so a goal of 6 taken from a slot of 4 yields 4.
                if (ItemStack.isSameItemSameComponents(current, goal.getB())) {
                    ItemStack removed = block.removeItem(i, goal.getB().getCount());
                    if (!removed.isEmpty()) {
                        owner.getInventory().addItem(removed);
                        block.setChanged();
                        goal = null;
                    }
                    // Returns after the first matching slot even if it yielded nothing, so later
                    // slots are not tried in the same tick.
                    return;
                }
            }
        }
    }

    @Override
    protected void stop(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        // A mob that was already working when the behavior started stays working.
        if (!wasWorking) entity.stopWorking();
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        return goal != null;
    }

    @NotNull
    private Optional<Tuple<BlockPos, ItemStack>> getFirstItemOfInterest(VillageMob entity, ServerLevel level) {
        Optional<Village> optionalVillage = entity.getVillage(level);
        if (optionalVillage.isEmpty()) return Optional.empty();
        List<Structure> structures = optionalVillage.get().getStructure(StructureTypeEnum.STORAGE);
        if (structures.isEmpty()) return Optional.empty();
        Structure firstStructure = structures.getFirst();
        if (firstStructure instanceof StorageStructure structure) {
            //GET needed tools.
            for (Tuple<BlockPos, ItemStack> tuple : structure.getAllItemsInChests()) {
                ItemStack stack = tuple.getB();
                if (stack.isEmpty()) {
                    continue;
                }
                for (TagKey<Item> itemTagKey : entity.neededTools()) {
                    if (stack.is(itemTagKey)) {
                        List<ItemStack> itemStacks = new ArrayList<>();
                        for (ItemStack invStack : entity.getWholeInv()) {
                            if (invStack.is(itemTagKey)) itemStacks.add(invStack);
                        }
                        // Best utility score among inventory items with this tag; an empty result
                        // means the mob holds no item of that tag at all.
                        Optional<Double> max = itemStacks.stream().map(InventoryVillageMobUtil::getUtilityScore).max(Comparator.naturalOrder());
                        if (max.isEmpty()) {
                            return Optional.of(new Tuple<>(tuple.getA(), stack));
                        } else if (max.get() < InventoryVillageMobUtil.getUtilityScore(stack)) {
                            return Optional.of(new Tuple<>(tuple.getA(), stack));
                        }
                    }
                }
            }
            //EVERYTHING else
            List<VillageMob.HoldInfo> needs = entity.wantToHold();
            for (Tuple<BlockPos, ItemStack> tuple : structure.getAllItemsInChests()) {
                ItemStack stack = tuple.getB();
                if (stack.isEmpty()) {
                    continue;
                }
                for (VillageMob.HoldInfo entry : needs) {
                    Ingredient ingredient = entry.key();
                    int needed = entry.count();
                    // Entries with a count of zero or below are ignored.
                    if (ingredient.test(stack) && needed > 0) {
                        int alreadyInInventory = 0;
                        for (ItemStack invStack : entity.getWholeInv()) {
                            // An identical stack always counts toward the need; when allTypesOfIt
                            // is false, any other inventory item the ingredient accepts also
                            // counts.
                            if (ItemStack.isSameItemSameComponents(stack, invStack)) {
                                alreadyInInventory += invStack.getCount();
                            } else if (!entry.allTypesOfIt() && ingredient.test(invStack)) {
                                alreadyInInventory += invStack.getCount();
                            }
                        }
                        if (alreadyInInventory < needed) {
                            // Example: with a need of 16, 10 held and a chest stack of 32, toTake
                            // is min(32, 6) = 6; the copy leaves the chest stack itself untouched
                            // here.
                            int toTake = Math.min(stack.getCount(), needed - alreadyInInventory);
                            ItemStack taken = stack.copy();
                            taken.setCount(toTake);
                            return Optional.of(new Tuple<>(tuple.getA(), taken));
                        }
                    }
                }
            }
            return Optional.empty();
        } else {
            return Optional.empty();
        }
    }
}
