/*
 * Extends the behavior component contract with the movement steps for a chosen target: walking
 * toward it, testing arrival and facing it.
 */
package de.renvania.neoforgetektopia.ai.behavior.component;

import de.renvania.neoforgetektopia.entity.VillageMob;

import net.minecraft.server.level.ServerLevel;

public interface TargetComponent extends VillagerBehaviorComponent {

    void pathToTarget(ServerLevel level, VillageMob villager);

    boolean isCloseEnough(ServerLevel level, VillageMob villager);

    void lookAtTarget(ServerLevel level, VillageMob villager);
    
}
