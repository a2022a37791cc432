// Stand-in for the client's start (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.main;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;

public class Main {
    // loads the mods on the client side, starts the integrated server and joins its overworld
    public static MinecraftServer start(Path gameDir) throws Exception {
        // Minecraft's client Main has no such method and starts from main.
        MinecraftServer server = net.minecraft.server.Main.start(Dist.CLIENT, gameDir);
        Minecraft.getInstance().level = new ClientLevel(server.overworld());
        return server;
    }
}
