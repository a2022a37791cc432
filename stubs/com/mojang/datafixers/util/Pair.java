// Stand-in for DataFixerUpper Pair (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package com.mojang.datafixers.util;

public record Pair<F, S>(F first, S second) {
    public static <F, S> Pair<F, S> of(F first, S second) { return new Pair<>(first, second); }
    public F getFirst() { return first; }
    public S getSecond() { return second; }
    public String toString() { return "(" + first + ", " + second + ")"; }
}
