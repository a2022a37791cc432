// Stand-in for JEI's ITypedIngredient (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package mezz.jei.api.ingredients;

public interface ITypedIngredient<T> {
    IIngredientType<T> getType();

    T getIngredient();
}
