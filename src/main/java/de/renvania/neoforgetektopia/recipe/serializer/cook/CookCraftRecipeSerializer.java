/*
 * Serializer for cook crafting recipes that reuses the shapeless codecs and builds each recipe
 * through the CookCraftRecipe constructor.
 */
package de.renvania.neoforgetektopia.recipe.serializer.cook;

import de.renvania.neoforgetektopia.recipe.implement.cook.CookCraftRecipe;
import de.renvania.neoforgetektopia.recipe.serializer.absdone.VillageShapelessSerializer;

public class CookCraftRecipeSerializer extends VillageShapelessSerializer<CookCraftRecipe> {
    public CookCraftRecipeSerializer() {
        super(CookCraftRecipe::new);
    }
}
