// Stand-in for DataFixTypes (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.util.datafix;

public enum DataFixTypes { SAVED_DATA_MAP_DATA }
