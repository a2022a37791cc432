// Stand-in for StreamEncoder (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buf, T value);
}
