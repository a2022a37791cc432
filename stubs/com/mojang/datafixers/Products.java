// Stand-in for DataFixerUpper Products (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package com.mojang.datafixers;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;

@SuppressWarnings("unchecked")
public final class Products {
    /**
     * Each product here only keeps a list of field builders and builds from them in apply. DFU's
     * products hold the applicative values themselves and also offer and(...) to grow into the
     * next product.
     */
    public record P1<O, F1>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, java.util.function.Function<F1, O> f) { return i.build(fields, a -> f.apply((F1) a[0])); }
    }
    public record P2<O, F1, F2>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, java.util.function.BiFunction<F1, F2, O> f) { return i.build(fields, a -> f.apply((F1) a[0], (F2) a[1])); }
    }
    public record P3<O, F1, F2, F3>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, com.mojang.datafixers.util.Function3<F1, F2, F3, O> f) { return i.build(fields, a -> f.apply((F1) a[0], (F2) a[1], (F3) a[2])); }
    }
    public record P4<O, F1, F2, F3, F4>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, com.mojang.datafixers.util.Function4<F1, F2, F3, F4, O> f) { return i.build(fields, a -> f.apply((F1) a[0], (F2) a[1], (F3) a[2], (F4) a[3])); }
    }
    public record P5<O, F1, F2, F3, F4, F5>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, com.mojang.datafixers.util.Function5<F1, F2, F3, F4, F5, O> f) { return i.build(fields, a -> f.apply((F1) a[0], (F2) a[1], (F3) a[2], (F4) a[3], (F5) a[4])); }
    }
    public record P6<O, F1, F2, F3, F4, F5, F6>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, com.mojang.datafixers.util.Function6<F1, F2, F3, F4, F5, F6, O> f) { return i.build(fields, a -> f.apply((F1) a[0], (F2) a[1], (F3) a[2], (F4) a[3], (F5) a[4], (F6) a[5])); }
    }
    public record P7<O, F1, F2, F3, F4, F5, F6, F7>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, com.mojang.datafixers.util.Function7<F1, F2, F3, F4, F5, F6, F7, O> f) { return i.build(fields, a -> f.apply((F1) a[0], (F2) a[1], (F3) a[2], (F4) a[3], (F5) a[4], (F6) a[5], (F7) a[6])); }
    }
    public record P8<O, F1, F2, F3, F4, F5, F6, F7, F8>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, com.mojang.datafixers.util.Function8<F1, F2, F3, F4, F5, F6, F7, F8, O> f) { return i.build(fields, a -> f.apply((F1) a[0], (F2) a[1], (F3) a[2], (F4) a[3], (F5) a[4], (F6) a[5], (F7) a[6], (F8) a[7])); }
    }
    public record P9<O, F1, F2, F3, F4, F5, F6, F7, F8, F9>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, com.mojang.datafixers.util.Function9<F1, F2, F3, F4, F5, F6, F7, F8, F9, O> f) { return i.build(fields, a -> f.apply((F1) a[0], (F2) a[1], (F3) a[2], (F4) a[3], (F5) a[4], (F6) a[5], (F7) a[6], (F8) a[7], (F9) a[8])); }
    }
    public record P10<O, F1, F2, F3, F4, F5, F6, F7, F8, F9, F10>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, com.mojang.datafixers.util.Function10<F1, F2, F3, F4, F5, F6, F7, F8, F9, F10, O> f) { return i.build(fields, a -> f.apply((F1) a[0], (F2) a[1], (F3) a[2], (F4) a[3], (F5) a[4], (F6) a[5], (F7) a[6], (F8) a[7], (F9) a[8], (F10) a[9])); }
    }
    public record P11<O, F1, F2, F3, F4, F5, F6, F7, F8, F9, F10, F11>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, com.mojang.datafixers.util.Function11<F1, F2, F3, F4, F5, F6, F7, F8, F9, F10, F11, O> f) { return i.build(fields, a -> f.apply((F1) a[0], (F2) a[1], (F3) a[2], (F4) a[3], (F5) a[4], (F6) a[5], (F7) a[6], (F8) a[7], (F9) a[8], (F10) a[9], (F11) a[10])); }
    }
}
