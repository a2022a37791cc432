/*
 * Reads and writes rancher breeding recipes made of the shared level, xp and food values, an
 * entity type predicate and an ingredient. The JSON codec reads the predicate under the key entity
 * and the ingredient under the key result. The network codec sends the predicate only as its
 * holder set of entity types, through a local stream codec. Both codecs feed the same
 * five-argument constructor, and the serializer methods just return them.
 */
package de.renvania.neoforgetektopia.recipe.serializer.rancher;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.implement.rancher.RancherBreedRecipe;

import net.minecraft.advancements.critereon.EntityTypePredicate;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;

import org.jetbrains.annotations.NotNull;

public class RancherBreedRecipeSerializer implements RecipeSerializer<RancherBreedRecipe> {

    public static final MapCodec<RancherBreedRecipe> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Codec.INT.fieldOf("level")
                            .forGetter(VillageMobRecipe::getNeededLevel),
                    Codec.DOUBLE.fieldOf("xp")
                            .forGetter(VillageMobRecipe::getXpReward),
                    Codec.DOUBLE.fieldOf("food")
                            .forGetter(VillageMobRecipe::getFoodCost),
                    EntityTypePredicate.CODEC.fieldOf("entity")
                            .forGetter(RancherBreedRecipe::getPredicate),
                    Ingredient.CODEC.fieldOf("result")
                            .forGetter(RancherBreedRecipe::getFood)
            ).apply(instance, RancherBreedRecipe::new));

    /**
     * Sends an EntityTypePredicate as nothing but its holder set from the entity type registry: it
     * unwraps with types on write and wraps the decoded set back through the record constructor on
     * read.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, EntityTypePredicate> STREAM_CODEC_TYPE =
            ByteBufCodecs.holderSet(Registries.ENTITY_TYPE)
                    .map(EntityTypePredicate::new, EntityTypePredicate::types);

    /**
     * The order here, level, xp, food, then the predicate and the ingredient, must match both the
     * constructor parameters and the reading side.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RancherBreedRecipe> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, VillageMobRecipe::getNeededLevel, ByteBufCodecs.DOUBLE, VillageMobRecipe::getXpReward,
            ByteBufCodecs.DOUBLE, VillageMobRecipe::getFoodCost, STREAM_CODEC_TYPE, RancherBreedRecipe::getPredicate,
            Ingredient.CONTENTS_STREAM_CODEC, RancherBreedRecipe::getFood,
            RancherBreedRecipe::new);

    @Override
    public @NotNull MapCodec<RancherBreedRecipe> codec() {
        return CODEC;
    }

    @Override
    public @NotNull StreamCodec<RegistryFriendlyByteBuf, RancherBreedRecipe> streamCodec() {
        return STREAM_CODEC;
    }
}
