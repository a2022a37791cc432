/*
 * Wakes a sleeping village mob by calling stopSleeping when the behavior starts. The base version
 * starts only once the brain's REST activity is inactive. The nested emergency variant starts
 * whenever the mob sleeps, whatever the activity.
 */
package de.renvania.neoforgetektopia.ai.behavior.core.sleeping;

import de.renvania.neoforgetektopia.entity.VillageMob;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.schedule.Activity;

import org.jetbrains.annotations.NotNull;

public class WakeUpBehavior extends Behavior<VillageMob> {

    public WakeUpBehavior() {
        // The empty memory map sets no memory preconditions, so only checkExtraStartConditions
        // decides whether the behavior starts.
        super(Map.of());
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull VillageMob owner) {
        return !owner.getBrain().isActive(Activity.REST) && owner.isSleeping();
    }

    @Override
    protected void start(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        entity.stopSleeping();
    }

    public static class EmergencyWakeUpBehavior extends WakeUpBehavior {
        @Override
        protected boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull VillageMob owner) {
            return owner.isSleeping();
        }
    }
}
