/*
 * Wraps a vanilla ingredient together with a required item count so recipes can ask for several of
 * one item. The `of` factories build the inner ingredient from items, a tag, stacks or an existing
 * ingredient and pair it with the count. `MAP_CODEC` reads and writes the pair as the fields
 * "ingredient" and "count". `STREAM_CODEC` sends the same pair over the network. Matching and the
 * listed items come from the wrapped ingredient alone, and `getType` links the class to its
 * registered ingredient type.
 */
package de.renvania.neoforgetektopia.recipe.ingredient;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.renvania.neoforgetektopia.registery.recipe.ModIngredientTypes;

import java.util.Arrays;
import java.util.stream.Stream;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.crafting.ICustomIngredient;
import net.neoforged.neoforge.common.crafting.IngredientType;

import org.jetbrains.annotations.NotNull;

public record AmountIngredient(Ingredient ingredient, int count) implements ICustomIngredient {
    public static AmountIngredient of(int count, ItemLike... items) {
        return new AmountIngredient(Ingredient.of(items), count);
    }

    public static AmountIngredient of(int count, TagKey<Item> tag) {
        return new AmountIngredient(Ingredient.of(tag), count);
    }

    public static AmountIngredient of(int count, ItemStack... stacks) {
        return new AmountIngredient(Ingredient.of(stacks), count);
    }

    public static AmountIngredient of(int count, Stream<ItemStack> stacks) {
        return new AmountIngredient(Ingredient.of(stacks), count);
    }

    public static AmountIngredient of(int count, Ingredient ingredient) {
        return new AmountIngredient(ingredient, count);
    }

    /**
     * The data form is an object such as {"ingredient": {...}, "count": 4}. The field order inside
     * `group` must match the record constructor's (Ingredient, int) order for
     * `AmountIngredient::new` to apply.
     */
    public static final MapCodec<AmountIngredient> MAP_CODEC = RecordCodecBuilder.mapCodec(
        inst->inst.group(Ingredient.CODEC.fieldOf("ingredient").forGetter(AmountIngredient::ingredient),
            Codec.INT.fieldOf("count").forGetter(AmountIngredient::count)).apply(inst, AmountIngredient::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, AmountIngredient> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public @NotNull AmountIngredient decode(@NotNull RegistryFriendlyByteBuf buf) {
            // Decoding reads the ingredient first and the int second. This mirrors `encode`, so
            // swapping either side would misread the buffer.
            var ingredient = Ingredient.CONTENTS_STREAM_CODEC.decode(buf);
            var count = ByteBufCodecs.INT.decode(buf);
            return new AmountIngredient(ingredient, count);
        }

        @Override
        public void encode(@NotNull RegistryFriendlyByteBuf buf, AmountIngredient value) {
            Ingredient.CONTENTS_STREAM_CODEC.encode(buf, value.ingredient);
            ByteBufCodecs.INT.encode(buf, value.count);
        }
    };

    /**
     * The match uses the wrapped ingredient only. The count takes no part in this check.
     */
    @Override
    public boolean test(@NotNull ItemStack itemStack) {
        return ingredient.test(itemStack);
    }

    @Override
    public @NotNull Stream<ItemStack> getItems() {
        return Arrays.stream(ingredient.getItems());
    }

    /**
     * Returning false marks this ingredient as one that must be tested stack by stack through
     * `test`, rather than resolved from a fixed item set.
     */
    @Override
    public boolean isSimple() {
        return false;
    }

    @Override
    public @NotNull IngredientType<?> getType() {
        return ModIngredientTypes.AMOUNT.get();
    }

}
