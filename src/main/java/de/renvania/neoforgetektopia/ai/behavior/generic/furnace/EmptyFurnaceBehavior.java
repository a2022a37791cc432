/*
 * Brain behavior that sends a mob to its remembered furnace when the furnace output slot holds
 * items, then moves that output into the mob's inventory. The start check resolves the workplace
 * memory to a furnace block entity and caches it and its position in fields; start then sets a
 * walk target from that position. Tick waits until the mob is close, transfers the stack and
 * clears the cached furnace, which makes canStillUse fail so stop erases IS_WORKING.
 */
package de.renvania.neoforgetektopia.ai.behavior.generic.furnace;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.FurnaceWorkPlace;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;

import org.jetbrains.annotations.NotNull;

public class EmptyFurnaceBehavior<E extends VillageMob & FurnaceWorkPlace> extends Behavior<E> {

    /**
     * Set by the start check; tick nulls it to end the behavior through canStillUse.
     */
    private FurnaceBlockEntity entity;
    private BlockPos walkTarget;

    public EmptyFurnaceBehavior() {
        // Runs only while no walk target and no IS_WORKING memory exist and a furnace workplace is
        // remembered.
        super(Map.of(
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                ModMemoryModules.FURNACE_WORKPLACE.get(), MemoryStatus.VALUE_PRESENT,
                ModMemoryModules.IS_WORKING.get(), MemoryStatus.VALUE_ABSENT
        ));
    }

    @Override
    protected boolean checkExtraStartConditions(final @NotNull ServerLevel level, final E owner) {
        final Optional<GlobalPos> memory = owner.getBrain().getMemory(ModMemoryModules.FURNACE_WORKPLACE.get());
        if (memory.isEmpty()) {
            owner.getBrain().eraseMemory(ModMemoryModules.FURNACE_WORKPLACE.get());
            return false;
        }
        if (owner.inValidateFurnaceWorkStation()) {
            return false;
        }
        this.walkTarget = memory.get().pos();

        final BlockEntity entity = level.getBlockEntity(this.walkTarget);
        if (entity instanceof FurnaceBlockEntity furnaceBlockEntity) {
            this.entity = furnaceBlockEntity;
            // slot 2 is the furnace output
            return !this.entity.getItem(2).isEmpty();
        }
        // The remembered position no longer holds a furnace, so the stale workplace memory is
        // dropped.
        owner.getBrain().eraseMemory(ModMemoryModules.FURNACE_WORKPLACE.get());
        return false;
    }

    @Override
    protected void start(final @NotNull ServerLevel level, final E entity, final long gameTime) {
        entity.setWorking();
        entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(this.walkTarget, 1.0F, 1));
    }

    @Override
    protected void stop(final @NotNull ServerLevel level, final E entity, final long gameTime) {
        entity.getBrain().eraseMemory(ModMemoryModules.IS_WORKING.get());
    }

    @Override
    protected boolean canStillUse(final @NotNull ServerLevel level, final @NotNull E entity, final long gameTime) {
        return this.entity != null;
    }

    @Override
    protected void tick(final @NotNull ServerLevel level, final E owner, final long gameTime) {
        // Until the mob is within 1.5 blocks, tick does nothing and the behavior keeps running.
        if (owner.blockPosition().closerThan(this.entity.getBlockPos(), 1.5)) {
            if (!this.entity.getItem(2).isEmpty()) {
                final ItemStack stack = this.entity.getItem(2);

                // The leftover that did not fit is written back to the slot: output 10 with room
                // for 6 leaves 4 in the furnace.
                final ItemStack rest = owner.getInventory().addItem(stack.copy());
                stack.setCount(rest.getCount());
                this.entity.setChanged();

                owner.rewardXP(0.5);
            }
            // Cleared once the mob arrives, whether or not anything moved, so one visit ends the
            // behavior.
            this.entity = null;
        }
    }
}
