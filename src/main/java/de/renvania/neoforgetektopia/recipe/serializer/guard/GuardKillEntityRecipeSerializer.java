/*
 * Converts guard kill-entity recipes, made of an xp reward, a food cost, an entity type predicate
 * and a kill xp value, between JSON through CODEC and network bytes through STREAM_CODEC. Neither
 * codec carries a needed level field. The predicate has no ready-made stream codec here, so
 * STREAM_CODEC_TYPE is built for it and STREAM_CODEC uses it for the third field.
 */
package de.renvania.neoforgetektopia.recipe.serializer.guard;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.implement.guard.GuardKillEntityRecipe;

import net.minecraft.advancements.critereon.EntityTypePredicate;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class GuardKillEntityRecipeSerializer implements RecipeSerializer<GuardKillEntityRecipe> {
    /**
     * Here "ingredient" holds an entity type predicate rather than an item ingredient, and "kill"
     * is a value separate from "xp". All four keys are required.
     */
    public static final MapCodec<GuardKillEntityRecipe> CODEC = RecordCodecBuilder.mapCodec(inst ->
            inst.group(
                    Codec.DOUBLE.fieldOf("xp").forGetter(VillageMobRecipe::getXpReward),
                    Codec.DOUBLE.fieldOf("food").forGetter(VillageMobRecipe::getFoodCost),
                    EntityTypePredicate.CODEC.fieldOf("ingredient").forGetter(GuardKillEntityRecipe::getTypePredicate),
                    Codec.DOUBLE.fieldOf("kill").forGetter(GuardKillEntityRecipe::getKillXP)
            ).apply(inst, GuardKillEntityRecipe::new));

    // Sends an entity type predicate as its set of entity type holders.
    public static final StreamCodec<RegistryFriendlyByteBuf, EntityTypePredicate> STREAM_CODEC_TYPE =
            ByteBufCodecs.holderSet(Registries.ENTITY_TYPE)
                    .map(EntityTypePredicate::new, EntityTypePredicate::types);

    /**
     * The field order xp, food, predicate, kill matches both the CODEC group and the constructor's
     * parameter order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GuardKillEntityRecipe> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.DOUBLE, VillageMobRecipe::getXpReward,
                    ByteBufCodecs.DOUBLE, VillageMobRecipe::getFoodCost,
                    STREAM_CODEC_TYPE, GuardKillEntityRecipe::getTypePredicate,
                    ByteBufCodecs.DOUBLE, GuardKillEntityRecipe::getKillXP,
                    GuardKillEntityRecipe::new);

    @Override
    public MapCodec<GuardKillEntityRecipe> codec() {
        return CODEC;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, GuardKillEntityRecipe> streamCodec() {
        return STREAM_CODEC;
    }
}
