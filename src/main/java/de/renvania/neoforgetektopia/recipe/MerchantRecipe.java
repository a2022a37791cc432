/*
 * Defines a data-driven trade offer linked to one profession, with a weight, run through the
 * vanilla recipe system against a village input. CODEC reads the recipe from data files and
 * STREAM_CODEC syncs it over the network. Matching depends only on whether the village's
 * profession count map holds the recipe's profession key; the result comes from the wrapped offer.
 */
package de.renvania.neoforgetektopia.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.recipe.input.VillageInput;
import de.renvania.neoforgetektopia.registery.custom.ProfessionRegistry;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeSerializer;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public record MerchantRecipe(MerchantOffer offer, ResourceKey<Profession> partOf, int weight) implements Recipe<VillageInput> {
    /**
     * The data field is named "profession" but fills the partOf component. Its key is decoded
     * against the custom profession registry, so the JSON holds a resource location in that
     * registry.
     */
    public static final MapCodec<MerchantRecipe> CODEC =
            RecordCodecBuilder.mapCodec(objectInstance -> objectInstance
                    .group(
                            MerchantOffer.CODEC.fieldOf("offer").forGetter(MerchantRecipe::offer),
                            ResourceKey.codec(ProfessionRegistry.PROFESSION_REGISTRY_KEY).fieldOf("profession").forGetter(MerchantRecipe::partOf),
                            Codec.INT.fieldOf("weight").forGetter(MerchantRecipe::weight)
                    )
                    .apply(objectInstance, MerchantRecipe::new)
            );

    /**
     * The pairs follow the record's component order (offer, partOf, weight), which the constructor
     * reference needs for composite decoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, MerchantRecipe> STREAM_CODEC =
            StreamCodec.composite(
                    MerchantOffer.STREAM_CODEC, MerchantRecipe::offer,
                    ResourceKey.streamCodec(ProfessionRegistry.PROFESSION_REGISTRY_KEY), MerchantRecipe::partOf,
                    ByteBufCodecs.INT, MerchantRecipe::weight,
                    MerchantRecipe::new
            );


    @Override
    public boolean matches(VillageInput villageInput, Level level) {
        // Only the key's presence is checked, so an entry is enough even if its count is 0; the
        // level is not consulted.
        return villageInput.village().getProfessionCount().containsKey(partOf);
    }

    @Override
    public ItemStack assemble(VillageInput villageInput, HolderLookup.Provider provider) {
        // The stack comes from the offer alone; the village input and registry provider play no
        // part.
        return offer.assemble();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Returns true for any size, so grid dimension checks never reject this recipe.
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider provider) {
        // This is the offer's result stack, exposed without assembling it.
        return offer.getResult();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializer.MERCHANT_RECIPE.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipeTypes.MERCHANT_RECIPE.get();
    }
}
