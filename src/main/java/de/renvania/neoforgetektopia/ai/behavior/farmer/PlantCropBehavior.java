/*
 * Makes a villager plant a crop in an empty block above remembered farmland, using a recipe to
 * decide what to plant. The constructor sets up a BlockRecipeMemoryComponent with the
 * harvest-and-replant recipe type, the registered-farmland memory, a target filter and a recipe
 * filter that checks the villager's whole inventory. When the behavior starts, the villager holds
 * the first inventory stack that matches the chosen recipe. The action scheduled at 60 places the
 * recipe's result block, and the behavior halts at 120. Both steps read the recipe and target from
 * the same component.
 */
package de.renvania.neoforgetektopia.ai.behavior.farmer;

import de.renvania.neoforgetektopia.ai.behavior.AbstractVillagerBehavior;
import de.renvania.neoforgetektopia.ai.behavior.component.BlockRecipeMemoryComponent;
import de.renvania.neoforgetektopia.ai.behavior.component.TargetComponent;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobAnimationType;
import de.renvania.neoforgetektopia.helper.AABBHelper;
import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

public class PlantCropBehavior extends AbstractVillagerBehavior {

    private final BlockRecipeMemoryComponent targetMapComponent;

    public PlantCropBehavior() {
        super(new BlockRecipeMemoryComponent(
                ModRecipeTypes.FARMER_HARVEST_REPLANT.get(),
                ModMemoryModules.REGISTERED_FARMLANDS.get(),
                (vs, ve, mem) -> {
                    BlockPos pos = mem.pos();
                    // A position qualifies only if it is air and sits directly on a FarmBlock, so
                    // a spot that is already planted is skipped.
                    return vs.getBlockState(pos).isAir() && vs.getBlockState(pos.below()).getBlock() instanceof FarmBlock;
                },
                (vs, ve, mem) -> false,
                (vs, ve, recipe) -> recipe.matches(VillagerInput.inventoryOf(ve), vs)
        ));
        // The constructor keeps its own handle to the component so the scheduled action, the seed
        // lookup and the debug view all share one recipe and target.
        targetMapComponent = getComponent(BlockRecipeMemoryComponent.class);
    }

    @Override
    protected void whenStarting(ServerLevel level, VillageMob mob) {
        // If no stack matches the recipe, the main hand gets ItemStack.EMPTY.
        mob.putItemInHand(findSeed(level, mob), InteractionHand.MAIN_HAND);
    }

    @Override
    protected VillageMobAnimationType animation() {
        return VillageMobAnimationType.PLANTING;
    }

    @Override
    protected void scheduleActions() {
        // The recipe is looked up again at this point; if none is present, this step does nothing.
        at(60, (level, mob) -> targetMapComponent.getRecipe(level, mob).ifPresent(r -> {
            ItemStack result = r.assemble(VillagerInput.inventoryOf(mob), level.registryAccess());
            Item resultItem = result.getItem();
            if (resultItem instanceof BlockItem blockItem) {
                BlockPos plantPos = targetMapComponent.getTarget().pos();
                BlockState blockState = blockItem.getBlock().defaultBlockState();
                // The spot is checked again because the world may have changed since it was
                // chosen. On failure, the target is dropped and the behavior stops early, skipping
                // the XP and food cost.
                if (!canPlant(level, plantPos, blockState)) {
                    targetMapComponent.forgetTarget(mob);
                    doStop(level, mob, level.getGameTime());
                    return;
                }
                level.setBlockAndUpdate(plantPos, blockState);
                level.gameEvent(GameEvent.BLOCK_PLACE, plantPos, GameEvent.Context.of(mob, blockState));
                level.playSound(null, plantPos, SoundEvents.CROP_PLANTED, SoundSource.BLOCKS, 1f, 1f);
                mob.rewardXP(r.getXpReward());
                mob.addExhaustion(r.getFoodCost());
            } else {
                // A result that is not a BlockItem cannot be placed in the world, so it fails with
                // an exception.
                throw new IllegalStateException("Provided seed has no block equivalent");
            }
        }), true);
        haltAt(120);
    }

    @Override
    protected void drawDebugTarget(ServerLevel level, VillageMob ve, TargetComponent component) {
        // The particles mark the farmland block, one below the planting spot.
        AABBHelper.showTarget(level, ve, targetMapComponent.getTarget().pos().below(), () -> ParticleTypes.COMPOSTER);
    }

    private ItemStack findSeed(ServerLevel level, VillageMob ve) {
        // orElseThrow means starting without a matching recipe throws instead of picking a seed.
        VillageMobRecipe recipe = targetMapComponent.getRecipe(level, ve).orElseThrow();
        return ve.getUsableInv().stream()
                .filter(it -> recipe.matches(VillagerInput.withItem(ve, it), level))
                .findFirst().orElse(ItemStack.EMPTY);
    }

    private boolean canPlant(ServerLevel level, BlockPos plantPos, BlockState blockState) {
        // Both conditions must hold: the spot is still empty, and the crop's default state can
        // survive there, for example on top of farmland.
        return level.isEmptyBlock(plantPos) && blockState.canSurvive(level, plantPos);
    }
}
