/*
 * Walks a village mob to its bed at night and puts it to sleep there. When the brain has no
 * BED_POS memory, the start check claims a free HOME point inside a bedroom of the mob's village
 * and stores it. It also caches the bed position in bedPos, which tick and the validity checks
 * then read. The behavior keeps running while it is night and the point still exists.
 */
package de.renvania.neoforgetektopia.ai.behavior.core.sleeping;

import de.renvania.neoforgetektopia.Config;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.helper.AABBHelper;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class WalkToBedBehavior extends Behavior<VillageMob> {

    /**
     * Set by checkExtraStartConditions before start and reused by tick, canStillUse and
     * validateBed. It stays null until a bed is found.
     */
    private BlockPos bedPos;

    /**
     * Ticks after LAST_WOKEN during which tick does nothing. For example, a mob woken at 5000 does
     * nothing before game time 5100.
     */
    private static final long sleepDelay = 100;

    public WalkToBedBehavior() {
        // The mob needs no walk target and a known village center. BED_POS and LAST_WOKEN only
        // need to be registered, since either may be empty.
        super(Map.of(
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT,
                ModMemoryModules.BED_POS.get(), MemoryStatus.REGISTERED,
                MemoryModuleType.LAST_WOKEN, MemoryStatus.REGISTERED
        ));
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull VillageMob entity) {
        if (!level.isNight()) return false;

        Optional<GlobalPos> bedOpt = entity.getBrain().getMemory(ModMemoryModules.BED_POS.get());

        if (bedOpt.isEmpty()) {
            Optional<BlockPos> newBed = takeEmptyBed(level, entity);
            if (newBed.isEmpty()) return false;

            bedOpt = Optional.of(new GlobalPos(level.dimension(), newBed.get()));
            entity.getBrain().setMemory(ModMemoryModules.BED_POS.get(), bedOpt);
        }

        bedPos = bedOpt.get().pos();
        return validateBed(level, entity);
    }

    /**
     * Returning false keeps the behavior running until canStillUse fails, meaning day has come or
     * the bed point is gone.
     */
    protected boolean timedOut(long gameTime) {
        return false;
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        return level.isNight() && validateBed(level ,entity);
    }

    @Override
    protected void start(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        entity.removeTool();
    }

    @Override
    protected void tick(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {

        // A missing LAST_WOKEN memory counts as 0, so in that case the delay only blocks the first
        // 100 ticks.
        if (gameTime < entity.getBrain().getMemory(MemoryModuleType.LAST_WOKEN).orElse(0L) + sleepDelay) {
            return;
        }

        boolean isClose = entity.position().closerThan(bedPos.getBottomCenter(), 1.5);

        // A mob that sleeps away from the bed, or not on a bed block, is woken before anything
        // else runs.
        if (entity.isSleeping() && (!isClose || !level.getBlockState(entity.blockPosition()).is(BlockTags.BEDS))) {
            entity.stopSleeping();
            return;
        }

        if (!isClose) {
            if (Config.debugMode) {
                AABBHelper.spawnParticlesAlongAABB(level, new AABB(bedPos), () -> ParticleTypes.COMPOSTER);
                AABBHelper.spawnParticlesOnEdge(level, entity.position(), bedPos.getCenter(), () -> ParticleTypes.COMPOSTER);
            }
            if (!entity.isWalking()) {
                entity.pathfindTo(bedPos);
            }
            return;
        }

        if (!entity.isSleeping()) {
            entity.startSleeping(bedPos);
        }
    }

    private Optional<BlockPos> takeEmptyBed(ServerLevel level, VillageMob entity) {
        Optional<Village> optVillage = entity.getVillage(level);

        if (optVillage.isEmpty()) return Optional.empty();

        for (Structure bedroom : optVillage.get().getStructure(StructureTypeEnum.BEDROOM)) {
            AABB box = bedroom.getBoundBox();
            BlockPos center = BlockPos.containing(box.getCenter());
            // Half the largest side of the box, rounded up, so the search radius reaches the box's
            // edges. For example, a 7x4x5 box gives ceil(3.5) = 4.
            int radius = (int) Math.ceil(Math.max(box.getXsize(), Math.max(box.getYsize(), box.getZsize())) / 2);

            // take claims a free ticket of a HOME point, so other mobs cannot take the same bed.
            // The filter keeps only points whose block center lies inside the bedroom box.
            Optional<BlockPos> maybeBed = level.getPoiManager().take(
                    poiTypeHolder -> poiTypeHolder.is(PoiTypes.HOME),
                    (type, pos) -> box.contains(Vec3.atCenterOf(pos)),
                    center,
                    radius
            );

            if (maybeBed.isPresent()) {
                return maybeBed;
            }
        }
        return Optional.empty();
    }

    private boolean validateBed(ServerLevel level, VillageMob entity) {
        if (bedPos == null) return false;
        // exists ignores whether the point is claimed, so this only fails once the HOME point at
        // bedPos is gone.
        if (level.getPoiManager().exists(bedPos, type -> type.is(PoiTypes.HOME))) {
            return true; // Bett ist noch freigegeben
        }
        // Wenn Bett nicht mehr existiert, lösche es aus dem Brain
        entity.getBrain().eraseMemory(ModMemoryModules.BED_POS.get());
        return false;
    }
}
