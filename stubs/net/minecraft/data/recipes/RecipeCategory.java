// Stand-in for RecipeCategory (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    BUILDING_BLOCKS("building_blocks"), MISC("misc");

    private final String recipeFolderName;
    RecipeCategory(String recipeFolderName) { this.recipeFolderName = recipeFolderName; }
    public String getFolderName() { return recipeFolderName; }
}
