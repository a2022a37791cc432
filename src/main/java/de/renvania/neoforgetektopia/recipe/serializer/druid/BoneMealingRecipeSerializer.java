/*
 * Serializes bone-mealing recipes in two forms. The data codec maps fields to JSON and the stream
 * codec writes the same values to the network. Both handle the level, xp reward and food cost read
 * through the base recipe getters, plus the input ingredient. Both hand these values, in that
 * order, to the recipe constructor.
 */
package de.renvania.neoforgetektopia.recipe.serializer.druid;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.implement.druid.BoneMealingRecipe;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;

import org.jetbrains.annotations.NotNull;

public class BoneMealingRecipeSerializer implements RecipeSerializer<BoneMealingRecipe> {
    /**
     * Uses the fields "level" (int), "xp" and "food" (doubles) and "ingredient". The order inside
     * `group` must match the `BoneMealingRecipe` constructor parameters.
     */
    public static final MapCodec<BoneMealingRecipe> CODEC = RecordCodecBuilder.mapCodec(
        inst -> inst.group(
            Codec.INT.fieldOf("level").forGetter(VillageMobRecipe::getNeededLevel),
            Codec.DOUBLE.fieldOf("xp").forGetter(VillageMobRecipe::getXpReward),
            Codec.DOUBLE.fieldOf("food").forGetter(VillageMobRecipe::getFoodCost),
            Ingredient.CODEC.fieldOf("ingredient").forGetter(BoneMealingRecipe::getInputItem)
        ).apply(inst, BoneMealingRecipe::new)
    );
    
    /**
     * Writes the int, the two doubles and then the ingredient contents, and reads them back in the
     * same order. Reordering the pairs would break decoding of packets from the other side.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BoneMealingRecipe> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.INT,
        VillageMobRecipe::getNeededLevel,
        ByteBufCodecs.DOUBLE,
        VillageMobRecipe::getXpReward,
        ByteBufCodecs.DOUBLE,
        VillageMobRecipe::getFoodCost,
        Ingredient.CONTENTS_STREAM_CODEC,
        BoneMealingRecipe::getInputItem,
        BoneMealingRecipe::new
    );
    
    /**
     * Returns the shared static instance, so every call uses the same codec object.
     */
    @Override
    public @NotNull MapCodec<BoneMealingRecipe> codec() {
        return CODEC;
    }
    
    @Override
    public @NotNull StreamCodec<RegistryFriendlyByteBuf, BoneMealingRecipe> streamCodec() {
        return STREAM_CODEC;
    }
}
