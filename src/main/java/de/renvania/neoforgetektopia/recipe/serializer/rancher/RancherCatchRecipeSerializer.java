/*
 * Reads and writes rancher catch recipes holding the shared level, xp and food values and an
 * entity type predicate taken from the key entity. A JSON map codec serves recipe files and a
 * stream codec serves network sync. Both build the recipe with the four-argument
 * RancherCatchRecipe constructor, and the serializer methods return these static codecs.
 */
package de.renvania.neoforgetektopia.recipe.serializer.rancher;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.implement.rancher.RancherCatchRecipe;

import net.minecraft.advancements.critereon.EntityTypePredicate;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.RecipeSerializer;

import org.jetbrains.annotations.NotNull;

public class RancherCatchRecipeSerializer implements RecipeSerializer<RancherCatchRecipe> {

    public static final MapCodec<RancherCatchRecipe> CODEC = RecordCodecBuilder.mapCodec(inst ->
            inst.group(
                    Codec.INT.fieldOf("level")
                            .forGetter(VillageMobRecipe::getNeededLevel),
                    Codec.DOUBLE.fieldOf("xp")
                            .forGetter(VillageMobRecipe::getXpReward),
                    Codec.DOUBLE.fieldOf("food")
                            .forGetter(VillageMobRecipe::getFoodCost),
                    EntityTypePredicate.CODEC.fieldOf("entity")
                            .forGetter(RancherCatchRecipe::getPredicate)
            ).apply(inst, RancherCatchRecipe::new));

    /**
     * Carries the predicate over the network as its entity type holder set alone. It is defined
     * the same way as the matching field in the breeding serializer, so both recipe types send
     * predicates in one layout.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, EntityTypePredicate> STREAM_CODEC_TYPE =
            ByteBufCodecs.holderSet(Registries.ENTITY_TYPE)
                    .map(EntityTypePredicate::new, EntityTypePredicate::types);

    /**
     * The fixed-width level, xp and food come first, taking 4 + 8 + 8 = 20 bytes, followed by the
     * holder set. The read side walks the same order before calling the constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RancherCatchRecipe> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, VillageMobRecipe::getNeededLevel, ByteBufCodecs.DOUBLE, VillageMobRecipe::getXpReward,
            ByteBufCodecs.DOUBLE, VillageMobRecipe::getFoodCost, STREAM_CODEC_TYPE, RancherCatchRecipe::getPredicate,
            RancherCatchRecipe::new);

    @Override
    public @NotNull MapCodec<RancherCatchRecipe> codec() {
        return CODEC;
    }

    @Override
    public @NotNull StreamCodec<RegistryFriendlyByteBuf, RancherCatchRecipe> streamCodec() {
        return STREAM_CODEC;
    }
}
