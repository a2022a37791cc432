// Stand-in for DFU Codec (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.*;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

public interface Codec<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    interface Enc<A> { DataResult<Object> apply(DynamicOps<Object> ops, A value); }
    interface Dec<A> { DataResult<A> apply(DynamicOps<Object> ops, Object input); }

    @SuppressWarnings("unchecked")
    static <A> Codec<A> of(Enc<A> enc, Dec<A> dec) {
        return new Codec<>() {
            // The prefix is ignored here, so the result is just the encoded value, whereas DFU's
            // primitive codecs merge the value into the given prefix.
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return (DataResult<T>) enc.apply((DynamicOps<Object>) ops, input); }
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return dec.apply((DynamicOps<Object>) ops, input).map(a -> Pair.of(a, ops.empty())); }
        };
    }

    Codec<Boolean> BOOL = of((o, v) -> DataResult.success(o.createBoolean(v)), DynamicOps::getBooleanValue);
    Codec<Byte> BYTE = of((o, v) -> DataResult.success(o.createByte(v)), (o, t) -> o.getNumberValue(t).map(Number::byteValue));
    Codec<Short> SHORT = of((o, v) -> DataResult.success(o.createShort(v)), (o, t) -> o.getNumberValue(t).map(Number::shortValue));
    Codec<Integer> INT = of((o, v) -> DataResult.success(o.createInt(v)), (o, t) -> o.getNumberValue(t).map(Number::intValue));
    Codec<Long> LONG = of((o, v) -> DataResult.success(o.createLong(v)), (o, t) -> o.getNumberValue(t).map(Number::longValue));
    Codec<Float> FLOAT = of((o, v) -> DataResult.success(o.createFloat(v)), (o, t) -> o.getNumberValue(t).map(Number::floatValue));
    Codec<Double> DOUBLE = of((o, v) -> DataResult.success(o.createDouble(v)), (o, t) -> o.getNumberValue(t).map(Number::doubleValue));
    Codec<String> STRING = of((o, v) -> DataResult.success(o.createString(v)), DynamicOps::getStringValue);

    static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> delegate) {
        Supplier<Codec<A>> memo = com.google.common.base.Suppliers.memoize(delegate::get);
        return new Codec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return memo.get().encode(input, ops, prefix); }
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return memo.get().decode(ops, input); }
        };
    }
    static <A> Codec<A> unit(A value) { return unit(() -> value); }
    static <A> Codec<A> unit(Supplier<A> value) { return of((o, v) -> DataResult.success(o.createStringMap(Map.of())), (o, t) -> DataResult.success(value.get())); }
    static <A> Codec<List<A>> list(Codec<A> element) {
        return of((o, list) -> {
            List<Object> out = new ArrayList<>();
            for (A a : list) { DataResult<Object> r = element.encodeStart(o, a); if (r.isError()) return r; out.add(r.getOrThrow()); }
            return DataResult.success(o.createList(out.stream()));
        }, (o, t) -> o.getStream(t).flatMap(s -> {
            List<A> out = new ArrayList<>();
            for (Object e : (Iterable<Object>) s::iterator) { DataResult<A> r = element.parse(o, e); if (r.isError()) return DataResult.error(() -> r.error().get().message()); out.add(r.getOrThrow()); }
            return DataResult.success(out);
        }));
    }
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> key, Codec<V> value) {
        return of((o, map) -> {
            Map<Object, Object> out = new LinkedHashMap<>();
            for (Map.Entry<K, V> e : map.entrySet()) {
                DataResult<Object> k = key.encodeStart(o, e.getKey()), v = value.encodeStart(o, e.getValue());
                if (k.isError()) return k;
                if (v.isError()) return v;
                out.put(k.getOrThrow(), v.getOrThrow());
            }
            return DataResult.success(o.createMap(out));
        }, (o, t) -> o.getMapValues(t).flatMap(s -> {
            Map<K, V> out = new LinkedHashMap<>();
            for (Pair<Object, Object> p : (Iterable<Pair<Object, Object>>) s::iterator) {
                DataResult<K> k = key.parse(o, p.getFirst());
                DataResult<V> v = value.parse(o, p.getSecond());
                if (k.isError() || v.isError()) return DataResult.error(() -> "Bad map entry " + p.getFirst() + ": " + (k.isError() ? k : v));
                out.put(k.getOrThrow(), v.getOrThrow());
            }
            return DataResult.success(out);
        }));
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }
    default <T> DataResult<A> parse(Dynamic<T> input) { return parse(input.getOps(), input.getValue()); }
    default Codec<List<A>> listOf() { return list(this); }
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }
    @SuppressWarnings("unchecked")
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return of((o, s) -> ((DataResult<A>) from.apply(s)).flatMap(a -> self.encodeStart(o, a)), (o, t) -> self.parse(o, t).flatMap(a -> (DataResult<S>) to.apply(a)));
    }
    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this); }
    default MapCodec<Optional<A>> optionalFieldOf(String name) { return MapCodec.optionalField(name, this); }
    default MapCodec<A> optionalFieldOf(String name, A fallback) {
        return optionalFieldOf(name).xmap(o -> o.orElse(fallback), a -> Objects.equals(a, fallback) ? Optional.empty() : Optional.of(a));
    }
    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) { return dispatch("type", type, codec); }
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return this.<E>dispatchMap(typeKey, type, codec).codec();
    }
    default <E> MapCodec<E> dispatchMap(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return this.<E>partialDispatch(typeKey, e -> DataResult.success(type.apply(e)), a -> DataResult.success(codec.apply(a)));
    }
    default <E> MapCodec<E> partialDispatch(String typeKey, Function<? super E, ? extends DataResult<? extends A>> type, Function<? super A, ? extends DataResult<? extends MapCodec<? extends E>>> codec) {
        return MapCodec.dispatch(typeKey, this, type, codec);
    }
}
