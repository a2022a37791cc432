// Stand-in for net.minecraft.world.entity.MobCategory (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, AMBIENT, AXOLOTLS, UNDERGROUND_WATER_CREATURE, WATER_CREATURE, WATER_AMBIENT, MISC }
