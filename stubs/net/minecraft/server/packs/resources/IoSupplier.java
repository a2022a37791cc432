// Stand-in for IoSupplier (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.server.packs.resources;

import java.io.IOException;

@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;
}
