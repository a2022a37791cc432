// Stand-in for JEI's IIngredientType (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
