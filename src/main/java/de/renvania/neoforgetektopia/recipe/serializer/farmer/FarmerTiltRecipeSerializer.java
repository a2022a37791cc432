/*
 * Converts farmer tilt recipes, made of a needed level, xp, food and one input ingredient, between
 * JSON through CODEC and network bytes through STREAM_CODEC.
 */
package de.renvania.neoforgetektopia.recipe.serializer.farmer;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.implement.farmer.FarmerTiltRecipe;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class FarmerTiltRecipeSerializer implements RecipeSerializer<FarmerTiltRecipe> {
    /**
     * All four keys are required. The values reach the constructor in group order, so {"level": 1,
     * "xp": 0.5, "food": 0.2, "ingredient": <ingredient>} becomes new FarmerTiltRecipe(1, 0.5,
     * 0.2, ingredient).
     */
    public static final MapCodec<FarmerTiltRecipe> CODEC = RecordCodecBuilder.mapCodec(inst ->
            inst.group(
                    Codec.INT.fieldOf("level").forGetter(VillageMobRecipe::getNeededLevel),
                    Codec.DOUBLE.fieldOf("xp").forGetter(VillageMobRecipe::getXpReward),
                    Codec.DOUBLE.fieldOf("food").forGetter(VillageMobRecipe::getFoodCost),
                    Ingredient.CODEC.fieldOf("ingredient").forGetter(FarmerTiltRecipe::getInput)
            ).apply(inst, FarmerTiltRecipe::new));

    /**
     * composite writes each field with its paired codec in the listed order. On decode it reads
     * the fields back in that order and passes them to the constructor, so reordering one pair
     * changes the wire format for both sides.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FarmerTiltRecipe> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT, VillageMobRecipe::getNeededLevel,
                    ByteBufCodecs.DOUBLE, VillageMobRecipe::getXpReward,
                    ByteBufCodecs.DOUBLE, VillageMobRecipe::getFoodCost,
                    Ingredient.CONTENTS_STREAM_CODEC, FarmerTiltRecipe::getInput,
                    FarmerTiltRecipe::new);

    @Override
    public MapCodec<FarmerTiltRecipe> codec() {
        return CODEC;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, FarmerTiltRecipe> streamCodec() {
        return STREAM_CODEC;
    }
}
