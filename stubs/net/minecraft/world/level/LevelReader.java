// Stand-in for LevelReader (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.dimension.DimensionType;

public interface LevelReader extends BlockGetter {
    boolean isClientSide();
    DimensionType dimensionType();
    /**
     * Fixed for every dimension; the game reads build limits from the dimension type.
     */
    default int getMinBuildHeight() { return -64; }
    default int getMaxBuildHeight() { return 320; }
    default boolean isOutsideBuildHeight(int y) { return y < getMinBuildHeight() || y >= getMaxBuildHeight(); }
    default boolean isOutsideBuildHeight(BlockPos pos) { return isOutsideBuildHeight(pos.getY()); }
    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
}
