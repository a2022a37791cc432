// Stand-in for Tuple (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.util;

public class Tuple<A, B> {
    private final A a;
    private final B b;

    public Tuple(A a, B b) { this.a = a; this.b = b; }
    public A getA() { return a; }
    public B getB() { return b; }
    public String toString() { return "(" + a + ", " + b + ")"; }
}
