// Stand-in for IntTag (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) { this.value = value; }
    public static IntTag valueOf(int value) { return new IntTag(value); }
    public Number getAsNumber() { return value; }
    public byte getId() { return TAG_INT; }
}
