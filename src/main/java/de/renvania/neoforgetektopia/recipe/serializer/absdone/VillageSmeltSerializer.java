/*
 * Abstract serializer for smelting-style village-mob recipes, which take one ingredient instead of
 * a list. A subclass supplies the factory. From it, the constructor builds a map codec and a
 * network stream codec. Both carry level, xp, food, input, result, prio and remaining, and both
 * build the recipe through that factory. Encoding reads the same seven values back through the
 * recipe getters.
 */
package de.renvania.neoforgetektopia.recipe.serializer.absdone;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.renvania.neoforgetektopia.recipe.VillageMobCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.absdone.VillageModSmeltRecipe;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;

import org.jetbrains.annotations.NotNull;

public abstract class VillageSmeltSerializer<E extends VillageModSmeltRecipe> implements RecipeSerializer<E> {

    private final MapCodec<E> codec;
    private final StreamCodec<RegistryFriendlyByteBuf, E> streamCodec;

    public VillageSmeltSerializer(RecipeFactory<E> factory) {
        // Here the input key holds a single ingredient, not a list, so shapeless recipe files do
        // not decode with this codec. All seven keys are required, and their order in group must
        // match the factory parameters.
        this.codec = RecordCodecBuilder.mapCodec(ins ->
                ins.group(
                        Codec.INT.fieldOf("level").forGetter(VillageMobRecipe::getNeededLevel),
                        Codec.DOUBLE.fieldOf("xp").forGetter(VillageMobRecipe::getXpReward),
                        Codec.DOUBLE.fieldOf("food").forGetter(VillageMobRecipe::getFoodCost),
                        Ingredient.CODEC.fieldOf("input").forGetter(VillageModSmeltRecipe::getInput),
                        ItemStack.CODEC.fieldOf("result").forGetter(VillageMobCraftingRecipe::getResult),
                        Codec.INT.fieldOf("prio").forGetter(VillageMobCraftingRecipe::getPrio),
                        Codec.INT.fieldOf("remaining").forGetter(VillageMobCraftingRecipe::getRemaining)
                ).apply(ins, factory::create)
        );

        // Decode and encode must keep the same positional order. Unlike the shapeless serializer,
        // the input is one ingredient passed straight to the contents codec, with no list codec
        // around it.
        this.streamCodec = new StreamCodec<>() {
            @Override
            public @NotNull E decode(@NotNull RegistryFriendlyByteBuf buf) {
                int level = ByteBufCodecs.INT.decode(buf);
                double xp = ByteBufCodecs.DOUBLE.decode(buf);
                double food = ByteBufCodecs.DOUBLE.decode(buf);
                Ingredient input = Ingredient.CONTENTS_STREAM_CODEC.decode(buf);
                ItemStack result = ItemStack.STREAM_CODEC.decode(buf);
                int prio = ByteBufCodecs.INT.decode(buf);
                int remaining = ByteBufCodecs.INT.decode(buf);
                return factory.create(level, xp, food, input, result, prio, remaining);
            }

            @Override
            public void encode(@NotNull RegistryFriendlyByteBuf buf, @NotNull E recipe) {
                ByteBufCodecs.INT.encode(buf, recipe.getNeededLevel());
                ByteBufCodecs.DOUBLE.encode(buf, recipe.getXpReward());
                ByteBufCodecs.DOUBLE.encode(buf, recipe.getFoodCost());
                Ingredient.CONTENTS_STREAM_CODEC.encode(buf, recipe.getInput());
                ItemStack.STREAM_CODEC.encode(buf, recipe.getResult());
                ByteBufCodecs.INT.encode(buf, recipe.getPrio());
                ByteBufCodecs.INT.encode(buf, recipe.getRemaining());
            }
        };
    }

    @Override
    public MapCodec<E> codec() {
        return codec;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, E> streamCodec() {
        return streamCodec;
    }

    /**
     * A constructor reference such as CookSmeltRecipe::new fits this signature; it receives the
     * decoded values in the order the codecs read them.
     */
    @FunctionalInterface
    public interface RecipeFactory<E extends VillageModSmeltRecipe> {
        E create(int level, double xp, double food, Ingredient input, ItemStack result, int prio, int remaining);
    }
}
