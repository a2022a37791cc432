// Stand-in for TreeGrower (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.block.grower;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class TreeGrower {
    public static final TreeGrower OAK = new TreeGrower("oak", () -> Blocks.OAK_LOG, () -> Blocks.OAK_LEAVES);
    private final String name;
    private final Supplier<Block> log, leaves;
    public TreeGrower(String name, Supplier<Block> log, Supplier<Block> leaves) { this.name = name; this.log = log; this.leaves = leaves; }
    /**
     * Places a fixed log column and leaf cap instead of the configured feature Minecraft picks,
     * and ignores the generator and state.
     */
    public boolean growTree(ServerLevel level, ChunkGenerator generator, BlockPos pos, BlockState state, RandomSource random) {
        int height = 4 + random.nextInt(3);
        for (int y = 1; y <= height; y++) if (!level.isEmptyBlock(pos.above(y))) return false;
        for (int dy = height - 2; dy <= height + 1; dy++) {
            int r = dy > height - 1 ? 1 : 2;
            for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) {
                BlockPos p = pos.offset(dx, dy, dz);
                if (level.isEmptyBlock(p)) level.setBlock(p, leaves.get().defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        for (int y = 0; y < height; y++) level.setBlock(pos.above(y), log.get().defaultBlockState(), Block.UPDATE_ALL);
        return true;
    }
    @Override public String toString() { return name; }
}
