/*
 * Builds both codecs for a shapeless village-mob recipe type from a factory that a subclass passes
 * in. The map codec and the network stream codec carry the same seven values: level, xp, food,
 * ingredient list, result, prio and remaining. When decoding, both hand these values in that order
 * to the factory. When encoding, both read them back through the recipe's getters. The factory is
 * captured once in the constructor, so each serializer instance produces one recipe class.
 */
package de.renvania.neoforgetektopia.recipe.serializer.absdone;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.renvania.neoforgetektopia.recipe.VillageMobCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.absdone.VillageMobShapelessCraftingRecipe;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;

import org.jetbrains.annotations.NotNull;

public class VillageShapelessSerializer<R extends VillageMobShapelessCraftingRecipe> implements RecipeSerializer<R> {

    private final MapCodec<R> codec;
    private final StreamCodec<RegistryFriendlyByteBuf, R> streamCodec;

    public VillageShapelessSerializer(RecipeFactory<R> factory) {
        // Field names are the keys in recipe data files. Each uses fieldOf, so it is required, and
        // a file missing any key fails to decode. The order of the fields in group must match the
        // parameter order of RecipeFactory.create, because apply passes them positionally.
        this.codec = RecordCodecBuilder.mapCodec(instance ->
                instance.group(
                        Codec.INT.fieldOf("level").forGetter(VillageMobRecipe::getNeededLevel),
                        Codec.DOUBLE.fieldOf("xp").forGetter(VillageMobRecipe::getXpReward),
                        Codec.DOUBLE.fieldOf("food").forGetter(VillageMobRecipe::getFoodCost),
                        Codec.list(Ingredient.CODEC).fieldOf("input").forGetter(VillageMobRecipe::getIngredients),
                        ItemStack.CODEC.fieldOf("result").forGetter(VillageMobCraftingRecipe::getResult),
                        Codec.INT.fieldOf("prio").forGetter(VillageMobCraftingRecipe::getPrio),
                        Codec.INT.fieldOf("remaining").forGetter(VillageMobCraftingRecipe::getRemaining)
                ).apply(instance, factory::create)
        );

        // The stream format is positional and has no field names. Decode must therefore read in
        // exactly the order encode writes: int, double, double, ingredient list, stack, int, int.
        // Moving one step on either side misreads every later value.
        this.streamCodec = new StreamCodec<>() {
            @Override
            public @NotNull R decode(@NotNull RegistryFriendlyByteBuf buf) {
                int level = ByteBufCodecs.INT.decode(buf);
                double xp = ByteBufCodecs.DOUBLE.decode(buf);
                double food = ByteBufCodecs.DOUBLE.decode(buf);
                // ByteBufCodecs.list writes the element count before the ingredients, so the list
                // length is read first, and then each ingredient is read with the contents codec.
                List<Ingredient> ingredients = Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()).decode(buf);
                ItemStack result = ItemStack.STREAM_CODEC.decode(buf);
                int prio = ByteBufCodecs.INT.decode(buf);
                int remaining = ByteBufCodecs.INT.decode(buf);
                return factory.create(level, xp, food, ingredients, result, prio, remaining);
            }

            @Override
            public void encode(@NotNull RegistryFriendlyByteBuf buf, @NotNull R recipe) {
                ByteBufCodecs.INT.encode(buf, recipe.getNeededLevel());
                ByteBufCodecs.DOUBLE.encode(buf, recipe.getXpReward());
                ByteBufCodecs.DOUBLE.encode(buf, recipe.getFoodCost());
                Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()).encode(buf, recipe.getIngredients());
                ItemStack.STREAM_CODEC.encode(buf, recipe.getResult());
                ByteBufCodecs.INT.encode(buf, recipe.getPrio());
                ByteBufCodecs.INT.encode(buf, recipe.getRemaining());
            }
        };
    }

    @Override
    public MapCodec<R> codec() {
        return codec;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, R> streamCodec() {
        return streamCodec;
    }

    /**
     * Subclasses pass a constructor reference with this signature, such as CookCraftRecipe::new.
     * Its parameters receive the decoded values in codec order.
     */
    @FunctionalInterface
    public interface RecipeFactory<R extends VillageMobShapelessCraftingRecipe> {
        R create(
                int level,
                double xp,
                double food,
                List<Ingredient> ingredients,
                ItemStack result,
                int prio,
                int remaining
        );
    }
}
