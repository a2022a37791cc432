/*
 * Converts `WorkplaceCraftingRecipe` with the same nine fields as the basic serializer, in the
 * same order, followed by `cook_time` and `stall_period`. The map codec handles named recipe data,
 * and the stream codec writes the eleven values in a fixed order for network transfer. Both feed
 * the eleven-argument constructor, so the field order in the codec group, in `decode`, in `encode`
 * and in the constructor must stay the same.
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

public class WorkplaceCraftingSerializer implements RecipeSerializer<WorkplaceCraftingRecipe> {

    /**
     * Positional mapping to the constructor: the two extra fields come last here because they come
     * last in the constructor. All eleven keys are required.
     */
    MapCodec<WorkplaceCraftingRecipe> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(ResourceLocation.CODEC.fieldOf("profession").forGetter(BasicCraftingRecipe::getAllowedProfession),
                ResourceLocation.CODEC.fieldOf("workplace").forGetter(BasicCraftingRecipe::getAllowedPoiType),
                Codec.INT.fieldOf("level").forGetter(VillageMobRecipe::getNeededLevel),
                Codec.DOUBLE.fieldOf("xp").forGetter(VillageMobRecipe::getXpReward),
                Codec.DOUBLE.fieldOf("food").forGetter(VillageMobRecipe::getFoodCost),
                Codec.list(AmountIngredient.MAP_CODEC.codec()).fieldOf("input").forGetter(BasicCraftingRecipe::getRawIngredient),
                ItemStack.CODEC.fieldOf("result").forGetter(BasicCraftingRecipe::getResult),
                Codec.INT.fieldOf("priority").forGetter(BasicCraftingRecipe::getPriority),
                Codec.INT.fieldOf("remaining").forGetter(BasicCraftingRecipe::getRemaining),
                Codec.INT.fieldOf("cook_time").forGetter(WorkplaceCraftingRecipe::getCookTime),
                Codec.INT.fieldOf("stall_period").forGetter(WorkplaceCraftingRecipe::getStallPeriod)
                ).apply(inst, WorkplaceCraftingRecipe::new)
            );

    /**
     * Reads and writes the basic recipe's layout first and then the two extra integers, so a
     * change to the basic layout must be copied here as well.
     */
    StreamCodec<RegistryFriendlyByteBuf, WorkplaceCraftingRecipe> STREAM = new StreamCodec<>() {
        @Override
        public @NotNull WorkplaceCraftingRecipe decode(@NotNull RegistryFriendlyByteBuf buf) {
            ResourceLocation forProf = buf.readResourceLocation();
            ResourceLocation forPoi = buf.readResourceLocation();
            int level = ByteBufCodecs.INT.decode(buf);
            double xp = ByteBufCodecs.DOUBLE.decode(buf);
            double food = ByteBufCodecs.DOUBLE.decode(buf);
            List<AmountIngredient> input = AmountIngredient.STREAM_CODEC.apply(ByteBufCodecs.list()).decode(buf);
            ItemStack result = ItemStack.STREAM_CODEC.decode(buf);
            int priority = ByteBufCodecs.INT.decode(buf);
            int remaining = ByteBufCodecs.INT.decode(buf);
            // Read after `remaining` because `encode` writes them after it. Swapping the order
            // would swap cook time with priority values or stall period.
            int cookTime = ByteBufCodecs.INT.decode(buf);
            int stallPeriod = ByteBufCodecs.INT.decode(buf);

            return new WorkplaceCraftingRecipe(forProf, forPoi, level, xp, food, input, result, priority, remaining, cookTime, stallPeriod);
        }

        @Override
        public void encode(@NotNull RegistryFriendlyByteBuf buf, @NotNull WorkplaceCraftingRecipe recipe) {
            buf.writeResourceLocation(recipe.getAllowedProfession());
            buf.writeResourceLocation(recipe.getAllowedPoiType());
            ByteBufCodecs.INT.encode(buf, recipe.getNeededLevel());
            ByteBufCodecs.DOUBLE.encode(buf, recipe.getXpReward());
            ByteBufCodecs.DOUBLE.encode(buf, recipe.getFoodCost());
            AmountIngredient.STREAM_CODEC.apply(ByteBufCodecs.list()).encode(buf, recipe.getRawIngredient());
            ItemStack.STREAM_CODEC.encode(buf, recipe.getResult());
            ByteBufCodecs.INT.encode(buf, recipe.getPriority());
            ByteBufCodecs.INT.encode(buf, recipe.getRemaining());
            // The final two writes; `decode` reads exactly these eleven values in this order.
            ByteBufCodecs.INT.encode(buf, recipe.getCookTime());
            ByteBufCodecs.INT.encode(buf, recipe.getStallPeriod());
        }
    };

    /**
     * Returns the named-field codec; `streamCodec` returns the ordered network codec.
     */
    @Override
    public @NotNull MapCodec<WorkplaceCraftingRecipe> codec() {
        return CODEC;
    }

    @Override
    public @NotNull StreamCodec<RegistryFriendlyByteBuf, WorkplaceCraftingRecipe> streamCodec() {
        return STREAM;
    }

}
