/*
 * Lets a druid bone-meal nearby blocks. A block-list memory component supplies and checks the
 * target, and BoneMealSupply gates the start on bone meal in the inventory and no cooldown memory.
 * Whether a block counts is decided by canBoneMeal: the block must be bone-mealable and valid, and
 * a druid_bone_meal recipe must match it. The scheduled action applies one bone meal, pays out the
 * recipe's reward, and sets a 100-tick cooldown that keeps BoneMealSupply from letting the
 * behavior start again meanwhile.
 */
package de.renvania.neoforgetektopia.ai.behavior.druid;

import de.renvania.neoforgetektopia.ai.behavior.AbstractVillagerBehavior;
import de.renvania.neoforgetektopia.ai.behavior.component.BlockListMemoryComponent;
import de.renvania.neoforgetektopia.ai.behavior.component.VillagerBehaviorComponent;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobAnimationType;
import de.renvania.neoforgetektopia.recipe.implement.druid.BoneMealingRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The druid bone-meals the saplings and crops in {@code BONEMEAL_TARGETS} that a {@code druid_bone_meal} recipe allows
 */
public class BoneMealBehavior extends AbstractVillagerBehavior {

    /**
     * Matches plain bone meal. It is used for the tool pick and for both inventory checks.
     */
    private static final Ingredient BONE_MEAL = Ingredient.of(Items.BONE_MEAL);

    protected final BlockListMemoryComponent targetComponent = getComponent(BlockListMemoryComponent.class);

    public BoneMealBehavior() {
        // The two lambdas test the stored position with canBoneMeal, once as it is and once
        // negated, so a block that stopped qualifying (grown, broken or no recipe) tests the other
        // way.
        super(new BlockListMemoryComponent(ModMemoryModules.BONEMEAL_TARGETS.get(),
                        (l, v, m) -> canBoneMeal(l, v, m.pos()),
                        (l, v, m) -> !canBoneMeal(l, v, m.pos())),
                new BoneMealSupply());
    }

    @Override
    protected void whenStarting(ServerLevel level, VillageMob villager) {
        // Brings bone meal to hand at the start, since the action reads only the main hand.
        villager.takeBestTool(BONE_MEAL);
    }

    @Override
    protected VillageMobAnimationType animation() {
        return VillageMobAnimationType.PLANTING_SAPLING;
    }

    @Override
    protected void scheduleActions() {
        // Scheduled with at at 40, before haltAt at 60. Every condition is checked again here
        // because the block or the held item may have changed since the start.
        at(40L, (l, v) -> {
            final BlockPos target = targetComponent.getTarget().pos();
            final BlockState state = l.getBlockState(target);
            final ItemStack boneMeal = v.getItemInHand(InteractionHand.MAIN_HAND);
            final Optional<BoneMealingRecipe> recipe = getRecipe(l, v, state);

            // If any check fails, the action returns before anything is spent, so no bone meal, XP
            // or cooldown is used.
            if (recipe.isEmpty() || !boneMeal.is(Items.BONE_MEAL) || !(state.getBlock() instanceof BonemealableBlock block)) {
                return;
            }

            // Growth is rolled by the block's own isBonemealSuccess. The bone meal below is used
            // up even when that roll fails.
            if (block.isBonemealSuccess(l, l.random, target, state)) {
                block.performBonemeal(l, l.random, target, state);
            }
            boneMeal.shrink(1);
            // Ten happy-villager particles appear at the block centre (+0.5 on each axis), spread
            // by 0.4.
            l.sendParticles(ParticleTypes.HAPPY_VILLAGER, target.getX() + 0.5, target.getY() + 0.5, target.getZ() + 0.5, 10, 0.4, 0.4, 0.4, 0.0);
            l.playSound(null, target, SoundEvents.BONE_MEAL_USE, SoundSource.BLOCKS, 1f, 1f);
            v.rewardXP(recipe.get().getXpReward());
            v.addExhaustion(recipe.get().getFoodCost());
            // The cooldown expires after 100 ticks. Until then, requiredMemories in BoneMealSupply
            // blocks a new start.
            v.getBrain().setMemoryWithExpiry(ModMemoryModules.HAS_COOLDOWN_BONEMEAL.get(), true, 100L);
        }, true);

        haltAt(60L);
    }

    /**
     * Looks up the first druid_bone_meal recipe that matches this villager and block state. It is
     * empty when none does, which makes the block no target.
     */
    private static Optional<BoneMealingRecipe> getRecipe(ServerLevel level, VillageMob villager, BlockState state) {
        return level.getRecipeManager()
                .getRecipeFor(ModRecipeTypes.DRUID_BONE_MEAL.get(), VillagerInput.withItem(villager, state), level)
                .map(RecipeHolder::value);
    }

    private static boolean canBoneMeal(ServerLevel level, VillageMob villager, BlockPos pos) {
        final BlockState state = level.getBlockState(pos);
        return state.getBlock() instanceof BonemealableBlock block
                && block.isValidBonemealTarget(level, pos, state)
                && getRecipe(level, villager, state).isPresent();
    }

    /// Works only with bone meal at hand and no cooldown running
    private static class BoneMealSupply implements VillagerBehaviorComponent {
        @Override
        public boolean collectData(ServerLevel level, VillageMob villager) {
            // Start needs at least one bone meal anywhere in the usable inventory. Which stack
            // goes to hand is left to takeBestTool.
            return villager.getUsableInv().stream().anyMatch(BONE_MEAL);
        }

        @Override
        public void commitDefaults(ServerLevel level, VillageMob villager) {
        }

        @Override
        public boolean checkValid(ServerLevel level, VillageMob villager) {
            // Same test while running, so the behavior stops once the last bone meal is used.
            return villager.getUsableInv().stream().anyMatch(BONE_MEAL);
        }

        @Override
        public Map<MemoryModuleType<?>, MemoryStatus> requiredMemories() {
            return Map.of(ModMemoryModules.HAS_COOLDOWN_BONEMEAL.get(), MemoryStatus.VALUE_ABSENT);
        }
    }
}
