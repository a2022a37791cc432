/*
 * Target component that picks a structure of one type from the villager's village: collectData
 * gathers that village's structures of structureType, commitDefaults takes one and clears the set,
 * and arrival means standing inside its bounding box. It needs the VILLAGE_CENTER memory present
 * and stays valid while the structure reports isValid.
 */
package de.renvania.neoforgetektopia.ai.behavior.component;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public class StructureTargetComponent implements TargetComponent {

    /**
     * Structures gathered across collectData calls; a villager without a village adds nothing, but
     * entries left from earlier calls still count toward the result.
     */
    protected final Set<Structure> STRUCTURE_DATA = new HashSet<>();

    protected final StructureTypeEnum structureType;
    protected Structure targetStructure;

    public StructureTargetComponent(StructureTypeEnum structureType) {
        this.structureType = structureType;
    }

    @Override
    public void pathToTarget(ServerLevel level, VillageMob villager) {
        villager.pathfindTo(targetStructure);
    }

    @Override
    public boolean isCloseEnough(ServerLevel level, VillageMob villager) {
        // Arrival is a containment test on the whole bounding box, not a distance.
        return targetStructure.getBoundBox().contains(villager.position());
    }

    /**
     * Left empty, so the villager is not turned toward a structure.
     */
    @Override
    public void lookAtTarget(ServerLevel level, VillageMob villager) {

    }

    @Override
    public boolean collectData(ServerLevel level, VillageMob villager) {
        villager.getVillage(level).ifPresent(village -> {
            STRUCTURE_DATA.addAll(village.getStructure(structureType));
        });
        return !STRUCTURE_DATA.isEmpty();
    }

    @Override
    public void commitDefaults(ServerLevel level, VillageMob villager) {
        if(STRUCTURE_DATA.isEmpty())
            return;
        // findAny promises no order, so which of several structures is chosen is unspecified.
        targetStructure = STRUCTURE_DATA.stream().findAny().orElseThrow();
        STRUCTURE_DATA.clear();
    }

    @Override
    public boolean checkValid(ServerLevel level, VillageMob villager) {
        return targetStructure.isValid();
    }

    @Override
    public Map<MemoryModuleType<?>, MemoryStatus> requiredMemories() {
        // Depends on the village-center memory instead of a memory holding the targets themselves.
        return Map.of(ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT);
    }

}
