// Stand-in for IntegerProperty (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.stream.IntStream;

public class IntegerProperty extends Property<Integer> {
    public final int min, max;
    private final List<Integer> values;
    /**
     * The real constructor throws if min is negative or max is not above min; this stub does not.
     */
    protected IntegerProperty(String name, int min, int max) { super(name, Integer.class); this.min = min; this.max = max; values = IntStream.rangeClosed(min, max).boxed().toList(); }
    public static IntegerProperty create(String name, int min, int max) { return new IntegerProperty(name, min, max); }
    @Override public Collection<Integer> getPossibleValues() { return values; }
    @Override public String getName(Integer v) { return v.toString(); }
}
