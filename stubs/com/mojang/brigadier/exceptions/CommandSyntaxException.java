// Stand-in for Brigadier CommandSyntaxException (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /**
     * Takes a String, while Brigadier's takes an exception type and message.
     */
    public CommandSyntaxException(String message) { super(message); }
}
