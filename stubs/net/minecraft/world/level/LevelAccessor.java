// Stand-in for LevelAccessor (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader {
    RandomSource getRandom();
    long getDayTime();
    DifficultyInstance getCurrentDifficultyAt(BlockPos pos);
    boolean setBlock(BlockPos pos, BlockState state, int flags);
}
