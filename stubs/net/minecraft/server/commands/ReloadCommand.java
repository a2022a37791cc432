// Stand-in for the vanilla /reload command (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class ReloadCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("reload").requires(source -> source.hasPermission(2)).executes(context -> {
            CommandSourceStack source = context.getSource();
            source.sendSuccess(() -> Component.literal("Reloading!"), true);
            // Passes no pack ids, while Minecraft passes the discovered enabled datapacks to
            // reload.
            source.getServer().reloadResources(List.of()).exceptionally(e -> {
                source.sendFailure(Component.literal("Failed to reload data: " + e));
                return null;
            });
            return 0;
        }));
    }
}
