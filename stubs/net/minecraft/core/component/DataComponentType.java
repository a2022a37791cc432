// Stand-in for DataComponentType (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface DataComponentType<T> {
    Codec<T> codec();
    StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();
    default Codec<T> codecOrThrow() { if (codec() == null) throw new IllegalStateException("Component " + this + " is not persistent"); return codec(); }

    static <T> Builder<T> builder() { return new Builder<>(); }

    class Builder<T> {
        private Codec<T> codec;
        private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;
        public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }
        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) { this.streamCodec = streamCodec; return this; }
        /**
         * Leaves streamCodec null if it was never set, whereas the game's builder derives one from
         * the persistent codec and throws when neither exists.
         */
        public DataComponentType<T> build() { return new Simple<>(codec, streamCodec); }
    }

    record Simple<T>(Codec<T> codec, StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) implements DataComponentType<T> {
        public boolean equals(Object o) { return o == this; }
        public int hashCode() { return System.identityHashCode(this); }
        public String toString() { return "DataComponentType[" + net.minecraft.core.registries.BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this) + "]"; }
    }
}
