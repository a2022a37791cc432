/*
 * Lets a guard pick a target from its own attacker or from an ally's attacker. When the guard was
 * hurt, that mob becomes its attack target and nothing else is checked. Otherwise the first
 * visible village mob with an attacker is used: its attacker becomes the attack target and the
 * ally the heal target, each only if the brain registers that memory.
 */
package de.renvania.neoforgetektopia.ai.sensor.guard;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;

import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.sensing.Sensor;

import org.jetbrains.annotations.NotNull;

public class AllyHurtSensor extends Sensor<VillageMob> {


    @Override
    @SuppressWarnings("all")
    protected void doTick(@NotNull ServerLevel level, VillageMob guard) {
        // Returns here even when ATTACK_TARGET is not registered, so allies are not scanned that
        // tick.
        if (guard.getLastHurtByMob() != null) {
            if (guard.getBrain().checkMemory(MemoryModuleType.ATTACK_TARGET, MemoryStatus.REGISTERED)) {
                guard.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, guard.getLastHurtByMob());
            }
            return;
        }
        
        // Reads the list another sensor stores; an absent memory gives an empty list and no
        // change.
        List<LivingEntity> visibleEntities = guard.getBrain().getMemory(MemoryModuleType.NEAREST_LIVING_ENTITIES).orElse(List.of());
        for (LivingEntity entity : visibleEntities) {
            if (isAlly(entity) && entity.getLastHurtByMob() != null) {
                if (guard.getBrain().checkMemory(MemoryModuleType.ATTACK_TARGET, MemoryStatus.REGISTERED)) {
                    guard.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, entity.getLastHurtByMob());
                }
                if (guard.getBrain().checkMemory(ModMemoryModules.HEAL_TARGET.get(), MemoryStatus.REGISTERED)) {
                    guard.getBrain().setMemory(ModMemoryModules.HEAL_TARGET.get(), entity);
                }
                // Only the first matching ally in list order is handled.
                break;
            }
        }
    }

    /**
     * The guard can pass this test itself, but its own attacker is already known to be null here.
     */
    private boolean isAlly(LivingEntity entity) {
        return entity instanceof VillageMob;
    }

    @Override
    public @NotNull Set<MemoryModuleType<?>> requires() {
        // HEAL_TARGET is not listed, which is why its write is guarded by the registration check.
        return Set.of(MemoryModuleType.NEAREST_LIVING_ENTITIES, MemoryModuleType.ATTACK_TARGET);
    }
}
