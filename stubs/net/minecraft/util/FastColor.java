// Stand-in for FastColor (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.util;

public final class FastColor {
    public static final class ARGB32 {
        public static int color(int a, int r, int g, int b) { return a << 24 | r << 16 | g << 8 | b; }
        public static int color(int r, int g, int b) { return color(255, r, g, b); }
    }
}
