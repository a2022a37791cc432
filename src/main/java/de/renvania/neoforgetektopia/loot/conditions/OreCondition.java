/*
 * Loot-table condition that passes only when the loot context carries a block state in NeoForge's
 * common ores tag. It has no fields, so its unit codec encodes it as an empty object. The nested
 * builder lets loot tables built in code attach it.
 */
package de.renvania.neoforgetektopia.loot.conditions;

import com.mojang.serialization.MapCodec;

import de.renvania.neoforgetektopia.registery.loot.ModLootConditions;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.NotNull;

public class OreCondition implements LootItemCondition {
    public static final MapCodec<OreCondition> CODEC = MapCodec.unit(OreCondition::new);

    @Override
    public boolean test(LootContext context) {
        BlockState state = context.getParamOrNull(LootContextParams.BLOCK_STATE);
        // A context without a block state, such as an entity drop, yields false instead of
        // throwing.
        return state != null && state.is(Tags.Blocks.ORES);
    }

    @Override
    @NotNull
    public LootItemConditionType getType() {
        return ModLootConditions.IS_ORE_BLOCK.get();
    }

    public static class Builder implements LootItemCondition.Builder {
        @Override
        @NotNull
        public LootItemCondition build() {
            return new OreCondition();
        }
    }
}
