/*
 * Concrete serializer for cook smelting recipes that builds each decoded recipe through the
 * CookSmeltRecipe constructor.
 */
package de.renvania.neoforgetektopia.recipe.serializer.cook;

import de.renvania.neoforgetektopia.recipe.implement.cook.CookSmeltRecipe;
import de.renvania.neoforgetektopia.recipe.serializer.absdone.VillageSmeltSerializer;

public class CookSmeltSerializer extends VillageSmeltSerializer<CookSmeltRecipe> {

    public CookSmeltSerializer() {
        super(CookSmeltRecipe::new);
    }
}
