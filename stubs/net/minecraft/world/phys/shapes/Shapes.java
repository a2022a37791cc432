// Stand-in for Shapes (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));
    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }
    public static VoxelShape create(AABB b) { return new VoxelShape(List.of(b)); }
    /**
     * Concatenates box lists where the game merges them, so toAabbs differs.
     */
    public static VoxelShape or(VoxelShape a, VoxelShape... more) {
        List<AABB> all = new ArrayList<>(a.toAabbs());
        for (VoxelShape s : more) all.addAll(s.toAabbs());
        return new VoxelShape(all);
    }
}
