// Stand-in for FenceBlock (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathComputationType;

public class FenceBlock extends Block {
    public FenceBlock(Properties properties) { super(properties); }
    @Override protected boolean isPathfindable(BlockState state, PathComputationType type) { return false; }
}
