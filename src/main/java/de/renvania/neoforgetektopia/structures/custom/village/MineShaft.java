/*
 * Treats a mine shaft as a straight two-high air tunnel running from the door in its facing
 * direction. validateStructure walks that tunnel and records its length, the reason the walk
 * stopped and a bounding box. checkForBlocksOfInterest scans the blocks around that box for ores,
 * and tick drops positions that are no longer ores. The isWorkedOn flag is stored here and only
 * changed by callers.
 */
package de.renvania.neoforgetektopia.structures.custom.village;

import de.renvania.neoforgetektopia.helper.RecipeHelper;
import de.renvania.neoforgetektopia.registery.blocks.ModStructures;
import de.renvania.neoforgetektopia.structures.api.AbstractStructureType;
import de.renvania.neoforgetektopia.structures.custom.VillageStructure;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.Tags;

public class MineShaft extends VillageStructure
{
    /**
     * Positions next to the tunnel that matched an ore ingredient; kept as a set so repeated scans
     * add no duplicates.
     */
    private Set<BlockPos> ores;

    /**
     * Reason the last validation walk stopped.
     */
    private FailType type;
    private int length;

    private boolean isWorkedOn;

    public MineShaft(BlockPos door, ServerLevel level, UUID player)
    {
        this(door, level, player, true);
    }

    public MineShaft(BlockPos door, ServerLevel level)
    {
        this(door, level, null, false);
    }

    public MineShaft(BlockPos door, ServerLevel level, UUID player, boolean saveSelf)
    {
        super(door, level, player, saveSelf);
        ores = new HashSet<>();
        length = 0;
        type = FailType.outOfLength;
    }

    @Override
    public void validateStructure()
    {
        // Each step enqueues only the next block straight ahead, so the queue holds at most one
        // position and the walk is linear.
        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> toVisit = new ArrayDeque<>();

        // The walk starts one block in front of the door, not at the door itself.
        BlockPos start = doorPos.relative(direction);
        toVisit.add(start);

        BlockPos.MutableBlockPos min = new BlockPos.MutableBlockPos(doorPos.getX(), doorPos.getY(), doorPos.getZ());
        BlockPos.MutableBlockPos max = new BlockPos.MutableBlockPos(doorPos.getX(), doorPos.getY(), doorPos.getZ());

        // Caps the walk at 50 visited positions.
        int maxLength = 50;
        boolean validTunnel = true;

        while (!toVisit.isEmpty() && visited.size() < maxLength && validTunnel)
        {
            BlockPos current = toVisit.poll();
            // A position counts as visited before it is checked, so a failing end block is
            // included in the size: three clear blocks followed by a blocked one give a size and
            // length of 4.
            if (!visited.add(current)) continue;

            BlockPos head = current.above();
            BlockPos ground = current.below();

            BlockState footState = level.getBlockState(current);
            BlockState headState = level.getBlockState(head);
            BlockState groundState = level.getBlockState(ground);

            // Both the foot and head blocks must be air, which gives a tunnel two blocks high.
            if (!footState.isAir() || !headState.isAir())
            {
                validTunnel = false;
                type = FailType.endOfTunnel;
                continue;
            }

            // The floor must occlude and have a non-empty collision shape; slabs that don't
            // occlude or blocks without collision fail here.
            if (!(groundState.canOcclude() && !groundState.getCollisionShape(level, ground).isEmpty()))
            {
                validTunnel = false;
                type = FailType.noSolidGround;
                continue;
            }

            // Bounds grow only from passing blocks and start at the door, so the box always
            // contains the door.
            min.set(Math.min(min.getX(), current.getX()), Math.min(min.getY(), current.getY()), Math.min(min.getZ(), current.getZ()));
            max.set(Math.max(max.getX(), current.getX()), Math.max(max.getY(), current.getY()), Math.max(max.getZ(), current.getZ()));

            BlockPos next = current.relative(direction);
            if (!visited.contains(next)) toVisit.add(next);
        }
        // Any walk that reaches 50 reports outOfLength, even when the 50th block itself failed.
        if (visited.size() >= maxLength) type = FailType.outOfLength;

        // A single visited block, meaning the first block in front of the door already failed,
        // makes the shaft invalid.
        isValid = visited.size() > 1;
        length = visited.size();
        // The box spans from the min block's corner to one past the max block on each axis.
        boundBox = AABB.encapsulatingFullBlocks(min, max);
    }

    public FailType getFailType()
    {
        return type;
    }

    @Override
    public AbstractStructureType getType()
    {
        return ModStructures.MINESHAFT.get();
    }

    @Override
    public void checkForBlocksOfInterest()
    {
        // This guard covers calls made before the constructor body assigns the set.
        if (ores == null) ores = new HashSet<>();
        AABB aabb = getBoundBox();

        // Because the box ends one past the last block and the loops below include these values,
        // the scan also covers one extra layer on the positive sides.
        int minX = (int) Math.floor(aabb.minX);
        int minY = (int) Math.floor(aabb.minY);
        int minZ = (int) Math.floor(aabb.minZ);
        int maxX = (int) Math.floor(aabb.maxX);
        int maxY = (int) Math.floor(aabb.maxY);
        int maxZ = (int) Math.floor(aabb.maxZ);

        Set<BlockPos> toCheck = new HashSet<>();
        // All six directions except the one pointing back toward the door; each cell's neighbours
        // in these directions are collected.
        List<Direction> border = new ArrayList<>(Arrays.stream(Direction.values()).toList());
        border.remove(direction.getOpposite());

        for (int x = minX; x <= maxX; x++)
        {
            for (int y = minY; y <= maxY; y++)
            {
                for (int z = minZ; z <= maxZ; z++)
                {
                    BlockPos pos = new BlockPos(x, y, z);
                    for (var dir : border)
                        toCheck.add(pos.relative(dir));
                }
            }
        }

        for (BlockPos pos : toCheck)
        {
            BlockState blockState = level.getBlockState(pos);
            // A block counts as ore when its item matches any ore ingredient from RecipeHelper.
            if (RecipeHelper.getAllOreIngredient(level).stream().anyMatch((ingredient) -> ingredient.test(blockState.getBlock().asItem().getDefaultInstance())))
                ores.add(pos);
        }
    }

    @Override
    public void tick()
    {
        super.tick();
        // Each tick removes positions that no longer hold a block tagged as ore, such as mined
        // blocks.
        ores.removeIf(x -> !level.getBlockState(x).is(Tags.Blocks.ORES));
    }

    @Override
    public void unregister() { }

    public List<BlockPos> getOres()
    {
        // Returns an unmodifiable snapshot, so callers can't change the set.
        return ores.stream().toList();
    }

    public int getLength()
    {
        return length;
    }

    public boolean isWorkedOn()
    {
        return isWorkedOn;
    }

    public void setWorkedOn(boolean workedOn)
    {
        isWorkedOn = workedOn;
    }

    public enum FailType
    {
        outOfLength,
        noSolidGround,
        endOfTunnel,
    }
}
