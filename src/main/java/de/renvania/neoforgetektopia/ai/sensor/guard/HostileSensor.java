/*
 * Makes a guard target the first living monster-category entity in its nearest-living-entities
 * memory. No match leaves ATTACK_TARGET as it was, so an existing target is not cleared here.
 */
package de.renvania.neoforgetektopia.ai.sensor.guard;

import de.renvania.neoforgetektopia.entity.VillageMob;

import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.Sensor;

import org.jetbrains.annotations.NotNull;

public class HostileSensor extends Sensor<VillageMob> {

    @Override
    @SuppressWarnings("all")
    protected void doTick(@NotNull ServerLevel level, VillageMob guard) {
        List<LivingEntity> visibleEntities = guard.getBrain().getMemory(MemoryModuleType.NEAREST_LIVING_ENTITIES).orElse(List.of());

        for (LivingEntity entity : visibleEntities) {
            if (isHostile(entity)) {
                // Unlike AllyHurtSensor, the memory is written without checking it is registered.
                guard.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, entity);
                break;
            }
        }
    }

    private boolean isHostile(LivingEntity entity) {
        // The isAlive check keeps dying monsters still in the cached list from being chosen.
        return entity.getType().getCategory() == MobCategory.MONSTER && entity.isAlive();
    }

    @Override
    public Set<MemoryModuleType<?>> requires() {
        return Set.of(MemoryModuleType.NEAREST_LIVING_ENTITIES, MemoryModuleType.ATTACK_TARGET);
    }

}
