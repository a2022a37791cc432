// Stand-in for NbtAccounter (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.nbt;

public class NbtAccounter {
    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(); }
}
