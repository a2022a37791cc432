// Stand-in for BedBlock (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import org.jetbrains.annotations.Nullable;

public class BedBlock extends HorizontalDirectionalBlock {
    public static final EnumProperty<BedPart> PART = BlockStateProperties.BED_PART;
    public BedBlock(DyeColor color, Properties properties) { super(properties); registerDefaultState(defaultBlockState().setValue(PART, BedPart.FOOT)); }
    /**
     * No occupied property here, unlike the game's bed.
     */
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, PART); }
    @Override public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction dir = context.getHorizontalDirection();
        // Only air counts as free; the game accepts any replaceable block there.
        return context.getLevel().getBlockState(context.getClickedPos().relative(dir)).isAir() ? defaultBlockState().setValue(FACING, dir) : null;
    }
    @Override public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        level.setBlock(pos.relative(state.getValue(FACING)), state.setValue(PART, BedPart.HEAD), UPDATE_ALL);
    }
    /**
     * The game's bed clears its other half through shape updates rather than here.
     */
    @Override protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        Direction toOther = state.getValue(PART) == BedPart.FOOT ? state.getValue(FACING) : state.getValue(FACING).getOpposite();
        if (!newState.is(this) && level.getBlockState(pos.relative(toOther)).is(this)) level.setBlock(pos.relative(toOther), Blocks.AIR.defaultBlockState(), UPDATE_ALL);
    }
}
