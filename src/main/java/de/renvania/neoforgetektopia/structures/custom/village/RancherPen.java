/*
 * Recognises a rancher pen as a horizontally connected ring of fences and fence gates that starts
 * at the door. validateStructure floods along fence blocks, tracks their bounds and requires each
 * fence to join at least two others within a Manhattan distance of 100 from the door.
 * checkForBlocksOfInterest marks the animals inside the resulting box with the door's coordinates
 * under "farm" and makes them persistent. It also clears that mark from nearby animals that
 * belonged to this pen but have left. unregister clears the mark from the animals still inside.
 */
package de.renvania.neoforgetektopia.structures.custom.village;

import de.renvania.neoforgetektopia.registery.blocks.ModStructures;
import de.renvania.neoforgetektopia.structures.api.AbstractStructureType;
import de.renvania.neoforgetektopia.structures.custom.VillageStructure;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.Tags;

public class RancherPen extends VillageStructure
{
    public RancherPen(BlockPos door, ServerLevel level, UUID player)
    {
        this(door, level, player, true);
    }

    public RancherPen(BlockPos door, ServerLevel level)
    {
        this(door, level, null, false);
    }

    public RancherPen(BlockPos door, ServerLevel level, UUID player, boolean saveSelf)
    {
        super(door, level, player, saveSelf);
    }

    @Override
    public void validateStructure()
    {
        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> toVisit = new ArrayDeque<>();
        // The flood starts at the door; if that block is not a fence or gate, nothing is enqueued,
        // the size stays 1 and the pen is invalid.
        toVisit.add(doorPos);

        BlockPos.MutableBlockPos min = new BlockPos.MutableBlockPos(doorPos.getX(), doorPos.getY(), doorPos.getZ());
        BlockPos.MutableBlockPos max = new BlockPos.MutableBlockPos(doorPos.getX(), doorPos.getY(), doorPos.getZ());

        boolean isEnclosed = true;
        int maxScanDistance = 100;

        while (!toVisit.isEmpty())
        {
            BlockPos current = toVisit.poll();
            if (!visited.add(current)) continue;

            BlockState currentState = level.getBlockState(current);
            if (!(currentState.is(Tags.Blocks.FENCES) || currentState.is(Tags.Blocks.FENCE_GATES)))
                continue;

            min.set(Math.min(min.getX(), current.getX()), Math.min(min.getY(), current.getY()), Math.min(min.getZ(), current.getZ()));
            max.set(Math.max(max.getX(), current.getX()), Math.max(max.getY(), current.getY()), Math.max(max.getZ(), current.getZ()));

            // Only horizontal neighbours are followed, so fences at another height are not joined.
            for (Direction value : Direction.Plane.HORIZONTAL)
            {
                BlockPos neighbor = current.relative(value);

                // A fence more than 100 blocks from the door by Manhattan distance marks the pen
                // as open; a neighbour at (101,y,0) from a door at (0,y,0) is such a case.
                if (neighbor.distManhattan(doorPos) > maxScanDistance)
                {
                    isEnclosed = false;
                    continue;
                }

                BlockState neighborState = level.getBlockState(neighbor);
                if ((neighborState.is(Tags.Blocks.FENCE_GATES) || neighborState.is(Tags.Blocks.FENCES)) && !visited.contains(neighbor))
                    toVisit.add(neighbor);
            }

            // a closed fence line has no loose end: every fence joins at least two others
            if (Direction.Plane.HORIZONTAL.stream().map(current::relative).map(level::getBlockState).filter(state -> state.is(Tags.Blocks.FENCES) || state.is(Tags.Blocks.FENCE_GATES)).count() < 2)
                isEnclosed = false;
        }

        // The pen needs both a closed ring and more than the door block itself.
        isValid = isEnclosed && visited.size() > 1;
        boundBox = AABB.encapsulatingFullBlocks(min, max);
    }

    @Override
    public AbstractStructureType getType()
    {
        return ModStructures.RANCHERPEN.get();
    }

    @Override
    public void checkForBlocksOfInterest()
    {
        AABB aabb = getBoundBox();
        List<Animal> entitiesOfClass = level.getEntitiesOfClass(Animal.class, aabb);

        List<UUID> insideUUID = new ArrayList<>();
        for (Animal animal : entitiesOfClass)
        {
            insideUUID.add(animal.getUUID());
            // The door coordinates are stored as an x,y,z int array, which links the animal to
            // this pen.
            animal.getPersistentData().putIntArray("farm", List.of(doorPos.getX(), doorPos.getY(), doorPos.getZ()));
            animal.setPersistenceRequired();
        }

        // Animals up to 20 blocks horizontally and 5 vertically outside the pen are checked for
        // stale marks.
        AABB inflate = aabb.inflate(20, 5, 20);
        List<Animal> around = level.getEntitiesOfClass(Animal.class, inflate);
        for (Animal animal : around)
        {
            if (insideUUID.contains(animal.getUUID())) continue;

            int[] farms = animal.getPersistentData().getIntArray("farm");
            if (farms.length >= 3)
            {
                BlockPos doorPos = new BlockPos(farms[0], farms[1], farms[2]);
                // A mark naming another door, meaning one not within 1.5 blocks of this one,
                // belongs to another pen and is kept.
                if (!doorPos.closerThan(this.doorPos, 1.5)) continue;
            }

            // Reached for animals outside the pen whose mark names this door or has fewer than
            // three values, so the link is dropped.
            animal.getPersistentData().remove("farm");
        }
    }

    @Override
    public void unregister()
    {
        AABB aabb = getBoundBox();
        List<Animal> entitiesOfClass = level.getEntitiesOfClass(Animal.class, aabb);
        // Only animals currently inside the box lose their mark; animals that have already left
        // keep it.
        for (Animal animal : entitiesOfClass) animal.getPersistentData().remove("farm");
    }
}
