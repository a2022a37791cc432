/*
 * Makes a village mob with a furnace workplace carry its best inventory fuel to the furnace and
 * put one item into the empty fuel slot. The start check resolves the furnace block entity and
 * places the chosen fuel in the main hand. start sets the walk target and the working flag, and
 * tick inserts one item once the mob is near. Setting workPos to null ends the run, so stop can
 * erase the working flag and remove the held tool.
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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.neoforged.neoforge.registries.datamaps.builtin.FurnaceFuel;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;

import org.jetbrains.annotations.NotNull;

public class FillFuelBehavior<E extends VillageMob & FurnaceWorkPlace> extends Behavior<E> {

    private BlockPos workPos;
    /**
     * Furnace at workPos, cached by the start check and written to by tick.
     */
    private FurnaceBlockEntity entity;

    public FillFuelBehavior() {
        // Runs only with no walk target and no working flag, and with a furnace workplace memory
        // present; this constructor keeps Behavior's default duration.
        super(Map.of(
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                ModMemoryModules.FURNACE_WORKPLACE.get(), MemoryStatus.VALUE_PRESENT,
                ModMemoryModules.IS_WORKING.get(), MemoryStatus.VALUE_ABSENT
        ));
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull final ServerLevel level, final E owner) {
        if (owner.inValidateFurnaceWorkStation()) {
            return false;
        }
        final Optional<GlobalPos> memory = owner.getBrain().getMemory(ModMemoryModules.FURNACE_WORKPLACE.get());
        if (memory.isEmpty()) {
            return false;
        }
        this.workPos = memory.get().pos();
        if (level.getBlockEntity(this.workPos) instanceof FurnaceBlockEntity furnaceBlockEntity) {
            this.entity = furnaceBlockEntity;
        } else {
            this.entity = null;
        }
        // A workplace that no longer holds a furnace is forgotten, so the check stops finding it.
        if (this.entity == null) {
            owner.getBrain().eraseMemory(ModMemoryModules.FURNACE_WORKPLACE.get());
            return false;
        }
        // slot 1 is the fuel slot
        if (!this.entity.getItem(1).isEmpty()) {
            return false;
        }

        // pick the inventory item with the longest burn time
        ItemStack fuel = null;
        int burntime = 0;
        for (ItemStack item : owner.getInventory().getItems()) {
            FurnaceFuel data = item.getItemHolder().getData(NeoForgeDataMaps.FURNACE_FUELS);

            // The strict comparison keeps the earliest slot on ties and never picks an item with
            // burn time 0 or without fuel data. For example, an item burning 1600 beats one
            // burning 300.
            if (data != null && data.burnTime() > burntime) {
                fuel = item;
                burntime = data.burnTime();
            }
        }
        if (fuel != null) {
            owner.putItemInHand(fuel, InteractionHand.MAIN_HAND);
            return true;
        }
        return false;
    }

    @Override
    protected boolean canStillUse(final ServerLevel level, final E entity, final long gameTime) {
        // tick sets workPos to null to finish, and this turns that into a stop.
        return this.workPos != null;
    }

    @Override
    protected void start(@NotNull final ServerLevel level, @NotNull final E entity, final long gameTime) {
        entity.setWorking();
        entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(this.workPos, 1.0F, 1));
    }

    @Override
    protected void stop(@NotNull final ServerLevel level, final E entity, final long gameTime) {
        entity.getBrain().eraseMemory(ModMemoryModules.IS_WORKING.get());
        entity.removeTool();
    }

    @Override
    protected void tick(@NotNull final ServerLevel level, @NotNull final E owner, final long gameTime) {
        // Nothing happens until the mob is within 1.5 blocks; if it never arrives, the run ends
        // when its duration runs out.
        if (owner.blockPosition().closerThan(this.workPos, 1.5)) {
            final ItemStack stack = owner.getMainHandItem();
            // An empty hand, or a fuel slot that someone else filled meanwhile, ends the run
            // without inserting anything.
            if (stack.isEmpty()) {
                this.workPos = null;
                return;
            }

            if (!this.entity.getItem(1).isEmpty()) {
                this.workPos = null;
                return;
            }

            // Exactly one item is moved: a held stack of 16 leaves 15 in the hand and 1 in slot 1,
            // and setChanged marks the furnace for saving. On the next tick the slot is no longer
            // empty, so the run ends.
            final ItemStack fuel = stack.copy();
            fuel.setCount(1);
            this.entity.setItem(1, fuel);
            stack.shrink(1);
            this.entity.setChanged();

            owner.rewardXP(0.2);
        }
    }

}
