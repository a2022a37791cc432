package de.renvania.neoforgetektopia;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;

/** Boots the mod once per test run, the way the start command does, with a config file that changes two options. */
final class TestServer {
    private static MinecraftServer server;

    static synchronized MinecraftServer get() throws Exception {
        if (server == null) {
            Path dir = Files.createTempDirectory("villager-industries-test");
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/villager_industries-common.toml"), "fuelMult = 3\ntoken_merchant = false\n");
            server = Main.start(Dist.DEDICATED_SERVER, dir);
        }
        return server;
    }
}
