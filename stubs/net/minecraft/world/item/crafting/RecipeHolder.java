// Stand-in for net.minecraft.world.item.crafting.RecipeHolder (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {
    /**
     * Equality also compares value; Minecraft compares only id.
     */
    public String toString() { return id.toString(); }
}
