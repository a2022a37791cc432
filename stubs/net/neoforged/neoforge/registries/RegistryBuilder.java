// Stand-in for NeoForge's RegistryBuilder (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public class RegistryBuilder<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    @Nullable private ResourceLocation defaultKey;

    public RegistryBuilder(ResourceKey<? extends Registry<T>> registryKey) { this.registryKey = registryKey; }
    public RegistryBuilder<T> defaultKey(ResourceLocation key) { this.defaultKey = key; return this; }
    /**
     * The flag is ignored here; NeoForge uses it to sync the registry to clients.
     */
    public RegistryBuilder<T> sync(boolean sync) { return this; }
    public Registry<T> create() { return new MappedRegistry<>(registryKey, defaultKey); }
}
