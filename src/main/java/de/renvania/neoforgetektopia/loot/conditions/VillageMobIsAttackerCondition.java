/*
 * Loot-table condition that passes when the context's damage source traces back to a VillageMob,
 * as either the responsible entity or the direct one. Having no state, it encodes through a unit
 * codec as an empty object. It declares the damage source as its only referenced parameter, so
 * loot-table validation can check that the context supplies it.
 */
package de.renvania.neoforgetektopia.loot.conditions;

import com.google.common.collect.ImmutableSet;
import com.mojang.serialization.MapCodec;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.loot.ModLootConditions;

import java.util.Set;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;

import org.jetbrains.annotations.NotNull;

public class VillageMobIsAttackerCondition implements LootItemCondition {
    public static final MapCodec<VillageMobIsAttackerCondition> CODEC = MapCodec.unit(VillageMobIsAttackerCondition::new);

    @Override
    @NotNull
    public LootItemConditionType getType() {
        return ModLootConditions.IS_VILLAGE_MOB_Attacker.get();
    }

    @Override
    public boolean test(LootContext lootContext) {
        DamageSource src = lootContext.getParamOrNull(LootContextParams.DAMAGE_SOURCE);
        if (src == null) return false;
        // Checking both entities covers a projectile fired by a VillageMob as well as a direct
        // hit.
        return (src.getEntity() instanceof VillageMob || src.getDirectEntity() instanceof VillageMob);
    }

    @Override
    @NotNull
    public Set<LootContextParam<?>> getReferencedContextParams() {
        return ImmutableSet.of(LootContextParams.DAMAGE_SOURCE);
    }
}
