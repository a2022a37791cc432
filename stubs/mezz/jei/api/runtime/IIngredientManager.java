// Stand-in for JEI's IIngredientManager (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package mezz.jei.api.runtime;

import java.util.Collection;

import mezz.jei.api.ingredients.IIngredientType;

public interface IIngredientManager {
    <V> Collection<V> getAllIngredients(IIngredientType<V> type);
}
