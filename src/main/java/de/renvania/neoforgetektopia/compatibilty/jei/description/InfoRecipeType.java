/*
 * A JEI ingredient-info entry that pairs one typed item stack with one text component and gives
 * each back as a single-element immutable list.
 */
package de.renvania.neoforgetektopia.compatibilty.jei.description;

import java.util.List;

import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.vanilla.IJeiIngredientInfoRecipe;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Unmodifiable;

public record InfoRecipeType(ITypedIngredient<ItemStack> stack, Component text) implements IJeiIngredientInfoRecipe {

	@Override
	public @NotNull @Unmodifiable List<ITypedIngredient<?>> getIngredients() {
		// List.of returns an unmodifiable list, as @Unmodifiable promises; a null stack or text
		// would make it throw NullPointerException.
		return List.of(stack);
	}

	@Override
	public @NotNull @Unmodifiable List<FormattedText> getDescription() {
		return List.of(text);
	}
}
