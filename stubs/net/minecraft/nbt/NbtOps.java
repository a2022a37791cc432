// Stand-in for NbtOps (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();
    private static final Tag EMPTY = new CompoundTag() { public boolean equals(Object o) { return o == this; } };

    protected NbtOps() {}
    /**
     * This returns an empty compound that equals only itself, whereas the real NbtOps returns the
     * end tag.
     */
    public Tag empty() { return EMPTY; }
    public Tag createNumeric(Number n) { return DoubleTag.valueOf(n.doubleValue()); }
    public Tag createByte(byte v) { return ByteTag.valueOf(v); }
    public Tag createShort(short v) { return ShortTag.valueOf(v); }
    public Tag createInt(int v) { return IntTag.valueOf(v); }
    public Tag createLong(long v) { return LongTag.valueOf(v); }
    public Tag createFloat(float v) { return FloatTag.valueOf(v); }
    public Tag createDouble(double v) { return DoubleTag.valueOf(v); }
    public Tag createBoolean(boolean b) { return ByteTag.valueOf((byte) (b ? 1 : 0)); }
    public Tag createString(String s) { return StringTag.valueOf(s); }
    /**
     * This always builds a ListTag, while the real NbtOps makes a byte, int or long array tag when
     * every element is of that type.
     */
    public Tag createList(Stream<Tag> values) { ListTag l = new ListTag(); values.forEach(l::add); return l; }
    public Tag createMap(Stream<Pair<Tag, Tag>> entries) { CompoundTag c = new CompoundTag(); entries.forEach(p -> c.put(p.getFirst().getAsString(), p.getSecond())); return c; }
    public DataResult<Number> getNumberValue(Tag t) { return t instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + t); }
    public DataResult<String> getStringValue(Tag t) { return t instanceof StringTag s ? DataResult.success(s.value()) : DataResult.error(() -> "Not a string: " + t); }
    public DataResult<Stream<Tag>> getStream(Tag t) {
        if (t instanceof ListTag l) return DataResult.success(l.stream());
        if (t instanceof IntArrayTag a) return DataResult.success(java.util.Arrays.stream(a.getAsIntArray()).mapToObj(IntTag::valueOf));
        return DataResult.error(() -> "Not a list: " + t);
    }
    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag t) {
        return t instanceof CompoundTag c ? DataResult.success(c.getAllKeys().stream().map(k -> Pair.of(createString(k), c.get(k)))) : DataResult.error(() -> "Not a map: " + t);
    }
    public String toString() { return "NBT"; }
}
