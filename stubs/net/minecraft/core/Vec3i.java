// Stand-in for Vec3i (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.List;

public class Vec3i implements Comparable<Vec3i> {
    /**
     * A list shorter than three throws IndexOutOfBoundsException and extra entries are dropped,
     * whereas the game's codec returns an error unless there are exactly three.
     */
    public static final Codec<Vec3i> CODEC = Codec.INT.listOf().xmap(l -> new Vec3i(l.get(0), l.get(1), l.get(2)), v -> List.of(v.getX(), v.getY(), v.getZ()));
    public static final Vec3i ZERO = new Vec3i(0, 0, 0);
    private int x, y, z;

    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    protected Vec3i setX(int x) { this.x = x; return this; }
    protected Vec3i setY(int y) { this.y = y; return this; }
    protected Vec3i setZ(int z) { this.z = z; return this; }
    public Vec3i offset(int dx, int dy, int dz) { return new Vec3i(x + dx, y + dy, z + dz); }
    public Vec3i offset(Vec3i v) { return offset(v.getX(), v.getY(), v.getZ()); }
    public Vec3i multiply(int f) { return new Vec3i(x * f, y * f, z * f); }
    public Vec3i relative(Direction d, int n) { return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
    public Vec3i above() { return relative(Direction.UP, 1); }
    public Vec3i below() { return relative(Direction.DOWN, 1); }
    public double distSqr(Vec3i v) { return distToLowCornerSqr(v.getX(), v.getY(), v.getZ()); }
    public double distToLowCornerSqr(double px, double py, double pz) { double dx = x - px, dy = y - py, dz = z - pz; return dx * dx + dy * dy + dz * dz; }
    public boolean closerThan(Vec3i v, double d) { return distSqr(v) < d * d; }
    public int distManhattan(Vec3i v) { return Math.abs(v.getX() - x) + Math.abs(v.getY() - y) + Math.abs(v.getZ() - z); }
    public int get(Direction.Axis a) { return a.choose(x, y, z); }
    public int compareTo(Vec3i o) { return y != o.getY() ? Integer.compare(y, o.getY()) : z != o.getZ() ? Integer.compare(z, o.getZ()) : Integer.compare(x, o.getX()); }
    public boolean equals(Object o) { return o instanceof Vec3i v && v.getX() == x && v.getY() == y && v.getZ() == z; }
    public int hashCode() { return (y + z * 31) * 31 + x; }
    public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
