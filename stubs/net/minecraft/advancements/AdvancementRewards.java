// Stand-in for net.minecraft.advancements.AdvancementRewards (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

/**
 * Keeps only recipes, while Minecraft's rewards also carry experience, loot and a function.
 */
public record AdvancementRewards(List<ResourceLocation> recipes) {
    public static final AdvancementRewards EMPTY = new AdvancementRewards(List.of());

    public static class Builder {
        private final List<ResourceLocation> recipes = new ArrayList<>();
        public static Builder recipe(ResourceLocation id) { return new Builder().addRecipe(id); }
        public Builder addRecipe(ResourceLocation id) { recipes.add(id); return this; }
        public AdvancementRewards build() { return new AdvancementRewards(List.copyOf(recipes)); }
    }
}
