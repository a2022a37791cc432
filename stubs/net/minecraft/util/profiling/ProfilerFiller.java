// Stand-in for ProfilerFiller (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    void push(String name);
    void pop();
}
