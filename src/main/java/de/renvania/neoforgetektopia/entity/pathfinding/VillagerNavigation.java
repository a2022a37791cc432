/*
 * Gives village mobs a ground navigation that can route through doors and closed fence gates. The
 * constructor turns on door opening and passing. createPathFinder swaps in an evaluator that rates
 * a closed fence gate like a closed wooden door instead of as a fence, so routes can lead through
 * it.
 */
package de.renvania.neoforgetektopia.entity.pathfinding;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.PathfindingContext;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

import org.jetbrains.annotations.NotNull;

/**
 * Ground navigation of village mobs: they open doors and pass fence gates (opened by FenceGateOpenBehavior)
 */
public class VillagerNavigation extends GroundPathNavigation {

    public VillagerNavigation(Mob mob, Level level) {
        super(mob, level);
        setCanOpenDoors(true);
        setCanPassDoors(true);
    }

    @Override
    protected @NotNull PathFinder createPathFinder(int maxVisitedNodes) {
        // The superclass constructor builds the path finder through this method, so the door flags
        // are set here and hold from the start, before the constructor's own setters run.
        this.nodeEvaluator = new GateWalkNodeEvaluator();
        this.nodeEvaluator.setCanPassDoors(true);
        this.nodeEvaluator.setCanOpenDoors(true);
        return new PathFinder(this.nodeEvaluator, maxVisitedNodes);
    }

    private static class GateWalkNodeEvaluator extends WalkNodeEvaluator {
        @Override
        public @NotNull PathType getPathType(@NotNull PathfindingContext context, int x, int y, int z) {
            BlockState state = context.getBlockState(new BlockPos(x, y, z));
            // Only closed gates are remapped, and an open gate falls through to the vanilla
            // rating. With canOpenDoors and canPassDoors set, the walk evaluator treats
            // DOOR_WOOD_CLOSED as a walkable door.
            if (state.getBlock() instanceof FenceGateBlock && !state.getValue(FenceGateBlock.OPEN)) {
                return PathType.DOOR_WOOD_CLOSED;
            }
            return super.getPathType(context, x, y, z);
        }
    }
}
