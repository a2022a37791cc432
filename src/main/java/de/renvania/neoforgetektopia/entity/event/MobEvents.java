/*
 * Makes each Monster that joins a level also target VillageMob entities, by adding a targeting
 * goal from a static handler that the annotation registers on the mod's event bus.
 */
package de.renvania.neoforgetektopia.entity.event;

import de.renvania.neoforgetektopia.entity.VillageMob;

import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = "villager_industries")
public class MobEvents {
    @SubscribeEvent
    public static void onEntityJoinWorld(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof Monster monster) {
            // Priority 2 ranks against the monster's other target goals, with lower numbers
            // winning; true requires line of sight to the VillageMob.
            monster.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(monster, VillageMob.class, true));
        }
    }
}
