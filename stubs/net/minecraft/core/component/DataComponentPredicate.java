// Stand-in for DataComponentPredicate (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public final class DataComponentPredicate {
    public static final DataComponentPredicate EMPTY = new DataComponentPredicate(Map.of());
    public static final Codec<DataComponentPredicate> CODEC = Codec.of(DataComponentPredicate::encode, DataComponentPredicate::decode);
    public static final StreamCodec<RegistryFriendlyByteBuf, DataComponentPredicate> STREAM_CODEC = StreamCodec.of(DataComponentPredicate::write, DataComponentPredicate::read);
    private final Map<DataComponentType<?>, Object> expected;

    private DataComponentPredicate(Map<DataComponentType<?>, Object> expected) { this.expected = expected; }
    public static Builder builder() { return new Builder(); }
    public boolean test(DataComponentMap components) {
        for (Map.Entry<DataComponentType<?>, Object> e : expected.entrySet()) if (!Objects.equals(components.get(e.getKey()), e.getValue())) return false;
        return true;
    }
    public boolean test(DataComponentHolder holder) { return test(holder.getComponents()); }
    public boolean equals(Object o) { return o instanceof DataComponentPredicate p && p.expected.equals(expected); }
    public int hashCode() { return expected.hashCode(); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static DataResult<Object> encode(DynamicOps<Object> ops, DataComponentPredicate p) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<DataComponentType<?>, Object> e : p.expected.entrySet()) {
            DataResult<Object> r = ((Codec) e.getKey().codecOrThrow()).encodeStart(ops, e.getValue());
            if (r.isError()) return r;
            out.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()).toString(), r.getOrThrow());
        }
        return DataResult.success(ops.createStringMap(out));
    }
    private static DataResult<DataComponentPredicate> decode(DynamicOps<Object> ops, Object input) {
        return ops.getStringMap(input).flatMap(m -> {
            Map<DataComponentType<?>, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : m.entrySet()) {
                DataComponentType<?> t = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(e.getKey()));
                if (t == null || t.codec() == null) return DataResult.error(() -> "Unknown component " + e.getKey());
                DataResult<?> v = t.codec().parse(ops, e.getValue());
                if (v.isError()) return DataResult.error(() -> e.getKey() + ": " + v.error().get().message());
                out.put(t, v.getOrThrow());
            }
            return DataResult.success(new DataComponentPredicate(out));
        });
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void write(RegistryFriendlyByteBuf buf, DataComponentPredicate p) {
        buf.writeVarInt(p.expected.size());
        // Identifies each type by its resource location, whereas the game's stream codec sends the
        // numeric registry id, so the bytes differ.
        p.expected.forEach((t, v) -> { buf.writeResourceLocation(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(t)); ((StreamCodec) t.streamCodec()).encode(buf, v); });
    }
    private static DataComponentPredicate read(RegistryFriendlyByteBuf buf) {
        Map<DataComponentType<?>, Object> m = new LinkedHashMap<>();
        for (int i = buf.readVarInt(); i > 0; i--) { DataComponentType<?> t = BuiltInRegistries.DATA_COMPONENT_TYPE.get(buf.readResourceLocation()); m.put(t, t.streamCodec().decode(buf)); }
        return new DataComponentPredicate(m);
    }

    public static final class Builder {
        private final Map<DataComponentType<?>, Object> map = new LinkedHashMap<>();
        public <T> Builder expect(DataComponentType<? super T> type, T value) { map.put(type, value); return this; }
        public DataComponentPredicate build() { return new DataComponentPredicate(Map.copyOf(map)); }
    }
}
