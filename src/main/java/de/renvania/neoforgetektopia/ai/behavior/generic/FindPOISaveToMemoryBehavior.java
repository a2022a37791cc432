/*
 * Sends a village mob to a free point of interest of one type inside its village's structures of a
 * given kind, claims that point and saves it as a memory. start picks the target and sets a walk
 * target to it. tick claims the point once the mob is close. canStillUse keeps the behavior alive
 * while a target is pending.
 */
package de.renvania.neoforgetektopia.ai.behavior.generic;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.api.AbstractStructureType;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class FindPOISaveToMemoryBehavior extends Behavior<VillageMob> {
    /**
     * Target picked by start. A non-null value keeps the behavior running, and tick clears it once
     * the mob arrives.
     */
    private BlockPos pos;
    private final ResourceKey<PoiType> poiTypeKey;
    private final Supplier<MemoryModuleType<GlobalPos>> savePos;
    private final AbstractStructureType searchedIn;

    public FindPOISaveToMemoryBehavior(ResourceKey<PoiType> poiTypeKey, Supplier<MemoryModuleType<GlobalPos>> savePos, AbstractStructureType searchedIn) {
        // Runs only when a village center is known, the result memory is still empty and no walk
        // target is set, so a mob that already holds such a point does not search again.
        super(Map.of(
                ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT,
                savePos.get(), MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT
        ));
        this.poiTypeKey = poiTypeKey;
        this.savePos = savePos;
        this.searchedIn = searchedIn;
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull VillageMob mob, long gameTime) {
        Optional<Village> optVillage = mob.getVillage(level);
        if (optVillage.isEmpty()) {
            return;
        }
        List<Structure> structures = optVillage.get().getStructure(searchedIn);
        if (structures.isEmpty()) {
            return;
        }
        for (Structure structure : structures) {
            AABB box = structure.getBoundBox();
            Vec3 centerVec = box.getCenter();
            BlockPos center = new BlockPos(Mth.floor(centerVec.x), Mth.floor(centerVec.y), Mth.floor(centerVec.z));
            // The radius is half the longest side of the box, rounded up. A 7 by 4 by 10 box gives
            // ceil(10 / 2.0) = 5, and a side of 9 gives ceil(4.5) = 5.
            int radius = (int) Math.ceil((Math.max(box.getXsize(), Math.max(box.getYsize(), box.getZsize()))) / 2.0);
            Optional<BlockPos> closest = level.getPoiManager().findClosest(
                    poiTypeHolder -> poiTypeHolder.is(poiTypeKey),
                    center,
                    radius,
                    PoiManager.Occupancy.HAS_SPACE);
            // The first structure in list order that has a free point wins, and later structures
            // are not searched even if one holds a closer point.
            if (closest.isPresent()) {
                this.pos = closest.get();
                mob.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(pos, 1.0F, 1));
                return;
            }
        }
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        return pos != null;
    }

    @Override
    protected void tick(@NotNull ServerLevel level, @NotNull VillageMob owner, long gameTime) {
        if (pos == null) {
            return;
        }
        if (owner.blockPosition().closerThan(pos, 1.5)) {
            // The take is limited to distance 1 around pos. If the point has been filled in the
            // meantime, nothing is saved.
            Optional<BlockPos> takenPos = level.getPoiManager().take(poiType -> poiType.is(poiTypeKey), (poiType, pos) -> true, pos, 1);
            takenPos.ifPresent(pos -> {
                owner.getBrain().setMemory(savePos.get(), GlobalPos.of(level.dimension(), pos));
            });
            // This is cleared whether or not the take succeeded, which makes canStillUse false and
            // ends the run. Since the memory may still be empty, a later run searches again.
            pos = null;
        }
    }
}
