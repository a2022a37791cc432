// Stand-in for PathFinder (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.pathfinder;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Mob;

public class PathFinder {
    private final NodeEvaluator nodeEvaluator;
    private final int maxVisitedNodes;

    public PathFinder(NodeEvaluator nodeEvaluator, int maxVisitedNodes) { this.nodeEvaluator = nodeEvaluator; this.maxVisitedNodes = maxVisitedNodes; }

    private boolean passable(PathfindingContext context, Mob mob, BlockPos pos) {
        PathType type = nodeEvaluator.getPathType(context, pos.getX(), pos.getY(), pos.getZ());
        return type != PathType.BLOCKED && mob.getPathfindingMalus(type) >= 0;
    }

    public boolean canStandIn(PathfindingContext context, Mob mob, BlockPos pos) { return passable(context, mob, pos) && passable(context, mob, pos.above()); }

    public Path findPath(PathfindingContext context, Mob mob, BlockPos target, int accuracy) {
        BlockPos start = mob.blockPosition();
        boolean reach = canStandIn(context, mob, target) && start.distManhattan(target) <= maxVisitedNodes;
        if (accuracy > 0) for (Direction d : Direction.values()) reach |= canStandIn(context, mob, target.relative(d));
        // Returns a two-node path from start straight to target with no search between them, while
        // the game runs an A* search and returns every step.
        return new Path(List.of(new Node(start.getX(), start.getY(), start.getZ()), new Node(target.getX(), target.getY(), target.getZ())), target, reach);
    }
}
