// Stand-in for NeoForge's NeoForgeRegistries (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.registries;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.EntityDataSerializer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.crafting.IngredientType;
import net.neoforged.neoforge.common.crafting.IntersectionIngredient;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

public class NeoForgeRegistries {
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = create(Keys.ATTACHMENT_TYPES);
    public static final Registry<EntityDataSerializer<?>> ENTITY_DATA_SERIALIZERS = create(Keys.ENTITY_DATA_SERIALIZERS);
    public static final Registry<MapCodec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = create(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
    public static final Registry<IngredientType<?>> INGREDIENT_TYPES = create(Keys.INGREDIENT_TYPES);

    static {
        Registry.register(INGREDIENT_TYPES, ResourceLocation.fromNamespaceAndPath("neoforge", "intersection"), IntersectionIngredient.TYPE);
    }

    private static <T> Registry<T> create(ResourceKey<Registry<T>> key) {
        // Each registry is built and registered on class load through a fresh NewRegistryEvent,
        // while NeoForge does this when mod loading fires that event.
        Registry<T> registry = new RegistryBuilder<>(key).create();
        new NewRegistryEvent().register(registry);
        return registry;
    }

    public static final class Keys {
        public static final ResourceKey<Registry<AttachmentType<?>>> ATTACHMENT_TYPES = key("attachment_types");
        public static final ResourceKey<Registry<EntityDataSerializer<?>>> ENTITY_DATA_SERIALIZERS = key("entity_data_serializers");
        public static final ResourceKey<Registry<MapCodec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = key("global_loot_modifier_serializers");
        public static final ResourceKey<Registry<IngredientType<?>>> INGREDIENT_TYPES = key("ingredient_serializer");

        private static <T> ResourceKey<Registry<T>> key(String name) { return ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", name)); }
    }
}
