// Stand-in for NodeEvaluator (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.pathfinder;

public abstract class NodeEvaluator {
    protected boolean canPassDoors, canOpenDoors;

    public void setCanPassDoors(boolean canPassDoors) { this.canPassDoors = canPassDoors; }
    public void setCanOpenDoors(boolean canOpenDoors) { this.canOpenDoors = canOpenDoors; }

    public abstract PathType getPathType(PathfindingContext context, int x, int y, int z);
}
