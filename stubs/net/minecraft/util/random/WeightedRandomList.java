// Stand-in for WeightedRandomList (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.util.random;

import java.util.List;
import java.util.Optional;
import net.minecraft.util.RandomSource;

public class WeightedRandomList<E extends WeightedEntry> {
    private final List<E> items;
    private final int totalWeight;

    /**
     * Weight sums past Integer.MAX_VALUE wrap around here, where Minecraft throws
     * IllegalArgumentException.
     */
    private WeightedRandomList(List<? extends E> items) { this.items = List.copyOf(items); this.totalWeight = this.items.stream().mapToInt(e -> e.getWeight().asInt()).sum(); }
    public static <E extends WeightedEntry> WeightedRandomList<E> create() { return new WeightedRandomList<>(List.of()); }
    public static <E extends WeightedEntry> WeightedRandomList<E> create(List<E> items) { return new WeightedRandomList<>(items); }
    @SafeVarargs public static <E extends WeightedEntry> WeightedRandomList<E> create(E... items) { return new WeightedRandomList<>(List.of(items)); }
    public boolean isEmpty() { return items.isEmpty(); }
    public Optional<E> getRandom(RandomSource random) {
        if (totalWeight <= 0) return Optional.empty();
        int roll = random.nextInt(totalWeight);
        for (E e : items) { roll -= e.getWeight().asInt(); if (roll < 0) return Optional.of(e); }
        return Optional.empty();
    }
}
