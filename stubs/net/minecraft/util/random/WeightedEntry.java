// Stand-in for WeightedEntry (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.util.random;

public interface WeightedEntry {
    Weight getWeight();

    static <T> Wrapper<T> wrap(T data, int weight) { return new Wrapper<>(data, Weight.of(weight)); }

    record Wrapper<T>(T data, Weight weight) implements WeightedEntry {
        public T getData() { return data; }
        public Weight getWeight() { return weight; }
    }
}
