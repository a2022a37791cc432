/*
 * Sends a village mob walking to a random guard post inside its own village, then stops it from
 * patrolling again for a while. The constructor lets the behavior start only when the mob has no
 * walk target and no patrol cooldown, and checkExtraStartConditions also requires that the mob can
 * work.
 */
package de.renvania.neoforgetektopia.ai.behavior.guard;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.entity.brain.ModPOI;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.village.poi.PoiManager;

import org.jetbrains.annotations.NotNull;

public class PatrolPostsBehavior extends Behavior<VillageMob> {
    public PatrolPostsBehavior() {
        super(Map.of(
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                ModMemoryModules.PATROL_COOLDOWN.get(), MemoryStatus.VALUE_ABSENT
        ));
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, VillageMob owner) {
        return owner.canWork();
    }

    @Override
    protected void start(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        Optional<Village> village = entity.getVillage(level);

        if (village.isPresent()) {
            // Picks a random guard-post point of interest within 100 blocks of the mob, only
            // accepting positions inside this village, whether occupied or not.
            Optional<BlockPos> blockPos = level.getPoiManager().getRandom(
                    poiTypeHolder -> poiTypeHolder.is(ModPOI.GUARD_POST.getKey()),
                    village.get()::isBlockInsideVillage,
                    PoiManager.Occupancy.ANY,
                    entity.blockPosition(),
                    100,
                    level.getRandom()
            );
            // With no village or no post, no memory is set, so the behavior can start again on its
            // next check.
            if (blockPos.isPresent()) {
                entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(blockPos.get(), 1.0f, 1));
                // The cooldown expires after 300 ticks (15 seconds at 20 ticks per second). Until
                // then the start conditions fail, so no new post is picked.
                entity.getBrain().setMemoryWithExpiry(ModMemoryModules.PATROL_COOLDOWN.get(), true, 300L);
                entity.addExhaustion(0.15f);
                entity.rewardXP(0.5f);
            }
        }
    }
}
