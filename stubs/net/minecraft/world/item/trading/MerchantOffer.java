// Stand-in for net.minecraft.world.item.trading.MerchantOffer (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    public static final Codec<MerchantOffer> CODEC = RecordCodecBuilder.create(i -> i.group(
            ItemCost.CODEC.fieldOf("buy").forGetter(o -> o.costA),
            ItemCost.CODEC.optionalFieldOf("buyB").forGetter(o -> o.costB),
            ItemStack.CODEC.fieldOf("sell").forGetter(o -> o.result),
            Codec.INT.optionalFieldOf("uses", 0).forGetter(o -> o.uses),
            Codec.INT.optionalFieldOf("maxUses", 4).forGetter(o -> o.maxUses),
            Codec.INT.optionalFieldOf("xp", 1).forGetter(o -> o.xp),
            Codec.FLOAT.optionalFieldOf("priceMultiplier", 0f).forGetter(o -> o.priceMultiplier)
    ).apply(i, MerchantOffer::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, MerchantOffer> STREAM_CODEC = new StreamCodec<>() {
        public MerchantOffer decode(RegistryFriendlyByteBuf buf) {
            ItemCost a = ItemCost.STREAM_CODEC.decode(buf);
            Optional<ItemCost> b = buf.readBoolean() ? Optional.of(ItemCost.STREAM_CODEC.decode(buf)) : Optional.empty();
            return new MerchantOffer(a, b, ItemStack.STREAM_CODEC.decode(buf), buf.readInt(), buf.readInt(), buf.readInt(), buf.readFloat());
        }
        public void encode(RegistryFriendlyByteBuf buf, MerchantOffer o) {
            ItemCost.STREAM_CODEC.encode(buf, o.costA);
            buf.writeBoolean(o.costB.isPresent());
            o.costB.ifPresent(b -> ItemCost.STREAM_CODEC.encode(buf, b));
            ItemStack.STREAM_CODEC.encode(buf, o.result);
            buf.writeInt(o.uses); buf.writeInt(o.maxUses); buf.writeInt(o.xp); buf.writeFloat(o.priceMultiplier);
        }
    };

    private final ItemCost costA;
    private final Optional<ItemCost> costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses, xp;
    private final float priceMultiplier;

    public MerchantOffer(ItemCost costA, Optional<ItemCost> costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier) {
        this.costA = costA; this.costB = costB; this.result = result; this.uses = uses; this.maxUses = maxUses; this.xp = xp; this.priceMultiplier = priceMultiplier;
    }
    public MerchantOffer(ItemCost costA, ItemStack result, int maxUses, int xp, float priceMultiplier) { this(costA, Optional.empty(), result, 0, maxUses, xp, priceMultiplier); }

    public ItemCost getItemCostA() { return costA; }
    /**
     * Returns the base cost count only, unlike the game, whose first cost is adjusted by demand
     * and special price; this stub has no fields for either, so satisfiedBy and take also use the
     * unadjusted count.
     */
    public ItemStack getCostA() { return costA.itemStack(); }
    public ItemStack getResult() { return result; }
    public ItemStack assemble() { return result.copy(); }
    public MerchantOffer copy() { return new MerchantOffer(costA, costB, result.copy(), uses, maxUses, xp, priceMultiplier); }
    public int getUses() { return uses; }
    public void increaseUses() { uses++; }
    public boolean isOutOfStock() { return uses >= maxUses; }
    public boolean satisfiedBy(ItemStack a, ItemStack b) {
        if (!costA.test(a) || a.getCount() < costA.count()) return false;
        return costB.isEmpty() ? b.isEmpty() : costB.get().test(b) && b.getCount() >= costB.get().count();
    }
    public boolean take(ItemStack a, ItemStack b) {
        if (!satisfiedBy(a, b)) return false;
        a.shrink(costA.count());
        costB.ifPresent(cost -> b.shrink(cost.count()));
        return true;
    }
}
