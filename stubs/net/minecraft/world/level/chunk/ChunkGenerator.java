// Stand-in for ChunkGenerator (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
}
