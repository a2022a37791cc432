// Stand-in for ByteBufCodecs (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceKey;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Byte> BYTE = StreamCodec.of((b, v) -> b.writeByte(v), ByteBuf::readByte);
    StreamCodec<ByteBuf, Short> SHORT = StreamCodec.of((b, v) -> b.writeShort(v), ByteBuf::readShort);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((b, v) -> FriendlyByteBuf.writeVarInt(b, v), b -> FriendlyByteBuf.readVarInt(b));
    StreamCodec<ByteBuf, Long> LONG = StreamCodec.of(ByteBuf::writeLong, ByteBuf::readLong);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    /**
     * This stub has no length limit, unlike the real STRING_UTF8, which throws for strings over
     * 32767 characters.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((b, s) -> {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        FriendlyByteBuf.writeVarInt(b, bytes.length);
        b.writeBytes(bytes);
    }, b -> { byte[] bytes = new byte[FriendlyByteBuf.readVarInt(b)]; b.readBytes(bytes); return new String(bytes, StandardCharsets.UTF_8); });

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return element -> StreamCodec.of((b, list) -> { FriendlyByteBuf.writeVarInt(b, list.size()); for (V v : list) element.encode(b, v); }, b -> {
            int n = FriendlyByteBuf.readVarInt(b);
            List<V> out = new ArrayList<>(n);
            for (int i = 0; i < n; i++) out.add(element.decode(b));
            return out;
        });
    }
    /**
     * This writes the entry's ResourceLocation, where the real codec writes its numeric registry
     * id as a VarInt.
     */
    static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> key) {
        return StreamCodec.of((b, v) -> b.writeResourceLocation(b.registryAccess().registryOrThrow(key).getKey(v)), b -> b.registryAccess().registryOrThrow(key).get(b.readResourceLocation()));
    }
    static <T> StreamCodec<RegistryFriendlyByteBuf, Holder<T>> holderRegistry(ResourceKey<? extends Registry<T>> key) {
        return StreamCodec.of((b, h) -> b.writeResourceLocation(h.unwrapKey().orElseThrow().location()), b -> b.registryAccess().registryOrThrow(key).getHolder(b.readResourceLocation()).orElseThrow());
    }
    /**
     * Only direct lists are written here, while the real codec can also write a tag reference.
     */
    static <T> StreamCodec<RegistryFriendlyByteBuf, HolderSet<T>> holderSet(ResourceKey<? extends Registry<T>> key) {
        return ByteBufCodecs.<RegistryFriendlyByteBuf, Holder<T>>list().apply(holderRegistry(key)).map(HolderSet::direct, HolderSet::contents);
    }
}
