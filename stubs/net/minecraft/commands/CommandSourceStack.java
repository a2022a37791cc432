// Stand-in for CommandSourceStack (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerLevel level;
    private final Vec3 position;
    private final int permissionLevel;
    private final Entity entity;
    private final Consumer<Component> output;

    public CommandSourceStack(ServerLevel level, Vec3 position, int permissionLevel, Entity entity, Consumer<Component> output) {
        this.level = level; this.position = position; this.permissionLevel = permissionLevel; this.entity = entity; this.output = output;
    }
    public boolean hasPermission(int level) { return permissionLevel >= level; }
    public ServerLevel getLevel() { return level; }
    public MinecraftServer getServer() { return level.getServer(); }
    public Vec3 getPosition() { return position; }
    public Entity getEntity() { return entity; }
    public ServerPlayer getPlayer() { return entity instanceof ServerPlayer p ? p : null; }
    public void sendSystemMessage(Component message) { output.accept(message); }
    /**
     * The broadcast flag is ignored; Minecraft also relays the message to other admins when it is
     * true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) { output.accept(message.get()); }
    /**
     * Minecraft colours this text red; the stub passes it unchanged.
     */
    public void sendFailure(Component message) { output.accept(message); }
}
