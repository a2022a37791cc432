package de.renvania.neoforgetektopia;

import com.mojang.blaze3d.vertex.PoseStack;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

/**
 * Boots the mod on the client side with an integrated server and joins its overworld, once per JVM. The client tests
 * share it (each in its own region); {@code VanillaLookClientTest} runs in a JVM of its own with another config.
 */
final class TestClient {
    private static MinecraftServer server;

    static synchronized MinecraftServer get() throws Exception {
        // One integrated server per JVM. Its config file is empty, so every option keeps its
        // default.
        if (server == null) server = start("");
        return server;
    }

    static MinecraftServer start(String config) throws Exception {
        // Each call gets a new temp folder; config is the whole content of the common config file.
        Path dir = Files.createTempDirectory("villager-industries-client");
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/villager_industries-common.toml"), config);
        return Main.start(dir);
    }

    /** Ticks the integrated server and then the client, as a running game does. */
    static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // The server ticks before the client, so the client sees what the server did that
            // tick.
            server.tickServer(() -> true);
            Minecraft.getInstance().tick();
        }
    }

    /** The client's copy of a server entity, drawn the way the level renderer draws it; returns what was drawn. */
    static MultiBufferSource.BufferSource render(Entity serverEntity) {
        // The client's copy of an entity carries the same id as the server's, so it is found by
        // that id.
        Entity entity = Minecraft.getInstance().level.getEntity(serverEntity.getId());
        MultiBufferSource.BufferSource buffer = MultiBufferSource.immediate();
        // The entity is drawn at the origin with yaw 0 and partial tick 1 into an immediate
        // buffer, which the tests read back.
        Minecraft.getInstance().getEntityRenderDispatcher().render(entity, 0, 0, 0, 0, 1, new PoseStack(), buffer, 15728880);
        return buffer;
    }
}
