/*
 * Serializes mine-refill recipes both as data and over the network. Each recipe carries the base
 * level, xp reward and food cost, a result item stack and an int weight. The data codec and the
 * stream codec cover the same five values in the same order and pass them to the
 * `RefillMineRecipe` constructor.
 */
package de.renvania.neoforgetektopia.recipe.serializer.druid;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.implement.druid.RefillMineRecipe;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;

import org.jetbrains.annotations.NotNull;

public class RefillMineSerializer implements RecipeSerializer<RefillMineRecipe> {
    /**
     * Expects the keys "level", "xp", "food", "result" and "weight". `ItemStack.CODEC` rejects an
     * empty result stack, so a recipe file with an empty or air result fails to load.
     */
    public static final MapCodec<RefillMineRecipe> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            Codec.INT.fieldOf("level").forGetter(VillageMobRecipe::getNeededLevel),
            Codec.DOUBLE.fieldOf("xp").forGetter(VillageMobRecipe::getXpReward),
            Codec.DOUBLE.fieldOf("food").forGetter(VillageMobRecipe::getFoodCost),
            ItemStack.CODEC.fieldOf("result").forGetter(RefillMineRecipe::getResult),
            Codec.INT.fieldOf("weight").forGetter(RefillMineRecipe::getWeight)
        ).apply(inst, RefillMineRecipe::new));
    
    /**
     * The pair order defines the wire layout: int level, double xp, double food, result stack, int
     * weight. `ItemStack.STREAM_CODEC` refuses empty stacks, so an empty result cannot be sent or
     * received.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RefillMineRecipe> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT,
            VillageMobRecipe::getNeededLevel,
            ByteBufCodecs.DOUBLE,
            VillageMobRecipe::getXpReward,
            ByteBufCodecs.DOUBLE,
            VillageMobRecipe::getFoodCost,
            ItemStack.STREAM_CODEC,
            RefillMineRecipe::getResult,
            ByteBufCodecs.INT,
            RefillMineRecipe::getWeight,
            RefillMineRecipe::new
        
        );
    
    /**
     * Returns the shared static codec, which holds no per-call state.
     */
    @Override
    public @NotNull MapCodec<RefillMineRecipe> codec() {
        return CODEC;
    }
    
    @Override
    public @NotNull StreamCodec<RegistryFriendlyByteBuf, RefillMineRecipe> streamCodec() {
        return STREAM_CODEC;
    }
}
