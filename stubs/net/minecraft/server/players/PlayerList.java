// Stand-in for PlayerList (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;
    public PlayerList(MinecraftServer server) { this.server = server; }
    public List<ServerPlayer> getPlayers() { List<ServerPlayer> all = new ArrayList<>(); for (ServerLevel l : server.getAllLevels()) all.addAll(l.players()); return all; }
    public @Nullable ServerPlayer getPlayer(UUID uuid) { for (ServerPlayer p : getPlayers()) if (p.getUUID().equals(uuid)) return p; return null; }
}
