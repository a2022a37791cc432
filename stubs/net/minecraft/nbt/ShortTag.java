// Stand-in for ShortTag (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private final short value;

    private ShortTag(short value) { this.value = value; }
    /**
     * Always allocates in this stub, while Minecraft reuses cached tags for small values.
     */
    public static ShortTag valueOf(short value) { return new ShortTag(value); }
    public Number getAsNumber() { return value; }
    public byte getId() { return TAG_SHORT; }
}
