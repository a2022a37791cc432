/*
 * Registers the mod's content with JEI: JEI finds the class through the @JeiPlugin annotation and
 * calls registerCategories and registerRecipes on it. The category and the recipes are linked by a
 * RecipeType built from TokenRecipeCategory.UID and the TokenRecipe class, so the recipes are
 * filed under that category.
 */
package de.renvania.neoforgetektopia.compatibilty.jei;

import de.renvania.neoforgetektopia.compatibilty.jei.tokenuse.TokenRecipe;
import de.renvania.neoforgetektopia.compatibilty.jei.tokenuse.TokenRecipeCategory;
import de.renvania.neoforgetektopia.entity.custom.FarmerEntity;
import de.renvania.neoforgetektopia.entity.custom.NomadVillager;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;
import de.renvania.neoforgetektopia.registery.items.ModItems;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class JEIPlugin implements IModPlugin {
	@Override
	public @NotNull ResourceLocation getPluginUid() {
		// Identifies this plugin to JEI, under the mod's "villager_industries" namespace.
		return ResourceLocation.fromNamespaceAndPath("villager_industries", "jei");
	}

	@Override
	public void registerRecipes(@NotNull IRecipeRegistration registration) {
		final List<TokenRecipe> tokenRecipes = new ArrayList<>();
		// The one entry pairs the farmer item with a nomad villager as base mob and a farmer
		// entity as result mob; both are live entity instances built from their registered types
		// against the client's current level.
		tokenRecipes.add(new TokenRecipe(ModItems.FARMER.toStack(), new NomadVillager(ModEntities.Nomad.get(), Minecraft.getInstance().level), new FarmerEntity(ModEntities.Farmer.get(), Minecraft.getInstance().level)));
		// Built from the same UID and record class as the category's type, so these recipes are
		// listed under the token-use category.
		registration.addRecipes(new RecipeType<>(TokenRecipeCategory.UID, TokenRecipe.class), tokenRecipes);

		registration.getJeiHelpers().getIngredientManager();
	}

	@Override
	public void registerCategories(@NotNull IRecipeCategoryRegistration registration) {
		// The category is built from the GUI helper taken from the registration's JEI helpers.
		registration.addRecipeCategories(new TokenRecipeCategory(registration.getJeiHelpers().getGuiHelper()));

	}
}
