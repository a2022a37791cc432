// Stand-in for JEI's IJeiHelpers (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package mezz.jei.api.helpers;

import mezz.jei.api.runtime.IIngredientManager;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();

    IIngredientManager getIngredientManager();
}
