// Stand-in for PathfindingContext (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class PathfindingContext {
    private final BlockGetter level;
    private final Mob mob;

    public PathfindingContext(BlockGetter level, Mob mob) { this.level = level; this.mob = mob; }

    public BlockState getBlockState(BlockPos pos) { return level.getBlockState(pos); }
    public BlockGetter level() { return level; }
    public Mob mob() { return mob; }
}
