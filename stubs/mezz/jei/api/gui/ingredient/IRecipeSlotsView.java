// Stand-in for JEI's IRecipeSlotsView (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package mezz.jei.api.gui.ingredient;

import java.util.List;

public interface IRecipeSlotsView {
    List<IRecipeSlotView> getSlotViews();
}
