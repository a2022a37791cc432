// Stand-in for ChatFormatting (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft;

public enum ChatFormatting {
    AQUA('b'), GOLD('6'), GREEN('a'), WHITE('f');

    private final char code;
    ChatFormatting(char code) { this.code = code; }
    public String toString() { return "\u00a7" + code; }
}
