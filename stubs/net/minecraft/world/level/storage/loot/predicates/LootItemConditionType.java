// Stand-in for LootItemConditionType (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;

public record LootItemConditionType(MapCodec<? extends LootItemCondition> codec) {
}
