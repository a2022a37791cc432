// Stand-in for CompoundTag (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    /**
     * This map is insertion-ordered, so iteration and toString follow put order, whereas the
     * game's tag uses a hash map with no defined order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte getId() { return TAG_COMPOUND; }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public int size() { return tags.size(); }
    public boolean isEmpty() { return tags.isEmpty(); }
    /**
     * A null value is accepted here, whereas the game's put rejects it with
     * IllegalArgumentException.
     */
    public Tag put(String key, Tag value) { return tags.put(key, value); }
    public void putByte(String k, byte v) { put(k, ByteTag.valueOf(v)); }
    public void putShort(String k, short v) { put(k, ShortTag.valueOf(v)); }
    public void putInt(String k, int v) { put(k, IntTag.valueOf(v)); }
    public void putLong(String k, long v) { put(k, LongTag.valueOf(v)); }
    public void putFloat(String k, float v) { put(k, FloatTag.valueOf(v)); }
    public void putDouble(String k, double v) { put(k, DoubleTag.valueOf(v)); }
    public void putBoolean(String k, boolean v) { putByte(k, (byte) (v ? 1 : 0)); }
    public void putString(String k, String v) { put(k, StringTag.valueOf(v)); }
    public void putIntArray(String k, int[] v) { put(k, new IntArrayTag(v)); }
    public void putIntArray(String k, List<Integer> v) { putIntArray(k, v.stream().mapToInt(Integer::intValue).toArray()); }
    public void putUUID(String k, UUID u) { put(k, NbtUtils.createUUID(u)); }
    public Tag get(String k) { return tags.get(k); }
    public byte getTagType(String k) { Tag t = tags.get(k); return t == null ? TAG_END : t.getId(); }
    public boolean contains(String k) { return tags.containsKey(k); }
    public boolean contains(String k, int type) {
        byte t = getTagType(k);
        return t == type || (type == TAG_ANY_NUMERIC && tags.get(k) instanceof NumericTag);
    }
    private Number num(String k) { return tags.get(k) instanceof NumericTag n ? n.getAsNumber() : 0; }
    public byte getByte(String k) { return num(k).byteValue(); }
    public short getShort(String k) { return num(k).shortValue(); }
    public int getInt(String k) { return num(k).intValue(); }
    public long getLong(String k) { return num(k).longValue(); }
    public float getFloat(String k) { return num(k).floatValue(); }
    public double getDouble(String k) { return num(k).doubleValue(); }
    public boolean getBoolean(String k) { return getByte(k) != 0; }
    public String getString(String k) { return tags.get(k) instanceof StringTag s ? s.value() : ""; }
    public boolean hasUUID(String k) { return tags.get(k) instanceof IntArrayTag a && a.getAsIntArray().length == 4; }
    public UUID getUUID(String k) { return NbtUtils.loadUUID(tags.get(k)); }
    public CompoundTag getCompound(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag getList(String k, int type) {
        return tags.get(k) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
    }
    public int[] getIntArray(String k) { return tags.get(k) instanceof IntArrayTag a ? a.getAsIntArray() : new int[0]; }
    public void remove(String k) { tags.remove(k); }
    public CompoundTag merge(CompoundTag other) {
        for (Map.Entry<String, Tag> e : other.tags.entrySet())
            if (e.getValue() instanceof CompoundTag c && tags.get(e.getKey()) instanceof CompoundTag mine) mine.merge(c);
            else put(e.getKey(), e.getValue().copy());
        return this;
    }
    public CompoundTag copy() { CompoundTag t = new CompoundTag(); tags.forEach((k, v) -> t.put(k, v.copy())); return t; }
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    public int hashCode() { return tags.hashCode(); }
    /**
     * Prints Map-style key=value pairs, not the SNBT text the game's tag produces.
     */
    public String toString() { return tags.toString(); }
}
