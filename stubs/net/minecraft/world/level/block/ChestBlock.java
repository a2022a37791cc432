// Stand-in for ChestBlock (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.block;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Not overriding useWithoutItem, this stub passes on use, unlike Minecraft, which opens the chest.
 */
public class ChestBlock extends HorizontalDirectionalBlock implements EntityBlock {
    protected final Supplier<BlockEntityType<? extends ChestBlockEntity>> blockEntityType;
    public ChestBlock(Properties properties, Supplier<BlockEntityType<? extends ChestBlockEntity>> type) { super(properties); this.blockEntityType = type; }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }
}
