// Stand-in for FriendlyByteBuf (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) { super(source); }

    public static void writeVarInt(ByteBuf b, int v) {
        while ((v & ~0x7F) != 0) { b.writeByte((v & 0x7F) | 0x80); v >>>= 7; }
        b.writeByte(v);
    }
    /**
     * This stub has no five-byte limit, unlike the real reader, which throws when a VarInt runs
     * longer.
     */
    public static int readVarInt(ByteBuf b) {
        int v = 0, shift = 0;
        byte in;
        do { in = b.readByte(); v |= (in & 0x7F) << shift; shift += 7; } while ((in & 0x80) != 0);
        return v;
    }
    public FriendlyByteBuf writeVarInt(int v) { writeVarInt(this, v); return this; }
    public int readVarInt() { return readVarInt(this); }
    public FriendlyByteBuf writeUtf(String s) { ByteBufCodecs.STRING_UTF8.encode(this, s); return this; }
    public String readUtf() { return readUtf(Short.MAX_VALUE); }
    public String readUtf(int maxLength) {
        String s = ByteBufCodecs.STRING_UTF8.decode(this);
        if (s.length() > maxLength) throw new IllegalStateException("String too long: " + s.length() + " > " + maxLength);
        return s;
    }
    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { return writeUtf(id.toString()); }
    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readUtf()); }
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { BlockPos.STREAM_CODEC.encode(this, pos); return this; }
    public BlockPos readBlockPos() { return BlockPos.STREAM_CODEC.decode(this); }
}
