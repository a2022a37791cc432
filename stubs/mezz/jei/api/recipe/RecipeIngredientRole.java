// Stand-in for JEI's RecipeIngredientRole (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT, CATALYST, RENDER_ONLY
}
