// Stand-in for Brigadier CommandDispatcher (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralCommandNode<S>> roots = new LinkedHashMap<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        roots.put(node.getLiteral(), node);
        return node;
    }
    public Map<String, LiteralCommandNode<S>> getRoot() { return roots; }
    public int execute(String input, S source) throws CommandSyntaxException {
        String line = input.trim();
        // Only an input exactly equal to a root literal runs here, while Brigadier parses the
        // input through child nodes and arguments.
        LiteralCommandNode<S> node = roots.get(line);
        if (node == null || !node.canUse(source) || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        return node.getCommand().run(new CommandContext<>(source, line));
    }
}
