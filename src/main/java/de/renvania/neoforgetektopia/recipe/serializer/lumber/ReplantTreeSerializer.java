/*
 * Converts lumber tree-replant recipes between JSON through CODEC and network bytes through
 * STREAM_CODEC. The seven values are a needed level, the destroy xp and food, an input ingredient,
 * a result item stack, and the replant xp and food. STREAM_CODEC is written by hand as a decode
 * and encode pair that step through the buffer in one fixed order.
 */
package de.renvania.neoforgetektopia.recipe.serializer.lumber;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.implement.lumber.ReplantTreeRecipe;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;

import org.jetbrains.annotations.NotNull;

public class ReplantTreeSerializer implements RecipeSerializer<ReplantTreeRecipe> {
    /**
     * Every key is required. "xp_destroy" and "food_destroy" feed the values that getXpReward and
     * getFoodCost return. The group order must match the seven-parameter constructor, because
     * apply passes the values by position.
     */
    public static final MapCodec<ReplantTreeRecipe> CODEC = RecordCodecBuilder.mapCodec(inst ->
            inst.group(
                    Codec.INT.fieldOf("level").forGetter(VillageMobRecipe::getNeededLevel),
                    Codec.DOUBLE.fieldOf("xp_destroy").forGetter(VillageMobRecipe::getXpReward),
                    Codec.DOUBLE.fieldOf("food_destroy").forGetter(VillageMobRecipe::getFoodCost),
                    Ingredient.CODEC.fieldOf("ingredient").forGetter(ReplantTreeRecipe::getInputItem),
                    ItemStack.CODEC.fieldOf("result").forGetter(ReplantTreeRecipe::getResult),
                    Codec.DOUBLE.fieldOf("xp_replant").forGetter(ReplantTreeRecipe::getXpReplant),
                    Codec.DOUBLE.fieldOf("food_replant").forGetter(ReplantTreeRecipe::getFoodReplant)
            ).apply(inst, ReplantTreeRecipe::new));

    // Encode and decode must write and read the fields in the same order.
    public static final StreamCodec<RegistryFriendlyByteBuf, ReplantTreeRecipe> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public @NotNull ReplantTreeRecipe decode(@NotNull RegistryFriendlyByteBuf buf) {
            // Reading runs level, xp_destroy, food_destroy, ingredient, result, xp_replant,
            // food_replant, which mirrors the JSON order.
            var level = ByteBufCodecs.INT.decode(buf);
            var xpDestroy = ByteBufCodecs.DOUBLE.decode(buf);
            var foodDestroy = ByteBufCodecs.DOUBLE.decode(buf);
            var ingredient = Ingredient.CONTENTS_STREAM_CODEC.decode(buf);
            // Unlike the ingredient, the result is a full item stack, so its count and components
            // travel with it.
            var result = ItemStack.STREAM_CODEC.decode(buf);
            var xpReplant = ByteBufCodecs.DOUBLE.decode(buf);
            var foodReplant = ByteBufCodecs.DOUBLE.decode(buf);
            return new ReplantTreeRecipe(level, xpDestroy, foodDestroy, ingredient, result, xpReplant, foodReplant);
        }

        @Override
        public void encode(@NotNull RegistryFriendlyByteBuf buf, ReplantTreeRecipe recipe) {
            ByteBufCodecs.INT.encode(buf, recipe.getNeededLevel());
            ByteBufCodecs.DOUBLE.encode(buf, recipe.getXpReward());
            ByteBufCodecs.DOUBLE.encode(buf, recipe.getFoodCost());
            Ingredient.CONTENTS_STREAM_CODEC.encode(buf, recipe.getInputItem());
            // This must sit between the ingredient and the replant values, where decode expects
            // it. Moving it would make the reading side take the stack bytes as doubles.
            ItemStack.STREAM_CODEC.encode(buf, recipe.getResult());
            ByteBufCodecs.DOUBLE.encode(buf, recipe.getXpReplant());
            ByteBufCodecs.DOUBLE.encode(buf, recipe.getFoodReplant());
        }
    };

    @Override
    public MapCodec<ReplantTreeRecipe> codec() {
        return CODEC;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, ReplantTreeRecipe> streamCodec() {
        return STREAM_CODEC;
    }
}
