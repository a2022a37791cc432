/*
 * Drives a ranged guard through one aimed bow shot at its remembered attack target. start looks up
 * the guard-kill recipe, equips the best bow from the inventory and sets the look target. tick
 * then walks into range, counts aiming ticks and fires once. The shoot flag ends the run through
 * canStillUse, and stop clears the tool and the aim counter, with recipe, ticker and shoot
 * carrying state across these calls.
 */
package de.renvania.neoforgetektopia.ai.behavior.guard;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.helper.InventoryVillageMobUtil;
import de.renvania.neoforgetektopia.recipe.implement.guard.GuardKillEntityRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.NotNull;

public class EquipAndAttackRangeTargetBehavior<M extends VillageMob & RangedAttackMob> extends Behavior<M> {

    /**
     * Speed factor given to each walk target set while the target is out of range.
     */
    private final double speed;

    /**
     * Set in start and read in tick for the food cost and XP amounts.
     */
    private GuardKillEntityRecipe recipe;

    /**
     * Counts in-range aiming ticks; it is not reset while the guard walks, only in stop.
     */
    private int ticker = 0;
    /**
     * Becomes true once a shot is fired or no bow is in hand, which makes canStillUse end the
     * behavior.
     */
    private boolean shoot = false;

    public EquipAndAttackRangeTargetBehavior(double speed) {
        super(Map.of(
                MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_PRESENT,
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.ATTACK_COOLING_DOWN, MemoryStatus.VALUE_ABSENT
        ));
        this.speed = speed;
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, M entity) {
        if (!entity.canWork()) return false;
        // With no arrow in the inventory the behavior never starts.
        if (entity.getInventory().countItem(Items.ARROW) <= 0) return false;
        LivingEntity target = entity.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
        if (target == null || !target.isAlive()) {
            entity.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
            return false;
        }
        return true;
    }

    @Override
    protected void stop(@NotNull ServerLevel level, @NotNull M entity, long gameTime) {
        // Runs after each shot or abort, and resetting ticker makes the next run aim for the full
        // count again.
        entity.removeTool();
        ticker = 0;
    }

    @Override
    protected void start(@NotNull ServerLevel level, M entity, long gameTime) {
        LivingEntity target = entity.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
        if (target == null || !target.isAlive() || target.isRemoved()) return;
        shoot = false;
        Optional<RecipeHolder<GuardKillEntityRecipe>> recipeHolder = level.getRecipeManager().getRecipeFor(
                ModRecipeTypes.GUARD_KILL.get(), VillagerInput.builder(entity).entity(target).build(), level);
        recipe = recipeHolder.map(RecipeHolder::value).orElse(GuardKillEntityRecipe.getDefault());

        if (!(entity.getMainHandItem().getItem() instanceof BowItem)) {
            ItemStack bow = null;
            // Starting at -1 lets a bow with utility score 0 be chosen, and the strict comparison
            // keeps the first of equal scores.
            double bestScore = -1;
            for (ItemStack item : entity.getInventory().getItems()) {
                if (item.getItem() instanceof BowItem) {
                    double score = InventoryVillageMobUtil.getUtilityScore(item);
                    if (bestScore < score) {
                        bestScore = score;
                        bow = item;
                    }
                }
            }
            if (bow != null) {
                // The copy goes into the hand and the inventory stack is emptied, so the bow moves
                // rather than being duplicated.
                entity.putItemInHand(bow.copy(), InteractionHand.MAIN_HAND);
                bow.setCount(0);
            }
        }
        // keep looking at the target while aiming
        entity.getBrain().setMemoryWithExpiry(MemoryModuleType.LOOK_TARGET, new EntityTracker(target, true), 100);
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull M entity, long gameTime) {
        return !shoot;
    }

    @Override
    protected void tick(@NotNull ServerLevel level, M entity, long gameTime) {
        LivingEntity target = entity.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
        if (target == null || !target.isAlive() || target.isRemoved()) return;

        // If start couldn't equip a bow, the run ends on its first tick without shooting.
        if (!(entity.getMainHandItem().getItem() instanceof BowItem)) {
            shoot = true;
            return;
        }

        // The range check uses no extra margin. Outside it, a walk target that tracks the entity
        // is set on every tick. WALK_TARGET only has to be absent at start, so setting it here
        // doesn't end the run.
        if (!BehaviorUtils.isWithinAttackRange(entity, target, 0)) {
            WalkTarget walkTarget = new WalkTarget(new EntityTracker(target, false), (float) speed, 0);
            entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, walkTarget);
        } else {
            // ticker starts at 0 and goes up once per in-range tick, so the shot fires on the 21st
            // in-range tick, when ticker reads 20.
            if (ticker >= 20) {
                // Each shot costs the bow one point of durability before the attack is performed
                // at power 1.0.
                entity.getMainHandItem().hurtAndBreak(1, entity, EquipmentSlot.MAINHAND);
                entity.performRangedAttack(target, 1.0F);

                entity.addExhaustion(recipe.getFoodCost());
                // The 10-tick cooldown memory keeps the behavior from starting again right after
                // stop.
                entity.getBrain().setMemoryWithExpiry(MemoryModuleType.ATTACK_COOLING_DOWN, true, 10L);
                // A target that survives the shot pays getXpReward, and one killed by it pays
                // getKillXP.
                if (target.isAlive()) entity.rewardXP(recipe.getXpReward());
                else entity.rewardXP(recipe.getKillXP());
                shoot = true;
            } else ticker++;
        }
    }
}
