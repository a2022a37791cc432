// Stand-in for RandomStrollGoal (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.Vec3;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private BlockPos wanted;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob; this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override public boolean canUse() {
        if (mob.getRandom().nextInt(120) != 0) return false;
        // Picks a point at the mob's own height; the game uses DefaultRandomPos with vertical
        // range 7.
        wanted = mob.blockPosition().offset(mob.getRandom().nextInt(21) - 10, 0, mob.getRandom().nextInt(21) - 10);
        return canWalkTo(wanted);
    }
    // The stand-in's navigation goes straight, so a stroll is taken only where each block on the line can be stood on.
    private boolean canWalkTo(BlockPos to) {
        Vec3 from = mob.position();
        double dx = to.getX() + 0.5 - from.x, dz = to.getZ() + 0.5 - from.z;
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dz * dz) * 2);
        for (int i = 1; i <= steps; i++) {
            BlockPos p = BlockPos.containing(from.x + dx * i / steps, from.y, from.z + dz * i / steps);
            if (!mob.getNavigation().createPath(p, 0).canReach() || mob.level().getBlockState(p.below()).isPathfindable(PathComputationType.LAND)) return false;
        }
        return true;
    }
    @Override public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }
    @Override public void start() { mob.getNavigation().moveTo(wanted.getX() + 0.5, wanted.getY(), wanted.getZ() + 0.5, speedModifier); }
    @Override public void stop() { mob.getNavigation().stop(); }
}
