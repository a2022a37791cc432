// Stand-in for HurtBySensor (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.sensing;

import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class HurtBySensor extends Sensor<LivingEntity> {
    @Override
    protected void doTick(ServerLevel level, LivingEntity entity) {
        // Sets only HURT_BY_ENTITY; the game also stores the damage source in HURT_BY.
        LivingEntity attacker = entity.getLastHurtByMob();
        if (attacker != null && attacker.isAlive()) entity.getBrain().setMemory(MemoryModuleType.HURT_BY_ENTITY, attacker);
        else entity.getBrain().eraseMemory(MemoryModuleType.HURT_BY_ENTITY);
    }

    @Override public Set<MemoryModuleType<?>> requires() { return Set.of(MemoryModuleType.HURT_BY_ENTITY); }
}
