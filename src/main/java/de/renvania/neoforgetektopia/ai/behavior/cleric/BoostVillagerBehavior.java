/*
 * Lets a working villager give the nearest non-cleric village mob a PROFESSION_BOOST effect.
 * checkExtraStartConditions picks the target from the nearest-entities memory, and start walks
 * toward it. tick counts the ticks spent beside the target and re-plans the path while away from
 * it. Once the effect is applied, canStillUse fails and the behavior stops, and a cooldown memory
 * keeps it from starting again for a while.
 */
package de.renvania.neoforgetektopia.ai.behavior.cleric;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.custom.ClericEntity;
import de.renvania.neoforgetektopia.entity.professions.ProfessionData;
import de.renvania.neoforgetektopia.registery.effect.ModEffects;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;

import org.jetbrains.annotations.NotNull;

public class BoostVillagerBehavior extends Behavior<VillageMob> {
    /**
     * Chosen in checkExtraStartConditions and kept for the whole run; start, tick and canStillUse
     * all read it.
     */
    private VillageMob target;
    private int tickCount;
    /**
     * Counts ticks spent within 1.5 blocks of the target; stop resets it.
     */
    private int boostCount;

    public BoostVillagerBehavior() {
        // The BOOST_COOLDOWN must be absent, so a boost set in tick blocks a restart until that
        // memory expires; a run lasts at most 400 ticks.
        super(Map.of(
                MemoryModuleType.NEAREST_LIVING_ENTITIES, MemoryStatus.VALUE_PRESENT,
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                ModMemoryModules.BOOST_COOLDOWN.get(), MemoryStatus.VALUE_ABSENT
        ), 400);
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, VillageMob owner) {
        if (!owner.canWork() || owner.isWorking()) {
            return false;
        }
        Optional<List<LivingEntity>> memory = owner.getBrain().getMemory(MemoryModuleType.NEAREST_LIVING_ENTITIES);
        if (memory.isEmpty()) {
            return false;
        }

        // Only VillageMobs that are not clerics and have no boost yet qualify; the smallest
        // Manhattan block distance wins, and the target is null if none qualify.
        target = memory.get().stream()
                .filter(livingEntity -> livingEntity instanceof VillageMob && !(livingEntity instanceof ClericEntity))
                .filter(livingEntity -> livingEntity.getEffect(ModEffects.PROFESSION_BOOST) == null)
                .map(livingEntity -> (VillageMob) livingEntity)
                .min(Comparator.comparingInt(value -> value.blockPosition().distManhattan(owner.blockPosition())))
                .orElse(null);


        return target != null;
    }

    @Override
    protected void start(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        entity.startWorking();
        entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(target, 1f, 1));
    }

    @Override
    protected void stop(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        tickCount = 0;
        boostCount = 0;
        entity.stopWorking();
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        // Stops as soon as the target has the boost, whether this behavior or something else
        // applied it.
        return target.isAlive() && target.getEffect(ModEffects.PROFESSION_BOOST) == null;
    }

    @Override
    protected void tick(@NotNull ServerLevel level, VillageMob owner, long gameTime) {
        if (owner.blockPosition().closerThan(target.blockPosition(), 1.5)) {
            // The boost is given after 60 ticks beside the target.
            if (boostCount >= 60) {
                // The effect lasts 4000 ticks; its amplifier is the booster's current level
                // including boost, or 1 if it has no current profession.
                target.addEffect(new MobEffectInstance(ModEffects.PROFESSION_BOOST, 200 * 20, owner
                        .getCurrentProfession()
                        .map(ProfessionData::getCurrentLevelWithBoost)
                        .orElse(1)), owner);
                // The cooldown lasts 3000 ticks.
                owner.getBrain().setMemoryWithExpiry(ModMemoryModules.BOOST_COOLDOWN.get(), true, 150 * 20);
            }

            // Setting the counter to 300 makes the first tick away from the target re-plan the
            // path at once.
            tickCount = 300;
            boostCount++;
            return;
        }
        // While away from the target, the path is recomputed every 200 ticks to follow a moving
        // target.
        if (tickCount >= 200) {
            owner.getNavigation().recomputePath();
            tickCount = 0;
        } else {
            tickCount++;
        }
    }
}
