// Stand-in for DFU DynamicOps (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number n);
    T createBoolean(boolean b);
    T createString(String s);
    T createList(Stream<T> values);
    T createMap(Stream<Pair<T, T>> entries);
    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    default T createByte(byte v) { return createNumeric(v); }
    default T createShort(short v) { return createNumeric(v); }
    default T createInt(int v) { return createNumeric(v); }
    default T createLong(long v) { return createNumeric(v); }
    default T createFloat(float v) { return createNumeric(v); }
    default T createDouble(double v) { return createNumeric(v); }
    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }
    default T createMap(Map<T, T> map) { return createMap(map.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue()))); }
    default DataResult<Map<String, T>> getStringMap(T input) {
        return getMapValues(input).flatMap(s -> {
            Map<String, T> out = new LinkedHashMap<>();
            for (Pair<T, T> p : (Iterable<Pair<T, T>>) s::iterator) {
                DataResult<String> k = getStringValue(p.getFirst());
                if (k.isError()) return DataResult.error(() -> "Map key is not a string: " + p.getFirst());
                out.put(k.getOrThrow(), p.getSecond());
            }
            return DataResult.success(out);
        });
    }
    default T createStringMap(Map<String, T> map) { return createMap(map.entrySet().stream().map(e -> Pair.of(createString(e.getKey()), e.getValue()))); }
    /**
     * DFU leaves convertTo abstract for each ops to implement; this default instead tests in turn
     * for a map, list, string and number, and turns anything else, such as a null, into
     * out.empty().
     */
    default <U> U convertTo(DynamicOps<U> out, T input) {
        if (getMapValues(input).isSuccess()) return out.createMap(getMapValues(input).getOrThrow().map(p -> Pair.of(convertTo(out, p.getFirst()), convertTo(out, p.getSecond()))));
        if (getStream(input).isSuccess()) return out.createList(getStream(input).getOrThrow().map(e -> convertTo(out, e)));
        if (getStringValue(input).isSuccess()) return out.createString(getStringValue(input).getOrThrow());
        if (getNumberValue(input).isSuccess()) return out.createNumeric(getNumberValue(input).getOrThrow());
        return out.empty();
    }
}
