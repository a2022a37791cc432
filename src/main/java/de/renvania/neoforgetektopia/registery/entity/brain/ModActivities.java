/*
 * Registers two custom villager brain activities under the "villager_industries" namespace through
 * a deferred register that must be attached to the mod event bus.
 */
package de.renvania.neoforgetektopia.registery.entity.brain;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.schedule.Activity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModActivities {

    private static final DeferredRegister<Activity> ACTIVITIES = DeferredRegister.create(Registries.ACTIVITY, "villager_industries");

    /**
     * The field is named PREP_WORK, but the registry id and the activity name are both
     * "before_work".
     */
    public static final DeferredHolder<Activity, Activity> PREP_WORK = ACTIVITIES.register("before_work", () -> new Activity("before_work"));

    public static final DeferredHolder<Activity, Activity> AFTER_WORK = ACTIVITIES.register("after_work", () -> new Activity("after_work"));

    /**
     * Call this once during mod construction; until then neither holder resolves.
     */
    public static void register(IEventBus bus) {
        ACTIVITIES.register(bus);
    }
}
