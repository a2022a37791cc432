// Stand-in for LecternBlock (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import org.jetbrains.annotations.Nullable;

public class LecternBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final BooleanProperty HAS_BOOK = BlockStateProperties.HAS_BOOK;
    public LecternBlock(Properties properties) { super(properties); registerDefaultState(defaultBlockState().setValue(HAS_BOOK, false)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, HAS_BOOK); }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new LecternBlockEntity(pos, state); }
    public static boolean tryPlaceBook(@Nullable LivingEntity entity, Level level, BlockPos pos, BlockState state, ItemStack book) {
        if (state.getValue(HAS_BOOK)) return false;
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof LecternBlockEntity lectern) {
            // Always takes one item from the stack, even in creative, and plays no sound, unlike
            // Minecraft's consumeAndReturn path.
            lectern.setBook(book.split(1));
            resetBookState(entity, level, pos, state, true);
        }
        return true;
    }
    public static void resetBookState(@Nullable Entity entity, Level level, BlockPos pos, BlockState state, boolean hasBook) {
        BlockState s = state.setValue(HAS_BOOK, hasBook);
        // No POWERED reset or neighbour update below happens here, unlike Minecraft.
        level.setBlock(pos, s, UPDATE_ALL);
        level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(entity, s));
    }
}
