/*
 * Holds registry keys for the soup and saw damage types in the villager_industries namespace.
 * Damage types are data-driven, so these keys resolve only when matching damage type JSON is
 * present in a data pack.
 */
package de.renvania.neoforgetektopia.registery;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class ModDamageTypes {
    public static final ResourceKey<DamageType> SOUP = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("villager_industries", "soup"));
    public static final ResourceKey<DamageType> SAW = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("villager_industries", "saw"));
}
