// Stand-in for NonNullList (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.core;

import java.util.*;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;
    private final E defaultValue;

    protected NonNullList(List<E> list, E defaultValue) { this.list = list; this.defaultValue = defaultValue; }
    public static <E> NonNullList<E> create() { return new NonNullList<>(new ArrayList<>(), null); }
    public static <E> NonNullList<E> withSize(int size, E fill) { return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, Objects.requireNonNull(fill))), fill); }
    /**
     * Copies the values into a growable ArrayList, whereas the game's factory wraps the array in a
     * fixed-size list.
     */
    @SafeVarargs public static <E> NonNullList<E> of(E fill, E... values) { return new NonNullList<>(new ArrayList<>(Arrays.asList(values)), fill); }
    public E get(int i) { return list.get(i); }
    public E set(int i, E e) { return list.set(i, Objects.requireNonNull(e)); }
    public void add(int i, E e) { list.add(i, Objects.requireNonNull(e)); }
    public E remove(int i) { return list.remove(i); }
    public int size() { return list.size(); }
    public void clear() { if (defaultValue == null) list.clear(); else Collections.fill(list, defaultValue); }
}
