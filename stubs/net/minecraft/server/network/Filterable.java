// Stand-in for Filterable (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.server.network;

import java.util.Optional;

public record Filterable<T>(T raw, Optional<T> filtered) {
    public static <T> Filterable<T> passThrough(T value) { return new Filterable<>(value, Optional.empty()); }
    public T get(boolean filter) { return filter ? filtered.orElse(raw) : raw; }
}
