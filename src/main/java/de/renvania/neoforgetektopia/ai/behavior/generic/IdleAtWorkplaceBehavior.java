/*
 * Sends an idle mob back to its workplace structure from time to time. The brain offers it only
 * when there is no walk target and a workplace structure position is remembered.
 * checkExtraStartConditions resolves that position to a Structure in the mob's village and stores
 * it in a field, and start paths there and rolls a new cooldown. Because start reads the stored
 * structure, it depends on a successful check having just run.
 */
package de.renvania.neoforgetektopia.ai.behavior.generic;

import de.renvania.neoforgetektopia.entity.VillageMob;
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

public class IdleAtWorkplaceBehavior extends Behavior<VillageMob> {

    /**
     * Written by the start check and read by start; between runs it keeps the last structure
     * found.
     */
    private Structure targetStructure;
    /**
     * Decremented only in checks where the mob is idle and the memory requirements hold, so time
     * spent working does not shorten the wait.
     */
    private int cooldown = 0;

    public IdleAtWorkplaceBehavior() {
        super(Map.of(
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                ModMemoryModules.WORKPLACE_STRUCTURE.get(), MemoryStatus.VALUE_PRESENT)
        );
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull VillageMob entity) {
        if (entity.isWorking()) {
            return false;
        }
        if (cooldown > 0) {
            cooldown--;
            return false;
        }

        Optional<Village> village = entity.getVillage(level);
        if(village.isEmpty()) {
            return false;
        }

        Optional<GlobalPos> memory = entity.getBrain().getMemory(ModMemoryModules.WORKPLACE_STRUCTURE.get());
        if (memory.isEmpty()) {
            return false;
        }

        // The remembered position must match a structure of the mob's current village; if the
        // village has none there, no walk happens.
        var optStructure = village.get().getStructureAt(memory.get().pos());
        if(optStructure.isEmpty()) {
            return false;
        }
        targetStructure = optStructure.get();
        return true;
    }

    @Override
    protected void start(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        // The cooldown is set regardless of whether pathfinding succeeds; a roll of 300 means 300
        // idle checks before the next attempt.
        entity.pathfindTo(targetStructure);
        // Wait 200-500 ticks before walking to the workplace again
        cooldown = level.getRandom().nextIntBetweenInclusive(200, 500);
    }
}
