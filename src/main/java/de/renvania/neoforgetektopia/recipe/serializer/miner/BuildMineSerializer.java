/*
 * Reads and writes mine-building recipes in two forms: a JSON map codec used when recipe files are
 * loaded, and a binary stream codec used to sync recipes over the network. Both carry the same
 * four values, namely the shared level, xp and food figures read through the VillageMobRecipe
 * getters plus the input ingredient. Both rebuild the recipe through the same four-argument
 * constructor, and the serializer methods only return these static codecs.
 */
package de.renvania.neoforgetektopia.recipe.serializer.miner;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.implement.miner.BuildMineRecipe;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;

import org.jetbrains.annotations.NotNull;

public class BuildMineSerializer
        implements RecipeSerializer<BuildMineRecipe> {

    /**
     * fieldOf makes every key required, so a recipe file missing level, xp, food or ingredient
     * fails to decode, and the order inside group must match the constructor's parameter order.
     */
    public static final MapCodec<BuildMineRecipe> CODEC = RecordCodecBuilder.mapCodec(inst ->
            inst.group(
                    Codec.INT.fieldOf("level")
                            .forGetter(VillageMobRecipe::getNeededLevel),
                    Codec.DOUBLE.fieldOf("xp")
                            .forGetter(VillageMobRecipe::getXpReward),
                    Codec.DOUBLE.fieldOf("food")
                            .forGetter(VillageMobRecipe::getFoodCost),
                    Ingredient.CODEC.fieldOf("ingredient")
                            .forGetter(BuildMineRecipe::getInputItem)
            ).apply(inst, BuildMineRecipe::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, BuildMineRecipe> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, VillageMobRecipe::getNeededLevel,
            ByteBufCodecs.DOUBLE, VillageMobRecipe::getXpReward,
            ByteBufCodecs.DOUBLE, VillageMobRecipe::getFoodCost,
            Ingredient.CONTENTS_STREAM_CODEC, BuildMineRecipe::getInputItem,
            BuildMineRecipe::new);

    @Override
    public @NotNull MapCodec<BuildMineRecipe> codec() {
        return CODEC;
    }

    @Override
    public @NotNull StreamCodec<RegistryFriendlyByteBuf, BuildMineRecipe> streamCodec() {
        return STREAM_CODEC;
    }
}
