// Stand-in for WalkTarget (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.behavior.PositionTracker;
import net.minecraft.world.phys.Vec3;

public class WalkTarget {
    private final PositionTracker target;
    private final float speedModifier;
    private final int closeEnoughDist;

    public WalkTarget(PositionTracker target, float speedModifier, int closeEnoughDist) {
        this.target = target; this.speedModifier = speedModifier; this.closeEnoughDist = closeEnoughDist;
    }
    public WalkTarget(BlockPos pos, float speedModifier, int closeEnoughDist) { this(new BlockPosTracker(pos), speedModifier, closeEnoughDist); }
    public WalkTarget(Vec3 pos, float speedModifier, int closeEnoughDist) { this(new BlockPosTracker(pos), speedModifier, closeEnoughDist); }
    public WalkTarget(Entity entity, float speedModifier, int closeEnoughDist) { this(new EntityTracker(entity, false), speedModifier, closeEnoughDist); }

    public PositionTracker getTarget() { return target; }
    public float getSpeedModifier() { return speedModifier; }
    public int getCloseEnoughDist() { return closeEnoughDist; }
    @Override public String toString() { return "WalkTarget[" + target + ", speed " + speedModifier + ", within " + closeEnoughDist + "]"; }
}
