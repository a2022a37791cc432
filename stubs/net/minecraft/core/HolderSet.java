// Stand-in for HolderSet (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.core;

import java.util.*;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();
    default Stream<Holder<T>> stream() { return contents().stream(); }
    default int size() { return contents().size(); }
    default Holder<T> get(int i) { return contents().get(i); }
    /**
     * Checks membership against the stored list here, while Minecraft's Named set asks the holder
     * whether it is in the tag.
     */
    default boolean contains(Holder<T> h) { return contents().stream().anyMatch(c -> c.equals(h) || c.is(h)); }
    default Iterator<Holder<T>> iterator() { return contents().iterator(); }
    default Optional<TagKey<T>> unwrapKey() { return Optional.empty(); }

    static <T> Direct<T> empty() { return new Direct<>(List.of()); }
    @SafeVarargs static <T> Direct<T> direct(Holder<T>... holders) { return new Direct<>(List.of(holders)); }
    static <T> Direct<T> direct(List<? extends Holder<T>> holders) { return new Direct<>(List.copyOf(holders)); }
    @SafeVarargs static <E, T> Direct<T> direct(Function<E, Holder<T>> f, E... values) { return new Direct<>(Arrays.stream(values).map(f).toList()); }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {}

    class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;
        private final List<Holder<T>> contents;
        public Named(TagKey<T> key, List<Holder<T>> contents) { this.key = key; this.contents = contents; }
        public TagKey<T> key() { return key; }
        public List<Holder<T>> contents() { return contents; }
        public Optional<TagKey<T>> unwrapKey() { return Optional.of(key); }
    }
}
