// Stand-in for JEI's IRecipeLayoutBuilder (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package mezz.jei.api.gui.builder;

import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeLayoutBuilder {
    IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);
}
