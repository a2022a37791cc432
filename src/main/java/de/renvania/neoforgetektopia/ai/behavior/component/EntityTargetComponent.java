/*
 * Target component that chooses a nearby entity: collectData gathers entities matching
 * entityFilter in a box around the villager, commitDefaults picks the nearest and clears the
 * gathered set, and the movement methods path to, face and measure distance to it. The target
 * stays valid while it is alive and in the villager's level.
 */
package de.renvania.neoforgetektopia.ai.behavior.component;

import de.renvania.neoforgetektopia.entity.VillageMob;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityTargetComponent implements TargetComponent {

    /**
     * Gathered entities; as a set, entities found again on later scans are not duplicated.
     */
    protected final Set<Entity> ENTITY_DATA = new HashSet<>();

    protected final Predicate<Entity> entityFilter;
    protected Entity targetEntity;

    public EntityTargetComponent(Predicate<Entity> entityFilter) {
        this.entityFilter = entityFilter;
    }

    @Override
    public void pathToTarget(ServerLevel level, VillageMob villager) {
        villager.pathfindTo(targetEntity);
    }

    @Override
    public boolean isCloseEnough(ServerLevel level, VillageMob villager) {
        // Passes 1.0 and 0.3 as the two distance limits to closerThan.
        return villager.closerThan(targetEntity, 1.0, 0.3);
    }

    @Override
    public void lookAtTarget(ServerLevel level, VillageMob villager) {
        villager.lookAt(targetEntity, 15.0F, 15.0F);
    }

    @Override
    public boolean collectData(ServerLevel level, VillageMob villager) {
        Vec3 position = villager.position();
        // The box reaches 20 blocks each way on every axis, e.g. a villager at (0,64,0) scans
        // (-20,44,-20) to (20,84,20); the villager itself is excluded, and true is returned only
        // when the set gained a new entity.
        return ENTITY_DATA.addAll(level.getEntities(villager, new AABB(position.subtract(20, 20, 20), position.add(20, 20, 20)), entityFilter));
    }

    @Override
    public boolean checkValid(ServerLevel level, VillageMob villager) {
        return targetEntity.isAlive() && targetEntity.level() == villager.level();
    }

    @Override
    public void commitDefaults(ServerLevel level, VillageMob villager) {
        if (ENTITY_DATA.isEmpty())
            return;
        targetEntity = ENTITY_DATA.stream()
                .min(Comparator.comparingDouble(villager::distanceToSqr))
                .orElseThrow();
        ENTITY_DATA.clear();
    }

}
