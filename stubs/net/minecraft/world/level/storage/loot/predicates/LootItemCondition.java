// Stand-in for LootItemCondition (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public interface LootItemCondition extends Predicate<LootContext> {
    Codec<LootItemCondition> DIRECT_CODEC = Codec.lazyInitialized(() -> LootItemConditions.ANY_OF == null ? null : BuiltInRegistries.LOOT_CONDITION_TYPE.byNameCodec().dispatch("condition", LootItemCondition::getType, LootItemConditionType::codec));

    LootItemConditionType getType();
    default Set<LootContextParam<?>> getReferencedContextParams() { return Set.of(); }

    @FunctionalInterface
    interface Builder {
        LootItemCondition build();
    }
}
