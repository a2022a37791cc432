/*
 * Converts farmer harvest-and-replant recipes between datapack JSON and recipe objects through
 * CODEC, and between server and client bytes through STREAM_CODEC. The recipe system reaches both
 * codecs through codec() and streamCodec(). Both carry the same six values: a needed level, the
 * destroy xp and food, a seed ingredient, and the replant xp and food. The network form has no key
 * names, so the byte order alone defines its layout.
 */
package de.renvania.neoforgetektopia.recipe.serializer.farmer;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.implement.farmer.FarmerHarvestReplantRecipe;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;

import org.jetbrains.annotations.NotNull;

public class FarmerHarvestReplantRecipeSerializer implements RecipeSerializer<FarmerHarvestReplantRecipe> {
    /**
     * Each key uses fieldOf, so every key is required and a recipe file missing, say,
     * "food_replant" fails to load. The group order must match the recipe constructor's
     * parameters, because apply passes the decoded values by position. The keys "xp_destroy" and
     * "food_destroy" fill the values that getXpReward and getFoodCost later return.
     */
    public static final MapCodec<FarmerHarvestReplantRecipe> CODEC = RecordCodecBuilder.mapCodec(inst ->
            inst.group(
                    Codec.INT.fieldOf("level").forGetter(VillageMobRecipe::getNeededLevel),
                    Codec.DOUBLE.fieldOf("xp_destroy").forGetter(VillageMobRecipe::getXpReward),
                    Codec.DOUBLE.fieldOf("food_destroy").forGetter(VillageMobRecipe::getFoodCost),
                    Ingredient.CODEC.fieldOf("seed").forGetter(FarmerHarvestReplantRecipe::getInputItem),
                    Codec.DOUBLE.fieldOf("xp_replant").forGetter(FarmerHarvestReplantRecipe::getXpReplant),
                    Codec.DOUBLE.fieldOf("food_replant").forGetter(FarmerHarvestReplantRecipe::getFoodReplant)
            ).apply(inst, FarmerHarvestReplantRecipe::new));

    // Encode and decode must write and read the fields in the same order.
    public static final StreamCodec<RegistryFriendlyByteBuf, FarmerHarvestReplantRecipe> STREAM_CODEC = new StreamCodec<>() {

        @Override
        public @NotNull FarmerHarvestReplantRecipe decode(@NotNull RegistryFriendlyByteBuf buf) {
            // INT takes four bytes and each DOUBLE takes eight, so the level and the two destroy
            // values fill the first twenty bytes before the ingredient's variable-length contents.
            var level = ByteBufCodecs.INT.decode(buf);
            var xpDestroy = ByteBufCodecs.DOUBLE.decode(buf);
            var foodDestroy = ByteBufCodecs.DOUBLE.decode(buf);
            var seed = Ingredient.CONTENTS_STREAM_CODEC.decode(buf);
            var xpReplant = ByteBufCodecs.DOUBLE.decode(buf);
            var foodReplant = ByteBufCodecs.DOUBLE.decode(buf);
            // The arguments go in the same positional order as the CODEC group.
            return new FarmerHarvestReplantRecipe(level, xpDestroy, foodDestroy, seed, xpReplant, foodReplant);
        }

        @Override
        public void encode(@NotNull RegistryFriendlyByteBuf buf, FarmerHarvestReplantRecipe recipe) {
            ByteBufCodecs.INT.encode(buf, recipe.getNeededLevel());
            ByteBufCodecs.DOUBLE.encode(buf, recipe.getXpReward());
            ByteBufCodecs.DOUBLE.encode(buf, recipe.getFoodCost());
            Ingredient.CONTENTS_STREAM_CODEC.encode(buf, recipe.getInputItem());
            ByteBufCodecs.DOUBLE.encode(buf, recipe.getXpReplant());
            ByteBufCodecs.DOUBLE.encode(buf, recipe.getFoodReplant());
        }
    };

    @Override
    public MapCodec<FarmerHarvestReplantRecipe> codec() {
        return CODEC;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, FarmerHarvestReplantRecipe> streamCodec() {
        return STREAM_CODEC;
    }
}
