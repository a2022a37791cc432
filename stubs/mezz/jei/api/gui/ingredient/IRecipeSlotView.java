// Stand-in for JEI's IRecipeSlotView (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package mezz.jei.api.gui.ingredient;

import java.util.List;

import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeSlotView {
    RecipeIngredientRole getRole();

    List<ITypedIngredient<?>> getAllIngredients();
}
