/*
 * Reads and writes mine-extension recipes with the same keys and byte layout as the mine-building
 * serializer: a JSON map codec for recipe files and a binary stream codec for network sync. Both
 * end in the four-argument ExtendMineRecipe constructor.
 */
package de.renvania.neoforgetektopia.recipe.serializer.miner;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.implement.miner.ExtendMineRecipe;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;

import org.jetbrains.annotations.NotNull;

public class ExtendMineSerializer implements RecipeSerializer<ExtendMineRecipe> {

    public static final MapCodec<ExtendMineRecipe> CODEC = RecordCodecBuilder.mapCodec(inst ->
            inst.group(
                    Codec.INT.fieldOf("level")
                            .forGetter(VillageMobRecipe::getNeededLevel),
                    Codec.DOUBLE.fieldOf("xp")
                            .forGetter(VillageMobRecipe::getXpReward),
                    Codec.DOUBLE.fieldOf("food")
                            .forGetter(VillageMobRecipe::getFoodCost),
                    Ingredient.CODEC.fieldOf("ingredient")
                            .forGetter(ExtendMineRecipe::getInputItem)
            ).apply(inst, ExtendMineRecipe::new));

    /**
     * Writes the fields in the listed order and reads them back in that same order, so both sides
     * must agree on it. INT and DOUBLE are fixed width, so a recipe with level 3, xp 1.5 and food
     * 2.0 starts with 4 + 8 + 8 = 20 bytes before the ingredient.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ExtendMineRecipe> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, VillageMobRecipe::getNeededLevel,
            ByteBufCodecs.DOUBLE, VillageMobRecipe::getXpReward,
            ByteBufCodecs.DOUBLE, VillageMobRecipe::getFoodCost,
            Ingredient.CONTENTS_STREAM_CODEC, ExtendMineRecipe::getInputItem,
            ExtendMineRecipe::new);

    @Override
    public @NotNull MapCodec<ExtendMineRecipe> codec() {
        return CODEC;
    }

    @Override
    public @NotNull StreamCodec<RegistryFriendlyByteBuf, ExtendMineRecipe> streamCodec() {
        return STREAM_CODEC;
    }
}
