// Stand-in for RandomSource (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt();
    int nextInt(int bound);
    long nextLong();
    boolean nextBoolean();
    float nextFloat();
    double nextDouble();
    double nextGaussian();
    /**
     * Returns min when min >= max. The real RandomSource throws IllegalArgumentException there.
     */
    default int nextInt(int min, int max) { return min >= max ? min : min + nextInt(max - min); }
    default int nextIntBetweenInclusive(int min, int max) { return min + nextInt(max - min + 1); }
    default double triangle(double center, double spread) { return center + spread * (nextDouble() - nextDouble()); }

    static RandomSource create() { return create(System.nanoTime()); }
    static RandomSource create(long seed) { return new JavaRandom(seed); }

    class JavaRandom extends Random implements RandomSource {
        public JavaRandom(long seed) { super(seed); }
        public int nextInt(int min, int max) { return RandomSource.super.nextInt(min, max); }
    }
}
