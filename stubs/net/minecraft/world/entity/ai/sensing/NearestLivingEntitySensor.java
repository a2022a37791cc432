// Stand-in for NearestLivingEntitySensor (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.sensing;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class NearestLivingEntitySensor extends Sensor<LivingEntity> {
    @Override
    protected void doTick(ServerLevel level, LivingEntity entity) {
        List<LivingEntity> found = new ArrayList<>(level.getEntitiesOfClass(LivingEntity.class, entity.getBoundingBox().inflate(16, 16, 16), e -> e != entity && e.isAlive()));
        found.sort(Comparator.comparingDouble(entity::distanceToSqr));
        entity.getBrain().setMemory(MemoryModuleType.NEAREST_LIVING_ENTITIES, found);
        // Visible here means within 16 blocks in a list; the game uses line of sight and its own
        // visible-entities type.
        entity.getBrain().setMemory(MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES, found.stream().filter(e -> entity.distanceToSqr(e) <= 256).toList());
    }

    @Override public Set<MemoryModuleType<?>> requires() { return Set.of(MemoryModuleType.NEAREST_LIVING_ENTITIES, MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES); }
}
