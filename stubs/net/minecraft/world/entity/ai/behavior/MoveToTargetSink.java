// Stand-in for MoveToTargetSink (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.level.pathfinder.Path;

public class MoveToTargetSink extends Behavior<Mob> {
    private WalkTarget current;
    private BlockPos lastTargetPos;

    public MoveToTargetSink() {
        super(Map.of(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE, MemoryStatus.REGISTERED, MemoryModuleType.PATH, MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_PRESENT), 150, 250);
    }

    private static boolean reached(Mob mob, WalkTarget target) {
        return target.getTarget().currentBlockPosition().distManhattan(mob.blockPosition()) <= target.getCloseEnoughDist();
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, Mob mob) {
        WalkTarget target = mob.getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElseThrow();
        if (!reached(mob, target)) return true;
        mob.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        return false;
    }

    @Override
    protected void start(ServerLevel level, Mob mob, long gameTime) { repath(mob, gameTime); }

    private void repath(Mob mob, long gameTime) {
        current = mob.getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElseThrow();
        lastTargetPos = current.getTarget().currentBlockPosition();
        Path path = mob.getNavigation().createPath(lastTargetPos, current.getCloseEnoughDist());
        if (path.canReach()) mob.getBrain().eraseMemory(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE);
        else if (!mob.getBrain().hasMemoryValue(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE)) mob.getBrain().setMemory(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE, gameTime);
        mob.getBrain().setMemory(MemoryModuleType.PATH, path);
        mob.getNavigation().moveTo(path, current.getSpeedModifier());
    }

    @Override
    protected boolean canStillUse(ServerLevel level, Mob mob, long gameTime) {
        return mob.getBrain().getMemory(MemoryModuleType.WALK_TARGET).map(t -> !reached(mob, t) || t.getCloseEnoughDist() == 0 && !mob.getNavigation().isDone()).orElse(false);
    }

    @Override
    protected void tick(ServerLevel level, Mob mob, long gameTime) {
        WalkTarget target = mob.getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElseThrow();
        // Repaths on any block change of the target; the game waits until it moved over two
        // blocks.
        if (target != current || !target.getTarget().currentBlockPosition().equals(lastTargetPos) || mob.getNavigation().isDone()) repath(mob, gameTime);
    }

    @Override
    protected void stop(ServerLevel level, Mob mob, long gameTime) {
        mob.getBrain().getMemory(MemoryModuleType.WALK_TARGET).filter(t -> reached(mob, t)).ifPresent(t -> mob.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET));
        mob.getNavigation().stop();
        mob.getBrain().eraseMemory(MemoryModuleType.PATH);
        current = null;
    }
}
