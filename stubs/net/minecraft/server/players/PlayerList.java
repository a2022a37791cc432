// Stand-in for PlayerList (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;
    private final Set<UUID> ops = new HashSet<>();
    public PlayerList(MinecraftServer server) { this.server = server; }
    public List<ServerPlayer> getPlayers() { List<ServerPlayer> all = new ArrayList<>(); for (ServerLevel l : server.getAllLevels()) all.addAll(l.players()); return all; }
    public @Nullable ServerPlayer getPlayer(UUID uuid) { for (ServerPlayer p : getPlayers()) if (p.getUUID().equals(uuid)) return p; return null; }

    /**
     * Ops live only in memory and are never written to ops.json as in Minecraft.
     */
    public void op(GameProfile profile) { ops.add(profile.getId()); }
    public boolean isOp(GameProfile profile) { return ops.contains(profile.getId()); }

    public void placeNewPlayer(ServerPlayer player) {
        // No login packets, join message or logged-in event follow, unlike Minecraft.
        load(player);
        player.serverLevel().addNewPlayer(player);
    }
    public void remove(ServerPlayer player) {
        save(player);
        // No logout event or leave message follows, unlike Minecraft.
        player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }

    private Path playerFile(ServerPlayer player) { return server.getWorldPath().resolve("playerdata").resolve(player.getUUID() + ".dat"); }
    public Optional<CompoundTag> load(ServerPlayer player) {
        Path file = playerFile(player);
        if (!Files.isRegularFile(file)) return Optional.empty();
        try {
            CompoundTag tag = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
            player.load(tag);
            return Optional.of(tag);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    protected void save(ServerPlayer player) {
        try {
            Files.createDirectories(playerFile(player).getParent());
            NbtIo.writeCompressed(player.saveWithoutId(new CompoundTag()), playerFile(player));
        } catch (IOException e) { throw new UncheckedIOException(e); }
        NeoForge.EVENT_BUS.post(new PlayerEvent.SaveToFile(player));
    }
    public void saveAll() { for (ServerPlayer player : getPlayers()) save(player); }
}
