// Stand-in for WalkNodeEvaluator (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class WalkNodeEvaluator extends NodeEvaluator {
    @Override
    public PathType getPathType(PathfindingContext context, int x, int y, int z) {
        BlockState state = context.getBlockState(new BlockPos(x, y, z));
        // Any block with an open property counts as a door here, unlike the real evaluator, which
        // handles fence gates and trapdoors separately.
        if (state.hasProperty(BlockStateProperties.OPEN)) {
            if (state.getValue(BlockStateProperties.OPEN)) return canPassDoors ? PathType.DOOR_OPEN : PathType.BLOCKED;
            return canOpenDoors ? PathType.DOOR_WOOD_CLOSED : PathType.BLOCKED;
        }
        if (state.is(BlockTags.LEAVES)) return PathType.LEAVES;
        if (!state.isPathfindable(PathComputationType.LAND)) return PathType.BLOCKED;
        return context.getBlockState(new BlockPos(x, y - 1, z)).isPathfindable(PathComputationType.LAND) ? PathType.OPEN : PathType.WALKABLE;
    }
}
