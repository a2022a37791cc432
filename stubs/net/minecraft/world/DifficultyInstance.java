// Stand-in for net.minecraft.world.DifficultyInstance (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    public DifficultyInstance(Difficulty base, long dayTime, long chunkInhabitedTime, float moonPhase) { this.base = base; }
    public Difficulty getDifficulty() { return base; }
}
