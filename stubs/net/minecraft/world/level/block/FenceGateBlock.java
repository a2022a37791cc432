// Stand-in for FenceGateBlock (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.pathfinder.PathComputationType;

public class FenceGateBlock extends HorizontalDirectionalBlock {
    public static final BooleanProperty OPEN = BlockStateProperties.OPEN;
    public FenceGateBlock(WoodType type, Properties properties) { super(properties); registerDefaultState(defaultBlockState().setValue(OPEN, false)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, OPEN); }
    /**
     * WATER paths also pass through an open gate here, unlike Minecraft, which returns false for
     * WATER.
     */
    @Override protected boolean isPathfindable(BlockState state, PathComputationType type) { return state.getValue(OPEN); }
}
