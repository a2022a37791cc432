/*
 * Sends a village mob that is not working to the door of a randomly chosen rancher pen in its
 * village, then puts it on a patrol cooldown once it arrives. start picks the pen and sets the
 * walk target. The target field keeps the run alive through canStillUse, and tick clears it on
 * arrival to end the run. The cooldown memory must be absent to start, so no new patrol begins for
 * 2000 ticks.
 */
package de.renvania.neoforgetektopia.ai.behavior.rancher;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.RancherPen;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;

import org.jetbrains.annotations.NotNull;

public class PatrolPenBehavior extends Behavior<VillageMob> {

    /**
     * Pen being walked to. Null means no patrol is in progress, which makes canStillUse end the
     * behavior.
     */
    private RancherPen target;

    public PatrolPenBehavior() {
        // Starts only when the mob has no walk target, knows its village center and is not cooling
        // down from an earlier patrol.
        super(Map.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT,
                ModMemoryModules.PATROL_COOLDOWN.get(), MemoryStatus.VALUE_ABSENT));
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, VillageMob owner) {
        return !owner.isWorking();
    }

    @Override
    protected void start(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        Optional<Village> village = entity.getVillage(level);
        // With no village or no pens, target stays null, so canStillUse fails and the behavior
        // stops straight away.
        if (village.isEmpty()) return;

        List<RancherPen> structure = village.get().getStructure(StructureTypeEnum.RANCHERPEN);

        if (structure.isEmpty()) return;

        // nextInt(0, size) gives an index from 0 to size-1, so with three pens each one has a
        // one-in-three chance.
        target = structure.get(new Random().nextInt(0, structure.size()));
        entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(target.getDoor(), 1, 1));

    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        return target != null;
    }

    @Override
    protected void stop(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        target = null;
    }

    @Override
    protected void tick(ServerLevel level, VillageMob owner, long gameTime) {
        // Arrival means within 1.5 blocks of the door. Clearing target ends the run, and the
        // 2000-tick cooldown blocks an immediate restart.
        if (target.getDoor().closerThan(owner.blockPosition(), 1.5)) {
            target = null;
            owner.getBrain().setMemoryWithExpiry(ModMemoryModules.PATROL_COOLDOWN.get(), true, 2000);
        }
    }
}
