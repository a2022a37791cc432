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
        // Shared by every test that calls get; tests that need a world of their own call fresh.
        if (server == null) server = fresh();
        return server;
    }

    /** A new server over a new world folder (the config is read at the first mod load only). */
    static MinecraftServer fresh() throws Exception {
        Path dir = Files.createTempDirectory("villager-industries-test");
        Files.createDirectories(dir.resolve("config"));
        // Only these two options differ from the defaults, and every server later started in this
        // JVM keeps them.
        Files.writeString(dir.resolve("config/villager_industries-common.toml"), "fuelMult = 3\ntoken_merchant = false\n");
        return Main.start(Dist.DEDICATED_SERVER, dir);
    }

    /** Stops the server as the console's {@code stop} does (saving the world) and starts a new one over the same folder. */
    static MinecraftServer restart(MinecraftServer old) throws Exception {
        // The server is stopped without waiting, saved, then started again over the folder that
        // holds the world.
        old.halt(false);
        old.saveEverything(true, true, true);
        return Main.start(Dist.DEDICATED_SERVER, old.getWorldPath().getParent());
    }
}
