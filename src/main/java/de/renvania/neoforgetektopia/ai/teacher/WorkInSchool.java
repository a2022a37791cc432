/*
 * Sends a village mob walking back to its remembered school position when it has strayed 10 or
 * more blocks away, then blocks a restart for 500 ticks with a cooldown memory.
 */
package de.renvania.neoforgetektopia.ai.teacher;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;

public class WorkInSchool extends Behavior<VillageMob> {
    public WorkInSchool() {
        // The behavior may start only with a school position remembered, no walk target, no
        // working flag and no cooldown.
        super(
                Map.of(ModMemoryModules.SCHOOL_POI.get(), MemoryStatus.VALUE_PRESENT,
                        MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                        ModMemoryModules.IS_WORKING.get(), MemoryStatus.VALUE_ABSENT,
                        ModMemoryModules.WORK_COOLDOWN.get(), MemoryStatus.VALUE_ABSENT
                )
        );
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel serverLevel, VillageMob villageMob) {
        Optional<GlobalPos> memory = villageMob.getBrain().getMemory(ModMemoryModules.SCHOOL_POI.get());
        // closerThan is strict, so a mob 12 blocks away qualifies, while one 5 blocks away does
        // not.
        return memory.filter(globalPos -> !villageMob.blockPosition().closerThan(globalPos.pos(), 10d)).isPresent();
    }

    @Override
    protected void start(ServerLevel level, VillageMob entity, long gameTime) {

        Optional<GlobalPos> memory = entity.getBrain().getMemory(ModMemoryModules.SCHOOL_POI.get());
        if (memory.isEmpty())
            return;

        // Speed modifier 1 and close-enough distance 1 block.
        entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(memory.get().pos(), 1f, 1));

        // While this cooldown is set, the absent-cooldown requirement stops the behavior from
        // starting again.
        entity.getBrain().setMemoryWithExpiry(ModMemoryModules.WORK_COOLDOWN.get(), true, 500L);

    }
}
