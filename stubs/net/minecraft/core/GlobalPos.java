// Stand-in for GlobalPos (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import io.netty.buffer.ByteBuf;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public record GlobalPos(ResourceKey<Level> dimension, BlockPos pos) {
    public static final MapCodec<GlobalPos> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
        ResourceKey.codec(Registries.DIMENSION).fieldOf("dimension").forGetter(GlobalPos::dimension),
        BlockPos.CODEC.fieldOf("pos").forGetter(GlobalPos::pos)).apply(i, GlobalPos::new));
    public static final Codec<GlobalPos> CODEC = MAP_CODEC.codec();
    public static final StreamCodec<ByteBuf, GlobalPos> STREAM_CODEC = StreamCodec.composite(
        ResourceLocation.STREAM_CODEC.map(l -> ResourceKey.create(Registries.DIMENSION, l), ResourceKey::location), GlobalPos::dimension,
        BlockPos.STREAM_CODEC, GlobalPos::pos, GlobalPos::new);

    public static GlobalPos of(ResourceKey<Level> dimension, BlockPos pos) { return new GlobalPos(dimension, pos); }
    /**
     * Dimensions are compared by identity here, where Minecraft's GlobalPos uses equals, so equal
     * keys that are distinct instances fail.
     */
    public boolean isCloseEnough(ResourceKey<Level> dim, BlockPos p, int d) { return dimension == dim && pos.distManhattan(p) <= d; }
}
