// Stand-in for StateHolder (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    private Map<Map<Property<?>, Comparable<?>>, S> all;
    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = Map.copyOf(values); }
    void setAll(Map<Map<Property<?>, Comparable<?>>, S> all) { this.all = all; }
    public Collection<Property<?>> getProperties() { return values.keySet(); }
    public <T extends Comparable<T>> boolean hasProperty(Property<T> p) { return values.containsKey(p); }
    public <T extends Comparable<T>> T getValue(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + owner);
        return p.getValueClass().cast(v);
    }
    public <T extends Comparable<T>, V extends T> S setValue(Property<T> p, V v) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + owner);
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
        m.put(p, v);
        S s = all.get(Map.copyOf(m));
        if (s == null) throw new IllegalArgumentException("Cannot set property " + p + " to " + v + " on " + owner);
        return s;
    }
    public <T extends Comparable<T>> S cycle(Property<T> p) {
        java.util.List<T> vs = java.util.List.copyOf(p.getPossibleValues());
        return setValue(p, vs.get((vs.indexOf(getValue(p)) + 1) % vs.size()));
    }
    private <T extends Comparable<T>> String name(Property<T> p) { return p.getName(getValue(p)); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder(String.valueOf(owner));
        // List.toString joins sorted entries with a comma and a space, while the real method joins
        // them with a bare comma.
        if (!values.isEmpty()) b.append(values.keySet().stream().map(p -> p.getName() + "=" + name(p)).sorted().toList().toString());
        return b.toString();
    }
}
