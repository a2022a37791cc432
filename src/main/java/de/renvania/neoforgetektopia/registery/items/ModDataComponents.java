/*
 * Registers three item data component types through one deferred register and exposes them as
 * holders: a marker with no value, a boolean flag, and a reference to an AbstractStructureType.
 * Each type gets a disk codec and a network stream codec. The structure reference is stored as its
 * id in StructureRegistry.STRUCTURE_REGISTRY and resolved back through that same registry. The
 * holders resolve only after register has attached the deferred register to an event bus.
 */
package de.renvania.neoforgetektopia.registery.items;

import com.mojang.datafixers.util.Pair;
import com.mojang.datafixers.util.Unit;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import de.renvania.neoforgetektopia.registery.custom.StructureRegistry;
import de.renvania.neoforgetektopia.structures.api.AbstractStructureType;

import java.util.Objects;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.jetbrains.annotations.NotNull;

public class ModDataComponents {
    /**
     * Components below are queued here and become registry entries only when register runs; each
     * id takes this namespace, so the first becomes villager_industries:villager_item.
     */
    private static final DeferredRegister.DataComponents DATA_COMPONENT_TYPES =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "villager_industries");

    /**
     * Presence-only marker: both codecs write no data and always decode to Unit.INSTANCE, so an
     * item either carries the component or does not.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Unit>> VILLAGER_ITEMS_COMPONENT =
            DATA_COMPONENT_TYPES.registerComponentType("villager_item",
                    builder -> builder
                            // The codec to read/write the data to disk
                            .persistent(Codec.unit(Unit.INSTANCE))
                            // The codec to read/write the data across the network
                            .networkSynchronized(StreamCodec.unit(Unit.INSTANCE))
            );

    /**
     * Holds a single true or false value, using the standard boolean codecs on disk and on the
     * wire.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> NONPLAYER_HOLD =
            DATA_COMPONENT_TYPES.registerComponentType("non_player_hold",
                    booleanBuilder -> booleanBuilder
                            .persistent(Codec.BOOL)
                            .networkSynchronized(ByteBufCodecs.BOOL)
            );
    /**
     * Saved and sent as an id rather than the object, so the component only round-trips for types
     * present in the structure registry.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<AbstractStructureType>> STRUCTURE_DOOR_COMPONENT =
            DATA_COMPONENT_TYPES.registerComponentType("structure_door",
                    builder -> builder
                            .persistent(new Codec<AbstractStructureType>() {
                                @Override
                                public <T> DataResult<Pair<AbstractStructureType, T>> decode(DynamicOps<T> ops, T input) {
                                    // Decodes the id first, then looks it up; the input left over
                                    // from the id decode is passed on unchanged as the second
                                    // element of the result pair.
                                    return ResourceLocation.CODEC.decode(ops, input).flatMap(pair -> {
                                        ResourceLocation id = pair.getFirst();
                                        AbstractStructureType type = StructureRegistry.STRUCTURE_REGISTRY.get(id);
                                        // An id with no registered type becomes a DataResult error
                                        // instead of a null value, so the failure reaches whoever
                                        // called the codec.
                                        if (type == null) {
                                            return DataResult.error(() -> "Unknown AbstractStructureType: " + id);
                                        }
                                        return DataResult.success(Pair.of(type, pair.getSecond()));
                                    });
                                }
                                @Override
                                public <T> DataResult<T> encode(AbstractStructureType input, DynamicOps<T> ops, T prefix) {
                                    ResourceLocation id = StructureRegistry.STRUCTURE_REGISTRY.getKey(input);
                                    // Reverse lookup: an object missing from the registry has no
                                    // key, and encoding fails with an error that names the object.
                                    if (id == null) {
                                        return DataResult.error(() -> "Unregistered AbstractStructureType: " + input);
                                    }
                                    return ResourceLocation.CODEC.encode(id, ops, prefix);
                                }
                            })
                            .networkSynchronized(new StreamCodec<RegistryFriendlyByteBuf, AbstractStructureType>() {
                                @Override
                                public void encode(@NotNull RegistryFriendlyByteBuf buffer, @NotNull AbstractStructureType value) {
                                    ResourceLocation resourceKey = StructureRegistry.STRUCTURE_REGISTRY.getKey(value);
                                    if (resourceKey != null) {
                                        buffer.writeResourceLocation(resourceKey);
                                    }

                                }

                                @Override
                                public @NotNull AbstractStructureType decode(@NotNull RegistryFriendlyByteBuf buffer) {
                                    // Reads the id that encode wrote. An id not in the registry
                                    // makes requireNonNull throw NullPointerException instead of
                                    // returning null.
                                    ResourceLocation resourceLocation = buffer.readResourceLocation();
                                    return Objects.requireNonNull(StructureRegistry.STRUCTURE_REGISTRY.get(resourceLocation));
                                }
                            })
                    );


    /**
     * Must be called with the mod event bus before any holder above is resolved, or the queued
     * types are never registered.
     */
    public static void register(IEventBus eventBus){
        DATA_COMPONENT_TYPES.register(eventBus);
    }
}
