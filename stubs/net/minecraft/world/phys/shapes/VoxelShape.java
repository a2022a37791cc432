// Stand-in for VoxelShape (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;
    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }
    public boolean isEmpty() { return boxes.isEmpty(); }
    public List<AABB> toAabbs() { return boxes; }
    /**
     * An empty shape gives a zero box here, where the game throws.
     */
    public AABB bounds() { return boxes.stream().reduce(AABB::minmax).orElse(new AABB(0, 0, 0, 0, 0, 0)); }
    public double min(net.minecraft.core.Direction.Axis a) { AABB b = bounds(); return a == net.minecraft.core.Direction.Axis.X ? b.minX : a == net.minecraft.core.Direction.Axis.Y ? b.minY : b.minZ; }
    public double max(net.minecraft.core.Direction.Axis a) { AABB b = bounds(); return a == net.minecraft.core.Direction.Axis.X ? b.maxX : a == net.minecraft.core.Direction.Axis.Y ? b.maxY : b.maxZ; }
}
