// Stand-in for StreamDecoder (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buf);
}
