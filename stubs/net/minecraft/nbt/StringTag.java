// Stand-in for StringTag (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) { return new StringTag(value); }
    public byte getId() { return TAG_STRING; }
    public Tag copy() { return this; }
    public String getAsString() { return value; }
    public String toString() { return '"' + value + '"'; }
}
