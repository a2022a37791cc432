// Stand-in for net.minecraft.server.level.ServerPlayer (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;
import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import org.slf4j.Logger;

public class ServerPlayer extends Player {
    private static final Logger LOGGER = LogUtils.getLogger();
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.getSharedSpawnPos(), 0, profile);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(serverLevel(), position(), server.getProfilePermissions(getGameProfile()), this, this::sendSystemMessage);
    }
    /**
     * Messages are logged instead of sent to a client, and the action-bar flag is ignored.
     */
    @Override public void sendSystemMessage(Component message) { LOGGER.info("[to {}] {}", getGameProfile().getName(), message.getString()); }
    @Override public void displayClientMessage(Component message, boolean actionBar) { sendSystemMessage(message); }

    @Override public OptionalInt openMenu(@Nullable MenuProvider provider) { return openMenu(provider, buf -> {}); }
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        // Extra data is written to a buffer that is then dropped and no open-screen packet is
        // sent, unlike Minecraft.
        extraData.accept(new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess()));
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }
}
