// Stand-in for Brigadier LiteralCommandNode (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.function.Predicate;

public class LiteralCommandNode<S> {
    private final String literal;
    private final Predicate<S> requirement;
    private final Command<S> command;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) { this.literal = literal; this.command = command; this.requirement = requirement; }
    public String getLiteral() { return literal; }
    public Command<S> getCommand() { return command; }
    public boolean canUse(S source) { return requirement.test(source); }
}
