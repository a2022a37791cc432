/*
 * Gathers free workplace points of interest inside the villager's workplace structure and lets the
 * caller claim one of them as this villager's workplace. collectData fills WORKPLACE_DATA with
 * filtered candidates grouped by point-of-interest type. Then commit or commitAny claims a
 * position through the PoiManager, clears the candidates and records the workplace on the
 * villager. checkValid, pathToTarget, isCloseEnough, lookAtTarget and getWorkplaceEntity all read
 * the stored workplace, so they need a prior commit; until then it is null.
 */
package de.renvania.neoforgetektopia.ai.behavior.component;

import de.renvania.neoforgetektopia.block.WorkplaceBlockEntity;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.entity.brain.ModPOI;
import de.renvania.neoforgetektopia.structures.Structure;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.phys.Vec3;

public class WorkplaceTargetComponent implements TargetComponent {

    /**
     * Candidate positions from collectData, keyed by point-of-interest type; collectData only
     * appends, so entries from earlier calls stay until a commit clears the map.
     */
    protected final Map<ResourceKey<PoiType>, List<BlockPos>> WORKPLACE_DATA = new HashMap<>();
    /**
     * Applied both when collecting and when claiming, so a position must still pass it at commit
     * time.
     */
    protected final BiPredicate<ServerLevel, BlockPos> workplaceFilter;
    protected ResourceKey<PoiType> poiType;
    protected BlockPos workplace;

    public WorkplaceTargetComponent(BiPredicate<ServerLevel, BlockPos> workplaceFilter) {
        this.workplaceFilter = workplaceFilter;
    }

    @Override
    public Map<MemoryModuleType<?>, MemoryStatus> requiredMemories() {
        return Map.of(
                ModMemoryModules.WORKPLACE_TO_RELEASE.get(), MemoryStatus.REGISTERED,
                ModMemoryModules.WORKPLACE_STRUCTURE.get(), MemoryStatus.VALUE_PRESENT
        );
    }

    public ResourceKey<PoiType> getPoiType() {
        return poiType;
    }

    public WorkplaceBlockEntity getWorkplaceEntity(ServerLevel level) {
        return (WorkplaceBlockEntity) level.getBlockEntity(workplace);
    }

    public BlockPos getWorkplace() {
        return workplace;
    }

    @Override
    public boolean collectData(ServerLevel level, VillageMob villager) {
        villager.getWorkplaceStructure(level).map(Structure::getBoundBox).ifPresent(box -> {
            BlockPos center = BlockPos.containing(box.getCenter());
            // Half the largest side, rounded up, so the search from the centre reaches the box
            // edge on its longest axis; for example, sides 7, 4 and 9 give ceil(9 / 2) = 5.
            int radius = (int) Math.ceil(Math.max(box.getXsize(), Math.max(box.getYsize(), box.getZsize())) / 2d);
            for (ResourceKey<PoiType> poiType : ModPOI.getAllWorkplaceKeys()) {
                level.getPoiManager().findAll(poi -> poi.is(poiType), pos -> {
                    // The radius overshoots the box on its shorter axes, so positions outside the
                    // box are dropped here.
                    if (!box.contains(Vec3.atCenterOf(pos))) return false;
                    return workplaceFilter.test(level, pos);
                }, center, radius, PoiManager.Occupancy.HAS_SPACE).forEach(pos -> {
                    WORKPLACE_DATA.computeIfAbsent(poiType, key -> new ArrayList<>()).add(pos);
                });
            }
        });
        // False when the villager has no workplace structure or no type yielded a candidate.
        return !WORKPLACE_DATA.isEmpty();
    }

    public void commit(ServerLevel level, VillageMob villager, ResourceKey<PoiType> poiType, BlockPos workplace) {
        // Radius 0 claims exactly the given position; orElseThrow raises NoSuchElementException if
        // no matching point of interest there can be taken.
        this.workplace = level.getPoiManager().take(poi -> poi.is(poiType), (type, pos) -> {
            return workplaceFilter.test(level, pos);
        }, workplace, 0).orElseThrow();
        this.poiType = poiType;
        this.WORKPLACE_DATA.clear();
        villager.rememberWorkplace(this.workplace);
    }

    public void commitAny(ServerLevel level, VillageMob villager, ResourceKey<PoiType> poiType) {
        this.poiType = poiType;
        this.workplace = level.getPoiManager().take(poi -> poi.is(poiType), (type, pos) -> {
            return workplaceFilter.test(level, pos);
        }, WORKPLACE_DATA.get(poiType).stream().min(Comparator.comparingDouble(pos -> pos.distSqr(villager.blockPosition()))).orElseThrow(), 0).orElseThrow();
        this.WORKPLACE_DATA.clear();
        villager.rememberWorkplace(this.workplace);
    }

    public Map<ResourceKey<PoiType>, List<BlockPos>> getWorkplaceData() {
        // Map.copyOf copies only the map, so the returned lists are the same ones this component
        // holds.
        return Map.copyOf(WORKPLACE_DATA);
    }

    @Override
    public void releasePromises(ServerLevel level, VillageMob villager) {
        villager.forgetWorkplace();
    }

    @Override
    public void commitDefaults(ServerLevel level, VillageMob villager) {
        // There is no default workplace, so a call while candidates are still held is treated as
        // an illegal state.
        if (!this.WORKPLACE_DATA.isEmpty()) throw new IllegalStateException("WorkplaceTargetComponent cannot have default values");
    }

    @Override
    public boolean checkValid(ServerLevel level, VillageMob villager) {
        // Fails once the point of interest is gone or the filter no longer accepts the position.
        return level.getPoiManager().existsAtPosition(poiType, workplace) && workplaceFilter.test(level, workplace);
    }

    @Override
    public void pathToTarget(ServerLevel level, VillageMob villager) {
        villager.pathfindToFrontOf(level.getBlockState(workplace), workplace);
    }

    @Override
    public boolean isCloseEnough(ServerLevel level, VillageMob villager) {
        // Within 1.4 blocks horizontally and 0.4 vertically of the block's bottom centre.
        return villager.position().closerThan(workplace.getBottomCenter(), 1.4, 0.4);
    }

    @Override
    public void lookAtTarget(ServerLevel level, VillageMob villager) {
        villager.lookAt(workplace);
    }
}
