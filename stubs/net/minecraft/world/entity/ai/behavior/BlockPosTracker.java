// Stand-in for BlockPosTracker (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class BlockPosTracker implements PositionTracker {
    private final BlockPos pos;
    private final Vec3 center;

    public BlockPosTracker(BlockPos pos) { this.pos = pos.immutable(); this.center = Vec3.atCenterOf(pos); }
    public BlockPosTracker(Vec3 pos) { this.pos = BlockPos.containing(pos.x, pos.y, pos.z); this.center = pos; }

    @Override public Vec3 currentPosition() { return center; }
    @Override public BlockPos currentBlockPosition() { return pos; }
    @Override public boolean isVisibleBy(LivingEntity entity) { return true; }
    @Override public String toString() { return "BlockPosTracker{" + pos + "}"; }
}
