// Stand-in for net.minecraft.advancements.critereon.EntityTypePredicate (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public record EntityTypePredicate(HolderSet<EntityType<?>> types) {
    public static final Codec<EntityTypePredicate> CODEC = RegistryCodecs.homogeneousList(Registries.ENTITY_TYPE).xmap(EntityTypePredicate::new, EntityTypePredicate::types);

    public static EntityTypePredicate of(EntityType<?> type) { return new EntityTypePredicate(HolderSet.direct(BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(type))); }
    public static EntityTypePredicate of(TagKey<EntityType<?>> tag) { return new EntityTypePredicate(BuiltInRegistries.ENTITY_TYPE.getOrCreateTag(tag)); }

    public boolean matches(EntityType<?> type) { return types.contains(BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(type)); }
}
