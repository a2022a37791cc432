// Stand-in for AnyOfCondition (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;
import java.util.Arrays;
import java.util.List;
import net.minecraft.world.level.storage.loot.LootContext;

public class AnyOfCondition implements LootItemCondition {
    public static final MapCodec<AnyOfCondition> CODEC = LootItemCondition.DIRECT_CODEC.listOf().fieldOf("terms").xmap(AnyOfCondition::new, c -> c.terms);
    private final List<LootItemCondition> terms;

    AnyOfCondition(List<LootItemCondition> terms) { this.terms = List.copyOf(terms); }
    @Override
    public LootItemConditionType getType() { return LootItemConditions.ANY_OF; }
    @Override
    public boolean test(LootContext context) {
        for (LootItemCondition term : terms) if (term.test(context)) return true;
        return false;
    }

    public static class Builder implements LootItemCondition.Builder {
        private final List<LootItemCondition.Builder> terms;
        public Builder(LootItemCondition.Builder... terms) { this.terms = Arrays.asList(terms); }
        @Override
        public LootItemCondition build() { return new AnyOfCondition(terms.stream().map(LootItemCondition.Builder::build).toList()); }
    }
}
