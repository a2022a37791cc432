/*
 * Represents a village storage building that remembers the chest blocks inside its bounds and
 * answers where items are or can go. checkForBlocksOfInterest fills the chest position set by
 * scanning every block in the bounding box. getFreeChest and getAllItemsInChests then read those
 * chests through their block entities. Both forget any position that no longer holds a chest block
 * entity.
 */
package de.renvania.neoforgetektopia.structures.custom.village;

import de.renvania.neoforgetektopia.registery.blocks.ModStructures;
import de.renvania.neoforgetektopia.structures.api.AbstractStructureType;
import de.renvania.neoforgetektopia.structures.custom.VillageStructure;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Tuple;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class StorageStructure extends VillageStructure
{
    /**
     * Positions of chest blocks found by scanning; created on the first scan and pruned by the
     * readers when a position stops being a chest.
     */
    Set<BlockPos> chest;

    public StorageStructure(BlockPos door, ServerLevel level, UUID player)
    {
        // Passing saveSelf as true distinguishes this player-owned construction from the
        // two-argument form.
        this(door, level, player, true);
    }

    public StorageStructure(BlockPos door, ServerLevel level)
    {
        // Passes a null player and saveSelf false to the superclass.
        this(door, level, null, false);
    }

    public StorageStructure(BlockPos door, ServerLevel level, UUID player, boolean saveSelf)
    {
        super(door, level, player, saveSelf);
    }

    /**
     * Searches in two passes: first for a chest that already holds a non-empty stack of the same
     * item (item type only, via ItemStack.isSameItem), then for any chest with at least one empty
     * slot; returns empty when the structure is invalid or neither pass matches.
     */
    public Optional<BlockPos> getFreeChest(ItemStack itemStack)
    {
        if (!isValid()) return Optional.empty();

        for (Iterator<BlockPos> iterator = chest.iterator(); iterator.hasNext();)
        {
            BlockPos pos = iterator.next();
            BlockEntity blockEntity = getLevel().getBlockEntity(pos);
            if (blockEntity instanceof ChestBlockEntity chestBlock)
            {
                if (chestBlock.hasAnyMatching(stack -> !stack.isEmpty() && ItemStack.isSameItem(stack, itemStack)))
                    return Optional.of(pos);
            }
            else
            {
                // Removing through the iterator drops the stale position without a
                // ConcurrentModificationException.
                iterator.remove();
            }
        }

        // Second pass, reached only when no chest already holds the item.
        for (Iterator<BlockPos> iterator = chest.iterator(); iterator.hasNext(); )
        {
            BlockPos pos = iterator.next();
            BlockEntity blockEntity = getLevel().getBlockEntity(pos);
            if (blockEntity instanceof ChestBlockEntity chestBlock)
            {
                // One empty slot is enough to count the chest as free.
                for (int i = 0; i < chestBlock.getContainerSize(); i++)
                    if (chestBlock.getItem(i).isEmpty()) return Optional.of(pos);
            }
            else
            {
                iterator.remove();
            }
        }

        return Optional.empty();
    }

    @Override
    public void checkForBlocksOfInterest()
    {
        // The set is only ever added to here, so a rescan keeps earlier positions; the HashSet
        // ignores duplicates.
        if (chest == null) chest = new HashSet<>();
        AABB aabb = getBoundBox();

        // The loops below include the max values, so bounds from 10.0 to 14.0 on x visit columns
        // 10 through 14, five in all.
        int minX = (int) Math.floor(aabb.minX);
        int minY = (int) Math.floor(aabb.minY);
        int minZ = (int) Math.floor(aabb.minZ);
        int maxX = (int) Math.floor(aabb.maxX);
        int maxY = (int) Math.floor(aabb.maxY);
        int maxZ = (int) Math.floor(aabb.maxZ);

        for (int x = minX; x <= maxX; x++)
        {
            for (int y = minY; y <= maxY; y++)
            {
                for (int z = minZ; z <= maxZ; z++)
                {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState blockState = getLevel().getBlockState(pos);
                    Block block = blockState.getBlock();
                    // The instanceof check also catches ChestBlock subclasses such as trapped
                    // chests.
                    if (block == Blocks.CHEST || block instanceof ChestBlock)
                        chest.add(pos);
                }
            }
        }
    }

    @Override
    public void unregister() { }

    @Override
    public AbstractStructureType getType()
    {
        return ModStructures.STORAGE.get();
    }

    /**
     * Returns one tuple per non-empty slot, pairing the chest position with a copy of the stack so
     * callers cannot change chest contents through it; an invalid structure or an empty chest set
     * gives an empty list.
     */
    public List<Tuple<BlockPos, ItemStack>> getAllItemsInChests()
    {
        if (!isValid()) return new ArrayList<>();

        List<Tuple<BlockPos, ItemStack>> result = new ArrayList<>();
        if (chest == null || chest.isEmpty()) return result;

        for (Iterator<BlockPos> iterator = chest.iterator(); iterator.hasNext(); )
        {
            BlockPos pos = iterator.next();
            BlockEntity blockEntity = getLevel().getBlockEntity(pos);
            if (blockEntity instanceof ChestBlockEntity chestBlock)
            {
                for (int i = 0; i < chestBlock.getContainerSize(); i++)
                {
                    ItemStack stack = chestBlock.getItem(i);
                    if (!stack.isEmpty())
                        result.add(new Tuple<>(pos, stack.copy()));
                }
            }
            else
            {
                // Non-chest positions are forgotten here as in getFreeChest.
                iterator.remove();
            }
        }

        return result;
    }
}
