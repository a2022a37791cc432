/*
 * Keeps a village mob's WORKPLACE_STRUCTURE memory pointing at the door of a structure in its
 * village of the desired type. Structures hand out tickets: a remembered structure is kept while
 * it has the right type, is valid and is not over its ticket limit. Otherwise its ticket is
 * released, the memory is erased and the closest valid structure with free tickets is claimed. A
 * mob outside any village has the memory erased.
 */
package de.renvania.neoforgetektopia.ai.sensor;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.Sensor;

import org.jetbrains.annotations.NotNull;

public class WorkplaceStructureSensor extends Sensor<VillageMob> {


    @Override
    protected void doTick(@NotNull ServerLevel serverLevel, @NotNull VillageMob villageMob) {
        StructureTypeEnum targetStructureType = villageMob.getDesiredWorkplace();

        Optional<Village> village = villageMob.getVillage(serverLevel);
        if (village.isEmpty()) {
            villageMob.getBrain().eraseMemory(ModMemoryModules.WORKPLACE_STRUCTURE.get());
            return;
        }

        // The memory holds a door position, and the check below resolves it back to a structure
        // through getStructureAt.
        Optional<GlobalPos> currentStructurePos = villageMob.getBrain().getMemory(ModMemoryModules.WORKPLACE_STRUCTURE.get());
        if (currentStructurePos.isPresent()) {
            Optional<Structure> currentStructure = village.get().getStructureAt(currentStructurePos.get().pos());
            if (currentStructure.isPresent()) {
                Structure currStruct = currentStructure.get();
                // Keeping the structure returns early, so the held ticket is neither released nor
                // taken again.
                if (currStruct.getType() == targetStructureType && currStruct.isValid() && !currStruct.hasTooManyTickets()) {
                    return;
                }
                currStruct.releaseTicket();
            }
            // Erase memory if the remembered structure is missing or no longer fits
            villageMob.getBrain().eraseMemory(ModMemoryModules.WORKPLACE_STRUCTURE.get());
        }

        // Take a new ticket
        List<Structure> possibleStructures = village.get().getStructure(targetStructureType).stream()
                .filter(Structure::isValid)
                .filter(Structure::hasFreeTickets)
                .toList();
        // Closeness is squared distance from the door to the mob's block position; on ties min
        // keeps the first structure in the list.
        Optional<Structure> closestStructure = possibleStructures.stream()
                .min(Comparator.comparing(structure -> structure.getDoor().distSqr(villageMob.blockPosition())));

        // takeTicket can fail, leaving the memory empty, so the search runs again on the next
        // tick.
        closestStructure.ifPresent(structure->{
            if(structure.takeTicket()){
                villageMob.getBrain().setMemory(ModMemoryModules.WORKPLACE_STRUCTURE.get(), new GlobalPos(serverLevel.dimension(), structure.getDoor()));
            }
        });

    }

    @Override
    public @NotNull Set<MemoryModuleType<?>> requires() {
        return Set.of(ModMemoryModules.WORKPLACE_STRUCTURE.get());
    }
}
