// Stand-in for net.minecraft.world.item.ArmorMaterial (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item;

import java.util.Map;

public record ArmorMaterial(Map<ArmorItem.Type, Integer> defense, float toughness) { }
