// Stand-in for IdMap (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.core;

public interface IdMap<T> extends Iterable<T> {
    int getId(T value);
    T byId(int id);
    int size();
}
