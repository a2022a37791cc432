// Stand-in for net.minecraft.world.entity.SpawnGroupData (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity;

public interface SpawnGroupData {}
