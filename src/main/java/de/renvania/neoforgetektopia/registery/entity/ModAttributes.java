/*
 * Sets up a deferred attribute register for villager_industries that has no entries in this class.
 * register attaches it to the mod event bus.
 */
package de.renvania.neoforgetektopia.registery.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(Registries.ATTRIBUTE, "villager_industries");



    public static void register(IEventBus bus){
        ATTRIBUTES.register(bus);
    }
}
