/*
 * Heals an injured living entity that was put into the HEAL_TARGET memory, using the best matching
 * cleric healing recipe. checkExtraStartConditions takes the target out of the memory and only
 * starts if it is below max health. start picks the matching recipe with the lowest priority value
 * and walks toward the target. tick waits 60 ticks beside the target, then heals, costs the healer
 * food and rewards XP. Setting healed makes canStillUse fail, so the run stops.
 */
package de.renvania.neoforgetektopia.ai.behavior.cleric;

import com.mojang.datafixers.util.Pair;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.professions.ProfessionData;
import de.renvania.neoforgetektopia.recipe.implement.cleric.ClericHealingRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.NotNull;

public class HealTargetBehavior extends Behavior<VillageMob> {
    /**
     * Holds the target with a null recipe until start fills in the chosen recipe.
     */
    private Pair<LivingEntity, ClericHealingRecipe> target;
    /**
     * Set either after healing or when no recipe matches; either way canStillUse then ends the
     * run.
     */
    private boolean healed = false;
    private int tickcount = 0;
    private int healCount = 0;


    public HealTargetBehavior() {
        // A run lasts at most 400 ticks.
        super(Map.of(
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                ModMemoryModules.HEAL_TARGET.get(), MemoryStatus.VALUE_PRESENT
        ), 400);
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, VillageMob owner) {
        if (!owner.canWork() || owner.isWorking()) {
            return false;
        }
        Optional<LivingEntity> memory = owner.getBrain().getMemory(ModMemoryModules.HEAL_TARGET.get());
        if (memory.isEmpty()) {
            return false;

        }
        this.target = new Pair<>(memory.get(), null);
        // The memory is consumed before the health check, so a target at full health is dropped
        // rather than retried.
        owner.getBrain().eraseMemory(ModMemoryModules.HEAL_TARGET.get());
        return this.target.getFirst().getHealth() < this.target.getFirst().getMaxHealth();
    }

    @Override
    protected void stop(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        this.healed = false;
        this.tickcount = 0;
        this.healCount = 0;
        entity.stopWorking();
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        // A target that dies also ends the run.
        return !this.healed && this.target.getFirst().isAlive();
    }


    @Override
    protected void start(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        List<RecipeHolder<ClericHealingRecipe>> allRecipesFor = level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.CLERIC_HEAL.get());
        // Each recipe is matched against the healer together with the target; among the matches,
        // the lowest getPrio value wins.
        Optional<RecipeHolder<ClericHealingRecipe>> bestRecipe = allRecipesFor.stream()
                .filter(clericHealingRecipeRecipeHolder -> clericHealingRecipeRecipeHolder.value().matches(VillagerInput.builder(entity).entity(this.target.getFirst()).build(), level))
                .min(Comparator.comparingInt(value -> value.value().getPrio()));
        if (bestRecipe.isEmpty()) {
            // With no matching recipe, the run stops without startWorking; stop still calls
            // stopWorking.
            this.healed = true;
            return;
        }
        this.target = new Pair<>(this.target.getFirst(), bestRecipe.get().value());
        entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(this.target.getFirst(), 1f, 1));
        entity.startWorking();
    }

    @Override
    protected void tick(@NotNull ServerLevel level, VillageMob owner, long gameTime) {
        if (owner.blockPosition().closerThan(target.getFirst().blockPosition(), 1.5)) {
            // The heal happens after 60 ticks beside the target.
            if (this.healCount >= 60) {
                ClericHealingRecipe recipe = this.target.getSecond();
                LivingEntity targetEntity = this.target.getFirst();
                // The recipe amount plus 0.05 per level including boost; for example, an amount of
                // 4 at level 3 heals 4.15, and with no current profession only the amount is used.
                double healAmount = recipe.getAmount() + owner.getCurrentProfession().map(ProfessionData::getCurrentLevelWithBoost).orElse(0) * 0.05;
                targetEntity.heal((float) healAmount);
                owner.addExhaustion(recipe.getFoodCost());
                owner.rewardXP(recipe.getXpReward());
                this.healed = true;
                return;
            }
            // Setting the counter to 300 makes the first tick away from the target re-plan the
            // path at once.
            this.tickcount = 300;
            this.healCount++;
            return;
        }
        // While away from the target, the path is recomputed every 200 ticks.
        if (this.tickcount >= 200) {
            owner.getNavigation().recomputePath();
            this.tickcount = 0;
        } else {
            this.tickcount++;
        }
    }
}
