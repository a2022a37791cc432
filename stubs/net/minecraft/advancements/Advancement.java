// Stand-in for net.minecraft.advancements.Advancement (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public record Advancement(Optional<ResourceLocation> parent, Map<String, Criterion<?>> criteria, AdvancementRewards rewards, AdvancementRequirements requirements) {
    public static class Builder {
        private Optional<ResourceLocation> parent = Optional.empty();
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        private AdvancementRewards rewards = AdvancementRewards.EMPTY;
        private AdvancementRequirements.Strategy strategy = AdvancementRequirements.Strategy.AND;

        public static Builder advancement() { return new Builder(); }
        public static Builder recipeAdvancement() { return new Builder(); }
        public Builder parent(ResourceLocation id) { parent = Optional.of(id); return this; }
        public Builder addCriterion(String name, Criterion<?> criterion) { criteria.put(name, criterion); return this; }
        public Builder rewards(AdvancementRewards.Builder rewards) { this.rewards = rewards.build(); return this; }
        /**
         * Stores the strategy and applies it at build to every criterion; Minecraft's builder
         * applies it at once to criteria already added.
         */
        public Builder requirements(AdvancementRequirements.Strategy strategy) { this.strategy = strategy; return this; }
        public AdvancementHolder build(ResourceLocation id) {
            return new AdvancementHolder(id, new Advancement(parent, Map.copyOf(criteria), rewards, strategy.create(criteria.keySet())));
        }
    }
}
