/*
 * Creates a custom NeoForge registry for Profession entries under the id
 * villager_industries:profession and hands it to NewRegistryEvent, so professions can be
 * registered and looked up by key.
 */
package de.renvania.neoforgetektopia.registery.custom;

import de.renvania.neoforgetektopia.entity.api.Profession;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.NewRegistryEvent;
import net.neoforged.neoforge.registries.RegistryBuilder;

@EventBusSubscriber(modid = "villager_industries")
public class ProfessionRegistry {
    public static final ResourceKey<Registry<Profession>> PROFESSION_REGISTRY_KEY = ResourceKey.createRegistryKey(
            ResourceLocation.fromNamespaceAndPath("villager_industries", "profession"));
    /**
     * Built once when the class loads. sync(true) sends its entries to clients, and a lookup of a
     * missing key falls back to the entry registered as villager_industries:empty.
     */
    public static final Registry<Profession> PROFESSION_REGISTRY = new RegistryBuilder<>(PROFESSION_REGISTRY_KEY)
            .sync(true)
            .defaultKey(ResourceLocation.fromNamespaceAndPath("villager_industries", "empty"))
            .create();

    @SubscribeEvent
    public static void registerRegistries(NewRegistryEvent event) {
        event.register(PROFESSION_REGISTRY);
    }
}
