package de.renvania.neoforgetektopia.ai.behavior.component;

import de.renvania.neoforgetektopia.entity.VillageMob;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public interface VillagerBehaviorComponent {

    /**
     * The collectData method should be used to get possible target entities and recipes for a villager
     * @param level - The level where the entity is in
     * @param villager - The Entity itself
     * @return true if at least one data item was collected
     */
    boolean collectData(ServerLevel level, VillageMob villager);

    default void releasePromises(ServerLevel level, VillageMob villager) {
    }

    /**
     * The commitDefaults method should be used to choose a singular target from the list of collected Data.
     *
     * @param level    - The level where the entity is in
     * @param villager - The Entity itself
     */
    void commitDefaults(ServerLevel level, VillageMob villager);

    /**
     * The checkValid method should be used to check if the current target is valid.
     * Every {@link #commitDefaults} should be verified by the corresponding `checkValid`.
     * @param level - The level where the entity is in
     * @param villager - The Entity itself
     * @return true if the current target is valid
     */
    boolean checkValid(ServerLevel level, VillageMob villager);

    default Map<MemoryModuleType<?>, MemoryStatus> requiredMemories() {
        return Map.of();
    }

}
