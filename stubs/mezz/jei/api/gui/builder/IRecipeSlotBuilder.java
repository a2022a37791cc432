// Stand-in for JEI's IRecipeSlotBuilder (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package mezz.jei.api.gui.builder;

import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder addItemStack(ItemStack stack);
}
