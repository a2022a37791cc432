/*
 * Supplies the merchant recipe type's disk and network codecs by returning the static codecs that
 * MerchantRecipe itself defines, so the format is set in that class.
 */
package de.renvania.neoforgetektopia.recipe.serializer.merchant;

import com.mojang.serialization.MapCodec;

import de.renvania.neoforgetektopia.recipe.MerchantRecipe;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class MerchantRecipeSerializer
        implements RecipeSerializer<MerchantRecipe> {
    @Override
    public MapCodec<MerchantRecipe> codec() {
        return MerchantRecipe.CODEC;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, MerchantRecipe> streamCodec() {
        return MerchantRecipe.STREAM_CODEC;
    }
}
