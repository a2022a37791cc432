/*
 * Attaches a nomad to a village by day. The start check prefers the village the mob already
 * belongs to and otherwise takes the nearest one within 128, keeping it in a field for start.
 * Start records the townhall door as the village centre if none is set, counts the mob toward its
 * profession there, sets FOUND_VILLAGE, and walks to the door. Because FOUND_VILLAGE must be
 * absent here, the behavior runs only once, and IdleAtTownhall, which needs it present, takes
 * over.
 */
package de.renvania.neoforgetektopia.ai.behavior.nomad;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.helper.Util;
import de.renvania.neoforgetektopia.registery.custom.ProfessionRegistry;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

import org.jetbrains.annotations.NotNull;

/**
 * A nomad arriving by day looks for the village (its townhall door) and heads for it
 */
public class FindNewVillage extends Behavior<VillageMob> {

    /**
     * Handed from the start check to start, then cleared.
     */
    private Village village;

    public FindNewVillage() {
        super(Map.of(
                ModMemoryModules.FOUND_VILLAGE.get(), MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT
        ));
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull VillageMob owner) {
        if (!level.isDay()) {
            return false;
        }
        // getVillage comes first so a mob that already has a village keeps it rather than
        // switching to a nearer one.
        Optional<Village> found = owner.getVillage(level).or(() -> Util.findNearestVillage(level, owner.blockPosition(), 128));
        village = found.orElse(null);
        return village != null;
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull VillageMob owner, long gameTime) {
        // The count is raised only when no centre was set, so a mob that already belonged to the
        // village is not counted a second time.
        if (owner.getBrain().getMemory(ModMemoryModules.VILLAGE_CENTER.get()).isEmpty()) {
            owner.getBrain().setMemory(ModMemoryModules.VILLAGE_CENTER.get(), new GlobalPos(level.dimension(), village.getTownhall().getDoor()));
            Optional<ResourceKey<Profession>> key = ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(owner.getProfession());
            // If the profession has no key in the profession registry, the mob joins without being
            // counted.
            key.ifPresent(village::incrementVillagerCount);
        }
        // From now on this behavior can no longer start, and IdleAtTownhall can.
        owner.getBrain().setMemory(ModMemoryModules.FOUND_VILLAGE.get(), true);
        owner.pathfindTo(village.getTownhall().getDoor());
        village = null;
    }
}
