// Stand-in for net.minecraft.world.item.trading.ItemCost (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPredicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record ItemCost(Holder<Item> item, int count, DataComponentPredicate components) {
    public static final Codec<ItemCost> CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.ITEM.holderByNameCodec().fieldOf("id").forGetter(ItemCost::item),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemCost::count),
            DataComponentPredicate.CODEC.optionalFieldOf("components", DataComponentPredicate.EMPTY).forGetter(ItemCost::components)
    ).apply(i, ItemCost::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemCost> STREAM_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC.map(id -> BuiltInRegistries.ITEM.wrapAsHolder(BuiltInRegistries.ITEM.get(id)), h -> BuiltInRegistries.ITEM.getKey(h.value())), ItemCost::item,
            ByteBufCodecs.VAR_INT, ItemCost::count,
            DataComponentPredicate.STREAM_CODEC, ItemCost::components, ItemCost::new);

    public ItemCost(ItemLike item, int count) { this(BuiltInRegistries.ITEM.wrapAsHolder(item.asItem()), count, DataComponentPredicate.EMPTY); }

    /**
     * Builds a plain stack that ignores the component predicate, unlike the game, which applies
     * those components to the cost stack.
     */
    public ItemStack itemStack() {
        return new ItemStack(item.value(), count);
    }
    public boolean test(ItemStack stack) { return stack.is(item.value()) && components.test(stack.getComponents()); }
}
