// Stand-in for PathType (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.pathfinder;

public enum PathType {
    BLOCKED(-1), OPEN(0), WALKABLE(0), DOOR_WOOD_CLOSED(-1), DOOR_OPEN(0), LEAVES(-1);
    private final float malus;

    PathType(float malus) { this.malus = malus; }

    public float getMalus() { return malus; }
}
