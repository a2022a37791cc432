// Stand-in for LookAtTargetSink (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public class LookAtTargetSink extends Behavior<Mob> {
    public LookAtTargetSink(int minDuration, int maxDuration) {
        super(Map.of(MemoryModuleType.LOOK_TARGET, MemoryStatus.VALUE_PRESENT), minDuration, maxDuration);
    }

    @Override
    protected boolean canStillUse(ServerLevel level, Mob mob, long gameTime) {
        return mob.getBrain().getMemory(MemoryModuleType.LOOK_TARGET).filter(t -> t.isVisibleBy(mob)).isPresent();
    }

    @Override
    protected void tick(ServerLevel level, Mob mob, long gameTime) {
        // Snaps the rotation with lookAt; the game hands the position to its look control.
        mob.getBrain().getMemory(MemoryModuleType.LOOK_TARGET).ifPresent(t -> mob.lookAt(EntityAnchorArgument.Anchor.EYES, t.currentPosition()));
    }

    @Override
    protected void stop(ServerLevel level, Mob mob, long gameTime) { mob.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET); }
}
