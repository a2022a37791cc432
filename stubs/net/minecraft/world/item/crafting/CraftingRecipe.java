// Stand-in for net.minecraft.world.item.crafting.CraftingRecipe (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    default RecipeType<?> getType() { return RecipeType.CRAFTING; }
    CraftingBookCategory category();
}
