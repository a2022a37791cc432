// Stand-in for JEI's IJeiIngredientInfoRecipe (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package mezz.jei.api.recipe.vanilla;

import java.util.List;

import mezz.jei.api.ingredients.ITypedIngredient;

import net.minecraft.network.chat.FormattedText;

public interface IJeiIngredientInfoRecipe {
    List<ITypedIngredient<?>> getIngredients();

    List<FormattedText> getDescription();
}
