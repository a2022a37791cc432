/*
 * Declares three tag keys in the villager_industries namespace: one item tag and two entity-type
 * tags. The keys only name the tags; their contents come from tag JSON files in data packs, so a
 * missing file leaves the tag empty.
 */
package de.renvania.neoforgetektopia.registery;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class ModTags {
    public static TagKey<Item> Overworld_Base_Stone = ItemTags.create(ResourceLocation.fromNamespaceAndPath("villager_industries", "overworld_base_stone"));
    public static TagKey<EntityType<?>> Village_Mobs = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("villager_industries", "village_mobs"));
    public static TagKey<EntityType<?>> PASS_LEAVES = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("villager_industries", "pass_leaves"));
}
