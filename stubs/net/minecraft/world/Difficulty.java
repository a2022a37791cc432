// Stand-in for net.minecraft.world.Difficulty (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;
    public int getId() { return ordinal(); }
}
