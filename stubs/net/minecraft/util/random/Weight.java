// Stand-in for Weight (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.util.random;

public record Weight(int value) {
    public static Weight of(int value) { return new Weight(value); }
    public int asInt() { return value; }
}
