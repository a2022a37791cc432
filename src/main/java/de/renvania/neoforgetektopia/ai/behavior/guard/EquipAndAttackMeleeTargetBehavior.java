/*
 * Makes a sword guard strike its remembered attack target once for each activation. It looks up a
 * guard-kill recipe for the guard and target, moves the highest-scoring sword from the inventory
 * into the main hand if the guard isn't holding one, then either paths toward the target or hits
 * it. canStillUse isn't overridden, so the Behavior default ends the behavior right after start,
 * and all the work happens in start.
 */
package de.renvania.neoforgetektopia.ai.behavior.guard;

import de.renvania.neoforgetektopia.entity.custom.SwordGuardEntity;
import de.renvania.neoforgetektopia.helper.InventoryVillageMobUtil;
import de.renvania.neoforgetektopia.recipe.implement.guard.GuardKillEntityRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.NotNull;

public class EquipAndAttackMeleeTargetBehavior extends Behavior<SwordGuardEntity> {

    public EquipAndAttackMeleeTargetBehavior() {
        super(Map.of(
                MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_PRESENT,
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.ATTACK_COOLING_DOWN, MemoryStatus.VALUE_ABSENT
        ));
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, SwordGuardEntity entity) {
        if (!entity.canWork()) return false;
        LivingEntity target = entity.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
        // An absent or dead target is erased from memory, so the ATTACK_TARGET requirement fails
        // on later ticks instead of re-checking a stale entity.
        if (target == null || !target.isAlive()) {
            entity.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
            return false;
        }
        return true;
    }

    @Override
    protected void start(@NotNull ServerLevel level, SwordGuardEntity entity, long gameTime) {
        LivingEntity target = entity.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
        if (target == null || !target.isAlive() || target.isRemoved()) return;

        Optional<RecipeHolder<GuardKillEntityRecipe>> recipeHolder = level.getRecipeManager().getRecipeFor(
                ModRecipeTypes.GUARD_KILL.get(), VillagerInput.builder(entity).entity(target).build(), level);
        // Without a matching recipe, GuardKillEntityRecipe.getDefault() supplies the food cost and
        // XP values used below.
        GuardKillEntityRecipe recipe = recipeHolder.map(RecipeHolder::value).orElse(GuardKillEntityRecipe.getDefault());

        if (entity.getMainHandItem().isEmpty() || !(entity.getMainHandItem().getItem() instanceof SwordItem)) {
            ItemStack sword = null;
            // Starting at 0 with a strict comparison means a sword whose utility score is 0 or
            // lower is never equipped, and among equal scores the first sword in inventory order
            // wins.
            double bestScore = 0;
            for (ItemStack item : entity.getInventory().getItems()) {
                if (item.getItem() instanceof SwordItem) {
                    double score = InventoryVillageMobUtil.getUtilityScore(item);
                    if (bestScore < score) {
                        bestScore = score;
                        sword = item;
                    }
                }
            }
            if (sword != null) {
                // The copy goes into the hand and the inventory stack is emptied, so the sword
                // moves rather than being duplicated.
                entity.putItemInHand(sword.copy(), InteractionHand.MAIN_HAND);
                sword.setCount(0);
            }
        }

        if (!entity.isWithinMeleeAttackRange(target)) {
            // Out of range, the guard only starts pathing at speed factor 1.5 and sets no
            // cooldown, so the behavior can start again on a later tick and re-check range.
            entity.pathfindTo(target, 1.5f, 0);
        } else {
            entity.swing(InteractionHand.MAIN_HAND);
            entity.doHurtTarget(target);
            // The constructor requires ATTACK_COOLING_DOWN to be absent, so this 20-tick memory
            // blocks a restart until it expires.
            entity.getBrain().setMemoryWithExpiry(MemoryModuleType.ATTACK_COOLING_DOWN, true, 20L);

            entity.addExhaustion(recipe.getFoodCost());
            // isAlive is checked after doHurtTarget: a target that survives the hit pays
            // getXpReward, and one killed by it pays getKillXP.
            if (target.isAlive()) entity.rewardXP(recipe.getXpReward());
            else entity.rewardXP(recipe.getKillXP());
        }
    }
}
