// Stand-in for NeoForge's NewRegistryEvent (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class NewRegistryEvent extends Event implements IModBusEvent {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> void register(Registry<T> registry) {
        // A duplicate registry is silently skipped here; NeoForge throws IllegalStateException for
        // it.
        if (!BuiltInRegistries.REGISTRY.containsKey(registry.key().location()))
            BuiltInRegistries.REGISTRY.register((ResourceKey) ResourceKey.create((ResourceKey) BuiltInRegistries.REGISTRY.key(), registry.key().location()), registry);
    }
}
