// Stand-in for net.minecraft.advancements.critereon.RecipeUnlockedTrigger (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.advancements.critereon;

import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;

public class RecipeUnlockedTrigger {
    public static Criterion<TriggerInstance> unlocked(ResourceLocation recipe) { return new Criterion<>("minecraft:recipe_unlocked", new TriggerInstance(recipe)); }

    /**
     * Lacks the optional player condition that Minecraft's instance carries.
     */
    public record TriggerInstance(ResourceLocation recipe) implements CriterionTriggerInstance { }
}
