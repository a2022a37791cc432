/*
 * Builds a synced registry of AbstractStructureType entries keyed villager_industries:structure
 * and registers it through NewRegistryEvent, which gives structure types a lookup by id in the
 * same way as the profession registry.
 */
package de.renvania.neoforgetektopia.registery.custom;

import de.renvania.neoforgetektopia.structures.api.AbstractStructureType;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.NewRegistryEvent;
import net.neoforged.neoforge.registries.RegistryBuilder;

@EventBusSubscriber(modid = "villager_industries")
public class StructureRegistry {
    public static final ResourceKey<Registry<AbstractStructureType>> STRUCTURE_REGISTRY_KEY = ResourceKey.createRegistryKey(
            ResourceLocation.fromNamespaceAndPath("villager_industries", "structure"));
    /**
     * sync(true) has the server send the entries to clients. A lookup that misses falls back to
     * the entry under villager_industries:empty, the same default path the profession registry
     * uses.
     */
    public static final Registry<AbstractStructureType> STRUCTURE_REGISTRY = new RegistryBuilder<>(STRUCTURE_REGISTRY_KEY)
            .sync(true)
            .defaultKey(ResourceLocation.fromNamespaceAndPath("villager_industries", "empty"))
            .create();

    @SubscribeEvent
    public static void registerRegistries(NewRegistryEvent event) {
        event.register(STRUCTURE_REGISTRY);
    }
}
