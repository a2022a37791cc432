// Stand-in for ByteTag (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte value;

    private ByteTag(byte value) { this.value = value; }
    public static ByteTag valueOf(byte value) { return new ByteTag(value); }
    public Number getAsNumber() { return value; }
    public byte getId() { return TAG_BYTE; }
}
