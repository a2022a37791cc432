// Stand-in for ServerLevelAccessor (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
