// Stand-in for InactiveProfiler (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.util.profiling;

public final class InactiveProfiler implements ProfilerFiller {
    public static final InactiveProfiler INSTANCE = new InactiveProfiler();

    private InactiveProfiler() {}
    public void push(String name) {}
    public void pop() {}
}
