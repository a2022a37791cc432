/*
 * Converts `BasicCraftingRecipe` in two ways. The map codec reads and writes the named fields of
 * recipe data, and the stream codec writes the same nine values in a fixed order for network
 * transfer. Both build the recipe through its nine-argument constructor. `decode` must read values
 * in the same order that `encode` writes them, or every later field is misread.
 */
package de.renvania.neoforgetektopia.recipe.generic;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.ingredient.AmountIngredient;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;

import org.jetbrains.annotations.NotNull;

public class BasicCraftingSerializer implements RecipeSerializer<BasicCraftingRecipe> {

    /**
     * `apply` passes the decoded values to the constructor by position, so the `group` order must
     * match the constructor's parameter order. Each key uses `fieldOf` without a default, so a
     * recipe missing any of the nine keys fails to decode.
     */
    MapCodec<BasicCraftingRecipe> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(ResourceLocation.CODEC.fieldOf("profession").forGetter(BasicCraftingRecipe::getAllowedProfession),
            ResourceLocation.CODEC.fieldOf("workplace").forGetter(BasicCraftingRecipe::getAllowedPoiType),
            Codec.INT.fieldOf("level").forGetter(VillageMobRecipe::getNeededLevel),
            Codec.DOUBLE.fieldOf("xp").forGetter(VillageMobRecipe::getXpReward),
            Codec.DOUBLE.fieldOf("food").forGetter(VillageMobRecipe::getFoodCost),
            Codec.list(AmountIngredient.MAP_CODEC.codec()).fieldOf("input").forGetter(BasicCraftingRecipe::getRawIngredient),
            ItemStack.CODEC.fieldOf("result").forGetter(BasicCraftingRecipe::getResult),
            Codec.INT.fieldOf("priority").forGetter(BasicCraftingRecipe::getPriority),
            Codec.INT.fieldOf("remaining").forGetter(BasicCraftingRecipe::getRemaining)
    ).apply(inst, BasicCraftingRecipe::new));

    /**
     * Written by hand rather than composed, so the field order below is the only thing linking
     * encoding and decoding.
     */
    StreamCodec<RegistryFriendlyByteBuf, BasicCraftingRecipe> STREAM = new StreamCodec<>() {
        @Override
        public @NotNull BasicCraftingRecipe decode(@NotNull RegistryFriendlyByteBuf buf) {
            ResourceLocation forProf = buf.readResourceLocation();
            ResourceLocation forPoi = buf.readResourceLocation();
            int level = ByteBufCodecs.INT.decode(buf);
            double xp = ByteBufCodecs.DOUBLE.decode(buf);
            double food = ByteBufCodecs.DOUBLE.decode(buf);
            // Reads a list prefixed with its length, as written by the list codec in `encode`.
            List<AmountIngredient> input = AmountIngredient.STREAM_CODEC.apply(ByteBufCodecs.list()).decode(buf);
            ItemStack result = ItemStack.STREAM_CODEC.decode(buf);
            int priority = ByteBufCodecs.INT.decode(buf);
            int remaining = ByteBufCodecs.INT.decode(buf);

            // Same argument order as the map codec, so a recipe decoded either way has the same
            // fields.
            return new BasicCraftingRecipe(forProf, forPoi, level, xp, food, input, result, priority, remaining);
        }

        @Override
        public void encode(@NotNull RegistryFriendlyByteBuf buf, @NotNull BasicCraftingRecipe recipe) {
            buf.writeResourceLocation(recipe.getAllowedProfession());
            buf.writeResourceLocation(recipe.getAllowedPoiType());
            ByteBufCodecs.INT.encode(buf, recipe.getNeededLevel());
            ByteBufCodecs.DOUBLE.encode(buf, recipe.getXpReward());
            ByteBufCodecs.DOUBLE.encode(buf, recipe.getFoodCost());
            // The list codec writes the element count before the entries, which lets `decode` know
            // how many to read.
            AmountIngredient.STREAM_CODEC.apply(ByteBufCodecs.list()).encode(buf, recipe.getRawIngredient());
            ItemStack.STREAM_CODEC.encode(buf, recipe.getResult());
            ByteBufCodecs.INT.encode(buf, recipe.getPriority());
            ByteBufCodecs.INT.encode(buf, recipe.getRemaining());
        }
    };

    @Override
    public @NotNull MapCodec<BasicCraftingRecipe> codec() {
        return CODEC;
    }

    @Override
    public @NotNull StreamCodec<RegistryFriendlyByteBuf, BasicCraftingRecipe> streamCodec() {
        return STREAM;
    }

}
