/*
 * A brain behavior that sends a working mob whose intelligence is below 75 to a random library
 * shelf in its village, keeps it beside the shelf, then raises its intelligence.
 * checkExtraStartConditions picks the shelf and stores it in targetPos, which canStillUse, start,
 * tick and stop all share. The behavior runs while targetPos is set, and stop clears it together
 * with the tick counter. The shelf just read is remembered so that the next pick skips it.
 */
package de.renvania.neoforgetektopia.ai.behavior.core.library;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.entity.brain.ModPOI;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.LibraryStructure;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.NotNull;

public class ReadInLibraryBehavior extends Behavior<VillageMob> {

    /**
     * Null means there is no target, and canStillUse then ends the behavior.
     */
    private BlockPos targetPos;
    private int tickCount;

    public ReadInLibraryBehavior() {
        // Starts only when no walk target is set and a village center is known; LAST_READ_SHELF
        // only has to be registered. 500 is the longest run in ticks.
        super(Map.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT,
                ModMemoryModules.LAST_READ_SHELF.get(), MemoryStatus.REGISTERED
        ), 500);
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, VillageMob owner) {
        // The 75 matches the limit in readingProgress, above which reading gains nothing.
        if (owner.getProfessionData().getIntelligence() >= 75 || !owner.canWork()) {
            return false;
        }

        Optional<Village> village = owner.getVillage(level);

        if (village.isEmpty()) return false;

        List<LibraryStructure> libraries = village.get().getStructure(StructureTypeEnum.LIBRARY);

        if (libraries.isEmpty()) return false;

        PoiManager poiManager = level.getPoiManager();

        for (LibraryStructure libraryStructure : libraries) {
            AABB box = libraryStructure.getBoundBox();
            Vec3 centerVec = box.getCenter();
            BlockPos center = new BlockPos( Mth.floor(centerVec.x), Mth.floor(centerVec.y), Mth.floor(centerVec.z));
            // Half the longest box side, rounded up; for example, a 9x6x11 box gives ceil(5.5) =
            // 6.
            int radius = (int) Math.ceil(Math.max(box.getXsize(), Math.max(box.getYsize(), box.getZsize())) / 2);

            Optional<GlobalPos> memory = owner.getBrain().getMemory(ModMemoryModules.LAST_READ_SHELF.get());
            // The filter rejects a shelf closer than 0.5 to the remembered position, which means
            // that same block, comparing only positions. With no memory, any shelf passes.
            Optional<BlockPos> shelf = poiManager.getRandom(poiTypeHolder -> poiTypeHolder.is(ModPOI.LIBRARY_SHELF.getKey()),
                    blockPos -> memory.map(globalPos -> !blockPos.closerThan(globalPos.pos(), 0.5)).orElse(true),
                    PoiManager.Occupancy.ANY,
                    center,
                    radius,
                    level.random
            );

            // The first library that has an eligible shelf wins, and later libraries are not
            // searched.
            if (!shelf.isEmpty()) {
                targetPos = shelf.get();
                break;
            }

        }

        return targetPos != null;
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        return targetPos != null;
    }

    @Override
    protected void start(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(targetPos, 1f, 1));
        entity.startWorking();
    }

    @Override
    protected void stop(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        entity.stopWorking();
        tickCount = 0;
        targetPos = null;
    }

    @Override
    protected void tick(@NotNull ServerLevel level, VillageMob owner, long gameTime) {
        if (owner.blockPosition().closerThan(targetPos, 1.5)) {
            // A shelf POI whose block is no longer a bookshelf is dropped, and clearing targetPos
            // ends the behavior.
            if (!level.getBlockState(targetPos).is(Tags.Blocks.BOOKSHELVES)) {
                level.getPoiManager().remove(targetPos);
                targetPos = null;
                return;
            }

            // Only ticks spent within 1.5 blocks count. Each of the 80 waiting ticks adds 0.01
            // exhaustion, 0.8 in all.
            if (tickCount >= 80) {

                double intelligence = owner.getProfessionData().getIntelligence();
                double progress = readingProgress(intelligence, level.random);
                owner.doProfessionData(container -> container.addIntelligence(progress));

                owner.getBrain().setMemory(ModMemoryModules.LAST_READ_SHELF.get(), new GlobalPos(level.dimension(), targetPos));

                targetPos = null;
            } else {
                tickCount++;
                owner.addExhaustion(0.01f);
            }

        } else {
            // Walks again if the walk target was cleared before the mob arrived.
            if (owner.getBrain().getMemory(MemoryModuleType.WALK_TARGET).isEmpty()) {
                owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(targetPos, 1f, 1));
            }
        }
    }

    // Progress decays exponentially with intelligence and varies randomly by +/-20%, rounded to 3 decimals
    public static double readingProgress(double currentIntelligence, RandomSource source) {
        // Returns zero from 75 upward, so the limit also holds for direct callers.
        if (currentIntelligence >= 75) return 0.0;

        final double MAX_PROGRESS = 0.6;
        final double DECAY_RATE = 0.06;

        // Intelligence 1 gives 0.6, and 11 gives 0.6 * e^-0.6 ≈ 0.329.
        double baseProgress = MAX_PROGRESS * Math.exp(-DECAY_RATE * (currentIntelligence - 1));

        // Because nextDouble is in [0, 1), the factor lies in [0.8, 1.2), so 0.329 becomes roughly
        // 0.263 to 0.395.
        double variability = 0.8 + source.nextDouble() * 0.4;
        // The double is rounded half-up to three decimal places via BigDecimal, for example 0.3294
        // becomes 0.329.
        return new BigDecimal(baseProgress * variability).setScale(3, RoundingMode.HALF_UP).doubleValue();
    }
}
