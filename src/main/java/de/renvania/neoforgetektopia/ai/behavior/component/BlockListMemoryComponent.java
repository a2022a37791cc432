/*
 * Target component whose candidates are block positions held as a list in a brain memory.
 * processMemory scans the list and makes positions in the current dimension that VWQ.isFree
 * accepts into candidates when dataPredicate passes, then writes back a pruned list. commit or
 * commitDefaults sets target, calls VWQ.reserve and clears candidates, and releasePromises calls
 * VWQ.release. The movement methods then steer the villager to that position, and checkValid drops
 * it from memory once the predicate fails.
 */
package de.renvania.neoforgetektopia.ai.behavior.component;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.attachements.VWQ;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.neoforged.neoforge.common.util.TriPredicate;

public class BlockListMemoryComponent extends AbstractMemoryTargetComponent<List<GlobalPos>, GlobalPos> {

    public BlockListMemoryComponent(MemoryModuleType<List<GlobalPos>> memoryModule,
                                    TriPredicate<ServerLevel, VillageMob, GlobalPos> posFilter,
                                    TriPredicate<ServerLevel, VillageMob, GlobalPos> posRemovalFilter) {
        super(memoryModule, posFilter, posRemovalFilter);
    }

    @Override
    public void pathToTarget(ServerLevel level, VillageMob villager) {
        villager.pathfindTo(target.pos());
    }

    @Override
    public boolean isCloseEnough(ServerLevel level, VillageMob villager) {
        // Measures against the centre of the block below the target, with 1.2 and 1.4 as the
        // horizontal and vertical limits.
        return villager.position().closerThan(target.pos().below().getCenter(), 1.2, 1.4);
    }

    @Override
    public void lookAtTarget(ServerLevel level, VillageMob villager) {
        villager.lookAt(target.pos());
    }

    protected void processMemory(ServerLevel level, VillageMob villager, List<GlobalPos> memory) {
        List<GlobalPos> filteredMemory = new ArrayList<>(memory.size());
        for (GlobalPos gPos : memory) {
            // Entries from another dimension or not free are copied over unchanged, so the
            // write-back only removes entries examined here.
            if (level.dimension().equals(gPos.dimension()) && VWQ.isFree(level, gPos.pos())) {
                // The two predicates are tested independently, so one entry can be dropped from
                // memory and still become a candidate.
                if (!dataRemovalPredicate.test(level, villager, gPos))
                    filteredMemory.add(gPos);
                if (dataPredicate.test(level, villager, gPos))
                    TARGET_DATA.add(gPos);
            } else {
                filteredMemory.add(gPos);
            }
        }
        // Replaces the memory with the pruned copy; for example [a, b] with b matching
        // dataRemovalPredicate becomes [a].
        villager.getBrain().setMemory(memoryModule, filteredMemory);
    }

    @Override
    public boolean checkValid(ServerLevel level, VillageMob villager) {
        if (dataPredicate.test(level, villager, target))
            return true;
        // A target that fails dataPredicate is removed from the stored list in place so it is not
        // offered again.
        villager.getBrain().getMemory(memoryModule).ifPresent(posList -> posList.remove(target));
        return false;
    }

    @Override
    public void releasePromises(ServerLevel level, VillageMob villager) {
        VWQ.release(level, villager);
    }

    public void commit(ServerLevel level, VillageMob villager, GlobalPos targetPos) {
        this.target = targetPos;
        VWQ.reserve(level, villager, targetPos);
        this.TARGET_DATA.clear();
    }

    @Override
    public void commitDefaults(ServerLevel level, VillageMob villager) {
        if (TARGET_DATA.isEmpty())
            return;
        // Chooses the candidate in the villager's dimension with the smallest squared block
        // distance to the villager.
        target = TARGET_DATA.stream().filter(gPos -> gPos.dimension().equals(villager.level().dimension()))
                .min(Comparator.comparingDouble(gPos -> gPos.pos().distSqr(villager.blockPosition())))
                .orElseThrow();
        VWQ.reserve(level, villager, target);
        TARGET_DATA.clear();
    }

}
