/*
 * Moves one stack from a village mob's inventory into a storage chest of its village. The start
 * check picks the stack and asks the village's first storage structure for a chest position. If it
 * gets one, it moves the items from the inventory into the main hand before returning true. start
 * walks the mob to that position. Once the mob is close enough, tick merges the held stack into
 * matching chest slots and then into the first empty one. The workPos field carries the chosen
 * chest from the check to tick, and clearing it ends the behavior.
 */
package de.renvania.neoforgetektopia.ai.behavior.core.inventory;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.helper.InventoryVillageMobUtil;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.StorageStructure;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DropSingleItemBehavior extends Behavior<VillageMob> {
    /**
     * When true, only a stack matched by one of the mob's resultItems predicates is dropped; when
     * false, the first stack in the inventory list is taken.
     */
    private final boolean justCheckResults;
    /**
     * Chest chosen in checkExtraStartConditions; null means no chest was found or the delivery is
     * finished, which makes canStillUse return false.
     */
    private BlockPos workPos = null;

    public DropSingleItemBehavior(boolean justCheckResults) {
        // Runs only while the mob has no walk target, so it never replaces one, and only while a
        // village center memory is set.
        super(Map.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                        ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT)
        );
        this.justCheckResults = justCheckResults;
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull VillageMob owner) {
        if (owner.isWorking()) return false;
        List<ItemStack> allItems = InventoryVillageMobUtil.getAllItems(owner);
        ItemStack toDrop = ItemStack.EMPTY;
        // If no stack matches, toDrop stays EMPTY and findTargetChest returns null, so the
        // behavior does not start.
        if (justCheckResults) {
            for (ItemStack allItem : allItems) {
                if (owner.resultItems().stream().anyMatch(itemMatch -> itemMatch.test(allItem))) {
                    toDrop = allItem;
                    break;
                }
            }
        } else {
            if (allItems.isEmpty()) {
                return false;
            }
            toDrop = allItems.getFirst();
        }


        workPos = findTargetChest(owner, level, toDrop);
        if (workPos != null) {
            // split changes the inventory stacks, so copying into the hand first keeps the held
            // count intact even if toDrop is one of those stacks.
            owner.putItemInHand(toDrop.copy(), InteractionHand.MAIN_HAND);
            // left counts down as identical stacks are split; for example, with toDrop a slot of
            // 12 and another identical slot of 16, the first split removes 12, left becomes 0, and
            // split(0) on the second removes nothing.
            int left = toDrop.getCount();
            for (ItemStack stack : owner.getInventory().getItems()) {
                if (ItemStack.isSameItemSameComponents(stack, toDrop)) left -= stack.split(left).getCount();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void start(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        entity.startWorking();
        entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(workPos, 1, 1));
    }

    @Override
    protected void stop(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        entity.stopWorking();
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        return workPos != null;
    }

    @Override
    protected void tick(@NotNull ServerLevel level, VillageMob owner, long gameTime) {
        // closerThan compares squared distances strictly, so a side neighbour (1) or a flat
        // diagonal (about 1.41) is close enough, but a diagonal across all three axes (about 1.73)
        // is not.
        if (!owner.blockPosition().closerThan(workPos, 1.5)) return;
        BlockEntity entity = level.getBlockEntity(workPos);
        if (entity instanceof BaseContainerBlockEntity chest) {
            ItemStack toDrop = owner.getItemInHand(InteractionHand.MAIN_HAND);
            int firstEmpty = -1;

            //STAGE 1 == tries to pack it into a free slot or with the same item
            for (int i = 0; i < chest.getContainerSize(); i++) {
                ItemStack stack = chest.getItem(i);
                if (stack.isEmpty()) {
                    if (firstEmpty < 0) {
                        //there might be a full stack for toDrop so lets only set this field once
                        firstEmpty = i;
                    }
                } else if (ItemStack.isSameItemSameComponents(stack, toDrop)) {
                    // Example: a chest stack of 60 with max 64 and 10 in hand gives size 64 and
                    // toRemove 4, leaving 6 in hand for later slots.
                    int size = Math.min(toDrop.getCount() + stack.getCount(), stack.getMaxStackSize());
                    int toRemove = size - stack.getCount();
                    stack.setCount(size);
                    toDrop.shrink(toRemove);
                    if (toDrop.isEmpty()) {
                        workPos = null;
                        return;
                    }
                }
            }
            //STAGE 2 == Put it in an empty slot
            if (!toDrop.isEmpty()) {
                // With no empty slot the remainder stays in the main hand; workPos is cleared
                // either way, so the behavior ends after one pass over the chest.
                if (firstEmpty > -1) {
                    chest.setItem(firstEmpty, toDrop.copy());
                    toDrop.setCount(0);
                }
                workPos = null;
            }
        } else {
            // The block at workPos is not a container, so the task is dropped.
            workPos = null;
        }
    }

    /**
     * Returns null for a null or empty stack, a mob with no village, or a village without storage;
     * otherwise returns whatever free chest the first storage structure reports for this stack, or
     * null if it reports none.
     */
    private BlockPos findTargetChest(VillageMob entity, ServerLevel level, @Nullable ItemStack drop) {
        if (drop == null || drop.isEmpty()) return null;

        Optional<Village> optVillage = entity.getVillage(level);
        if (optVillage.isEmpty()) return null;
        Village village = optVillage.get();
        List<StorageStructure> structures = village.getStructure(StructureTypeEnum.STORAGE);
        if (structures.isEmpty()) return null;
        //TODO: let the ai pick which storage to put the item after a good distribution of all items in different storage
        StorageStructure structure = structures.getFirst();
        Optional<BlockPos> freeChest = structure.getFreeChest(drop);
        return freeChest.orElse(null);
    }
}
