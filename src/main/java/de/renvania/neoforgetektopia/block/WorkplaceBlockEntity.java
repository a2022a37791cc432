/*
 * Block entity that runs a timed job: start sets a cook time, stall period and output copy, then
 * serverTick counts ticks and fuel down by one per tick and sets the block's STATUS to WORKING,
 * STALLED or READY. Work halts whenever the tick count lands on a multiple of the stall period or
 * fuel runs out; poke moves it past a stall and refuelFrom adds fuel. Once the count reaches zero,
 * retrieveItem hands out the output and sets the status to OFF.
 */
package de.renvania.neoforgetektopia.block;

import de.renvania.neoforgetektopia.Config;
import de.renvania.neoforgetektopia.registery.blocks.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class WorkplaceBlockEntity extends BlockEntity {
    private int remainingTicks = 0;
    /**
     * Used as a modulo divisor in the stall checks, so it must not be zero.
     */
    private int stallPeriod = 1;
    private int remainingFuel = 0;

    private ItemStack output = ItemStack.EMPTY;

    /**
     * refuelFrom aims to add at least this much base burn time, and shouldRefuel asks for fuel
     * once the stored amount drops to this times Config.fuelMult.
     */
    private static final int FUEL_THRESHOLD = 100;

    public WorkplaceBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.WORKPLACE.get(), pos, blockState);
    }

    @Override
    protected void saveAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Progress", remainingTicks);
        tag.putInt("Stall", stallPeriod);
        tag.putInt("Fuel", remainingFuel);
        if (!output.isEmpty())
            tag.put("Item", output.save(registries));
    }

    @Override
    public void loadAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        super.loadAdditional(tag, registries);
        remainingTicks = tag.getInt("Progress");
        stallPeriod = tag.getInt("Stall");
        remainingFuel = tag.getInt("Fuel");
        // A save without an item, or one that fails to parse, leaves the workplace empty.
        if (tag.get("Item") == null)
            output = ItemStack.EMPTY;
        else
            output = ItemStack.parse(registries, tag.get("Item")).orElse(ItemStack.EMPTY);
    }

    public void writeStatsTo(Player player) {
        player.sendSystemMessage(Component.literal("Workplace status:"));
        player.sendSystemMessage(Component.literal("  Cook Time Left: " + remainingTicks));
        player.sendSystemMessage(Component.literal("  Fuel Left: " + remainingFuel));
        // Ticks until remainingTicks next reaches a multiple of stallPeriod, e.g. 70 left with
        // period 25 shows 20.
        player.sendSystemMessage(Component.literal("  Until next stall: " + (remainingTicks % stallPeriod)));
    }

    public void start(int cookTime, int stallPeriod, ItemStack output) {
        this.remainingTicks = cookTime;
        // a non-positive stall period means the work never stalls
        this.stallPeriod = stallPeriod <= 0 ? cookTime + 1 : stallPeriod;
        // A start on a multiple would count as stalled at once, so one tick and one fuel are taken
        // up front; cook time 100 with period 25 begins at 99.
        if (this.remainingTicks % this.stallPeriod == 0) {
            this.remainingTicks--;
            this.remainingFuel--;
        }
        this.output = output.copy();
        setChanged();
    }

    public void refuelFrom(ItemStack fuel) {
        int fuelValue = fuel.getBurnTime(null);
        // Takes only as many items as needed to reach FUEL_THRESHOLD: burn time 1600 takes one, 40
        // takes three, never more than the stack; a burn time of zero makes ceilDiv throw.
        int howMany = Math.min(fuel.getCount(), Math.ceilDiv(FUEL_THRESHOLD, fuelValue));
        remainingFuel += fuelValue * howMany * Config.fuelMult;
        fuel.shrink(howMany);
        setChanged();
    }

    public ItemStack retrieveItem(Level level, BlockPos pos) {
        // Returns EMPTY and changes nothing unless work has stopped and an output is held.
        if (!isReady())
            return ItemStack.EMPTY;
        ItemStack result = output;
        output = ItemStack.EMPTY;
        setStatus(level, pos, level.getBlockState(pos), this, WorkplaceBlock.Status.OFF);
        return result;
    }

    /**
     * Advances by one tick, or with a chance of lvl percent by stallPeriod+1, capped by ticks and
     * fuel left; serverTick skips stalled work, so this moves it on, e.g. 75 with period 25
     * becomes 74 or 49.
     */
    public void poke(ServerLevel level, int lvl) {
        int toTake = Math.min(remainingTicks, remainingFuel);
        boolean lucky = level.getRandom().nextInt(100) < lvl;
        toTake = Math.min(toTake, lucky ? stallPeriod + 1 : 1);
        remainingFuel -= toTake;
        remainingTicks -= toTake;
        setChanged();
        if (lucky)
            level.playSound(null, this.worldPosition, SoundEvents.FIRECHARGE_USE, SoundSource.BLOCKS, 1, 1);
    }

    public boolean isStopped() {
        return remainingTicks <= 0;
    }

    public boolean isEmpty() {
        return output.isEmpty();
    }

    public boolean isStalled() {
        return !isStopped() && remainingTicks % stallPeriod == 0;
    }

    public boolean isOutOfFuel() {
        return remainingFuel <= 0;
    }

    public boolean shouldRefuel() {
        return remainingFuel <= FUEL_THRESHOLD * Config.fuelMult;
    }

    public boolean isReady() {
        return isStopped() && !isEmpty();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, WorkplaceBlockEntity workplace) {
        if (workplace.isStopped() || workplace.isStalled() || workplace.isOutOfFuel())
            return;
        setStatus(level, pos, state, workplace, WorkplaceBlock.Status.WORKING);
        workplace.remainingTicks--;
        workplace.remainingFuel--;
        workplace.setChanged();

        // Zero left marks the block READY; landing on a stall point or running dry marks it
        // STALLED until poke or fresh fuel lets it continue.
        if (workplace.isStopped()) {
            setStatus(level, pos, state, workplace, WorkplaceBlock.Status.READY);
        } else if (workplace.isStalled() || workplace.isOutOfFuel()) {
            setStatus(level, pos, state, workplace, WorkplaceBlock.Status.STALLED);
        }
    }

    private static void setStatus(Level level, BlockPos pos, BlockState state, WorkplaceBlockEntity workplace, WorkplaceBlock.Status status) {
        // Writes the block only when the status differs, so a running job does not trigger a block
        // update every tick.
        if (state.getValue(WorkplaceBlock.STATUS) != status) {
            level.setBlock(pos, state.setValue(WorkplaceBlock.STATUS, status), Block.UPDATE_ALL);
            workplace.setChanged();
        }
    }
}
