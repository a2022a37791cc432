// Stand-in for Direction (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private final Vec3i normal;
    private final int data2d;

    Direction(int x, int y, int z, int data2d) { this.normal = new Vec3i(x, y, z); this.data2d = data2d; }
    public int getStepX() { return normal.getX(); }
    public int getStepY() { return normal.getY(); }
    public int getStepZ() { return normal.getZ(); }
    public int get2DDataValue() { return data2d; }
    public Axis getAxis() { return normal.getX() != 0 ? Axis.X : normal.getY() != 0 ? Axis.Y : Axis.Z; }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    /**
     * Vertical directions return themselves here; Minecraft throws IllegalStateException for UP
     * and DOWN.
     */
    public Direction getClockWise() { return data2d < 0 ? this : from2DDataValue(data2d + 1); }
    public Direction getCounterClockWise() { return data2d < 0 ? this : from2DDataValue(data2d + 3); }
    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
    public String getSerializedName() { return getName(); }
    /**
     * Negative values wrap with floorMod here, so -1 gives EAST (3), while Minecraft takes the
     * absolute remainder and gives WEST (1).
     */
    public static Direction from2DDataValue(int v) { int i = Math.floorMod(v, 4); for (Direction d : Plane.HORIZONTAL) if (d.data2d == i) return d; return NORTH; }
    public static Direction getRandom(RandomSource r) { return values()[r.nextInt(6)]; }

    public enum Axis implements StringRepresentable, Predicate<Direction> {
        X, Y, Z;
        public int choose(int x, int y, int z) { return this == X ? x : this == Y ? y : z; }
        public double choose(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }
        public boolean test(Direction d) { return d != null && d.getAxis() == this; }
        public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
        public String getSerializedName() { return getName(); }
    }


    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);
        private final List<Direction> faces;
        Plane(Direction... faces) { this.faces = List.of(faces); }
        public Direction getRandomDirection(RandomSource r) { return faces.get(r.nextInt(faces.size())); }
        public boolean test(Direction d) { return faces.contains(d); }
        public Iterator<Direction> iterator() { return faces.iterator(); }
        public Stream<Direction> stream() { return faces.stream(); }
        public int length() { return faces.size(); }
    }
}
