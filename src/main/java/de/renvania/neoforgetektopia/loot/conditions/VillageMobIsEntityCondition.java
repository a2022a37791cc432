/*
 * Loot-table condition that passes when the context's this-entity, the entity the loot is rolled
 * for, is a VillageMob. It holds no state, so its unit codec carries no fields. The nested builder
 * creates it for loot tables built in code.
 */
package de.renvania.neoforgetektopia.loot.conditions;

import com.mojang.serialization.MapCodec;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.loot.ModLootConditions;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;

import org.jetbrains.annotations.NotNull;

public class VillageMobIsEntityCondition implements LootItemCondition {
    public static final MapCodec<VillageMobIsEntityCondition> CODEC = MapCodec.unit(VillageMobIsEntityCondition::new);

    @Override
    public @NotNull LootItemConditionType getType() {
        return ModLootConditions.IS_VILLAGE_MOB_Entity.get();
    }

    @Override
    public boolean test(LootContext lootContext) {
        Entity entity = lootContext.getParamOrNull(LootContextParams.THIS_ENTITY);
        // A missing this-entity comes back as null, and instanceof is false for null, so block or
        // chest loot without an entity simply fails the check.
        return entity instanceof VillageMob;
    }

    public static class Builder implements LootItemCondition.Builder {
        @Override
        @NotNull
        public LootItemCondition build() {
            return new VillageMobIsEntityCondition();
        }
    }
}
