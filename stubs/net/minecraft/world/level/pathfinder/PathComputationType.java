// Stand-in for PathComputationType (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType { LAND, WATER, AIR }
