// Stand-in for DFU Dynamic (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package com.mojang.serialization;

import java.util.Optional;

public class Dynamic<T> {
    private final DynamicOps<T> ops;
    private final T value;

    public Dynamic(DynamicOps<T> ops) { this(ops, ops.empty()); }
    public Dynamic(DynamicOps<T> ops, T value) { this.ops = ops; this.value = value == null ? ops.empty() : value; }
    public DynamicOps<T> getOps() { return ops; }
    public T getValue() { return value; }
    /**
     * Returns a plain Optional here, while DFU's Dynamic.get returns an OptionalDynamic.
     */
    public Optional<Dynamic<T>> get(String key) { return ops.getStringMap(value).result().map(m -> m.get(key)).map(v -> new Dynamic<>(ops, v)); }
    public <U> Dynamic<U> convert(DynamicOps<U> out) { return new Dynamic<>(out, ops.convertTo(out, value)); }
}
