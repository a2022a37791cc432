// Stand-in for ServerChunkCache (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerChunkCache {
    private final ChunkGenerator generator;
    public ServerChunkCache(ChunkGenerator generator) { this.generator = generator; }
    public ChunkGenerator getGenerator() { return generator; }
}
