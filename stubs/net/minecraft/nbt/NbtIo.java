// Stand-in for NbtIo (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    /**
     * The accounter is ignored, so no size limit applies, whereas the real NbtIo counts what it
     * reads against it and throws past its quota.
     */
    public static CompoundTag readCompressed(Path file, NbtAccounter accounter) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(file))))) {
            if (in.readByte() != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a compound");
            in.readUTF();
            return (CompoundTag) read(in, Tag.TAG_COMPOUND);
        }
    }
    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(file))))) {
            out.writeByte(Tag.TAG_COMPOUND);
            out.writeUTF("");
            write(out, tag);
        }
    }
    private static void write(DataOutput out, Tag tag) throws IOException {
        switch (tag) {
            case ByteTag t -> out.writeByte(t.getAsByte());
            case ShortTag t -> out.writeShort(t.getAsShort());
            case IntTag t -> out.writeInt(t.getAsInt());
            case LongTag t -> out.writeLong(t.getAsLong());
            case FloatTag t -> out.writeFloat(t.getAsFloat());
            case DoubleTag t -> out.writeDouble(t.getAsDouble());
            case StringTag t -> out.writeUTF(t.value());
            case IntArrayTag t -> { out.writeInt(t.getAsIntArray().length); for (int i : t.getAsIntArray()) out.writeInt(i); }
            case ListTag t -> { out.writeByte(t.getElementType()); out.writeInt(t.size()); for (Tag e : t) write(out, e); }
            case CompoundTag t -> {
                for (String k : t.getAllKeys()) { out.writeByte(t.get(k).getId()); out.writeUTF(k); write(out, t.get(k)); }
                out.writeByte(Tag.TAG_END);
            }
            // Byte-array and long-array tags end up in this throw, while the real NbtIo writes
            // them.
            default -> throw new IOException("Cannot write tag " + tag);
        }
    }
    private static Tag read(DataInput in, byte type) throws IOException {
        switch (type) {
            case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT: return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_INT_ARRAY: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new IntArrayTag(a); }
            case Tag.TAG_LIST: { byte t = in.readByte(); ListTag l = new ListTag(); for (int n = in.readInt(); n > 0; n--) l.add(read(in, t)); return l; }
            case Tag.TAG_COMPOUND: {
                CompoundTag c = new CompoundTag();
                for (byte t = in.readByte(); t != Tag.TAG_END; t = in.readByte()) { String k = in.readUTF(); c.put(k, read(in, t)); }
                return c;
            }
            // Byte-array and long-array type ids fail here, unlike the real reader, which reads
            // them.
            default: throw new IOException("Unknown tag type " + type);
        }
    }
}
