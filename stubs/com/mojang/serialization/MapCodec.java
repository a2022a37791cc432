// Stand-in for DFU MapCodec (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class MapCodec<A> {
    /**
     * Works on a plain string-keyed Map instead of DFU's MapLike and RecordBuilder; encode fills
     * the given mutable map and returns it.
     */
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);
    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out);

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                // A prefix that is not a map gives an empty starting map here, while DFU's map
                // codec reports an error for a prefix that is not a map.
                Map<String, T> out = prefix == null || prefix.equals(ops.empty()) ? new LinkedHashMap<>() : ops.getStringMap(prefix).result().orElseGet(LinkedHashMap::new);
                return self.encode(input, ops, out).map(ops::createStringMap);
            }
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStringMap(input).flatMap(m -> self.decode(ops, m)).map(a -> Pair.of(a, input));
            }
        };
    }
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(getter, this); }
    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }
    @SuppressWarnings("unchecked")
    public <S> MapCodec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> in) { return self.decode(ops, in).flatMap(a -> (DataResult<S>) to.apply(a)); }
            public <T> DataResult<Map<String, T>> encode(S s, DynamicOps<T> ops, Map<String, T> out) { return ((DataResult<A>) from.apply(s)).flatMap(a -> self.encode(a, ops, out)); }
        };
    }

    public static <A> MapCodec<A> unit(A value) { return unit(() -> value); }
    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) { return DataResult.success(value.get()); }
            public <T> DataResult<Map<String, T>> encode(A a, DynamicOps<T> ops, Map<String, T> out) { return DataResult.success(out); }
        };
    }
    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) {
                T v = in.get(name);
                return v == null ? DataResult.error(() -> "No key " + name + " in " + in.keySet()) : codec.parse(ops, v).mapError(e -> name + ": " + e);
            }
            public <T> DataResult<Map<String, T>> encode(A a, DynamicOps<T> ops, Map<String, T> out) { return codec.encodeStart(ops, a).map(v -> { out.put(name, v); return out; }); }
        };
    }
    static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec) {
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> in) {
                T v = in.get(name);
                return v == null ? DataResult.success(Optional.empty()) : codec.parse(ops, v).map(Optional::of).mapError(e -> name + ": " + e);
            }
            public <T> DataResult<Map<String, T>> encode(Optional<A> a, DynamicOps<T> ops, Map<String, T> out) {
                return a.isEmpty() ? DataResult.success(out) : codec.encodeStart(ops, a.get()).map(v -> { out.put(name, v); return out; });
            }
        };
    }
    @SuppressWarnings("unchecked")
    static <K, E> MapCodec<E> dispatch(String typeKey, Codec<K> keyCodec, Function<? super E, ? extends DataResult<? extends K>> type, Function<? super K, ? extends DataResult<? extends MapCodec<? extends E>>> codec) {
        return new MapCodec<>() {
            public <T> DataResult<E> decode(DynamicOps<T> ops, Map<String, T> in) {
                T t = in.get(typeKey);
                if (t == null) return DataResult.error(() -> "Missing " + typeKey);
                Map<String, T> rest = new LinkedHashMap<>(in);
                rest.remove(typeKey);
                return keyCodec.parse(ops, t).flatMap(k -> (DataResult<MapCodec<E>>) codec.apply(k)).flatMap(c -> c.decode(ops, rest));
            }
            public <T> DataResult<Map<String, T>> encode(E e, DynamicOps<T> ops, Map<String, T> out) {
                DataResult<K> k = (DataResult<K>) type.apply(e);
                return k.flatMap(key -> keyCodec.encodeStart(ops, key).flatMap(kt -> {
                    out.put(typeKey, kt);
                    return ((DataResult<MapCodec<E>>) codec.apply(key)).flatMap(c -> c.encode(e, ops, out));
                }));
            }
        };
    }
}
