/*
 * Keeps a teacher mob at its workplace structure and, while it stands inside, makes each child
 * entity in the village radius take it as teach target. The start check turns the remembered
 * workplace position into a village structure and caches it in targetStruct. tick uses that
 * structure both to pathfind and to test whether the mob is inside. A run lasts up to 500 ticks
 * and ends earlier once the mob can no longer work.
 */
package de.renvania.neoforgetektopia.ai.behavior.teacher;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.custom.ChildEntity;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

import org.jetbrains.annotations.NotNull;

public class WorkInSchool extends Behavior<VillageMob> {

    /**
     * Set by the start check before each run; tick relies on it being non-null.
     */
    private Structure targetStruct;

    public WorkInSchool() {
        // 500 is the run duration in ticks. Requiring an absent walk target keeps this from
        // starting while another walk is pending.
        super(Map.of(ModMemoryModules.WORKPLACE_STRUCTURE.get(), MemoryStatus.VALUE_PRESENT,
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT), 500);
    }


    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, VillageMob entity) {
        if (entity.isWorking()) {
            return false;
        }

        Optional<GlobalPos> memory = entity.getBrain().getMemory(ModMemoryModules.WORKPLACE_STRUCTURE.get());
        if (memory.isEmpty()) {
            entity.getBrain().eraseMemory(ModMemoryModules.WORKPLACE_STRUCTURE.get());
            return false;
        }

        Optional<Village> village = entity.getVillage(level);
        if (village.isEmpty()) {
            return false;
        }

        // Finds the village structure covering the remembered position. If there is none, the
        // behavior does not start.
        Optional<Structure> school = village.get().getStructureAt(memory.get().pos());
        if (school.isEmpty()) return false;

        this.targetStruct = school.get();
        return true;
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        // Continuing depends on canWork, separate from the isWorking test that gates the start.
        return entity.canWork();
    }

    @Override
    protected void tick(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        // A new path is requested only when the mob is idle and outside, so an ongoing walk isn't
        // restarted every tick. Once inside, every tick sets this teacher as TEACH_TARGET on each
        // ChildEntity found in the village radius.
        if (!entity.isWalking() && !targetStruct.getBoundBox().contains(entity.position())) {
            entity.pathfindTo(targetStruct);
        } else if (targetStruct.getBoundBox().contains(entity.position())) {
            // in the school the teacher teaches the village's children
            entity.getVillage(level).ifPresent(village -> level.getEntitiesOfClass(ChildEntity.class, village.getVillageRadius())
                    .forEach(child -> child.getBrain().setMemory(ModMemoryModules.TEACH_TARGET.get(), entity)));
        }
    }
}
