/*
 * Drives a farmer villager to harvest fully grown crops on remembered farmland. The constructor
 * hands the superclass a BlockRecipeMemoryComponent that picks mature crops, then keeps a typed
 * reference to it. At tick 28, scheduleActions uses that reference to break the crop, turn the
 * farmland below back to dirt, and apply the matched FarmerHarvestReplantRecipe's food cost and
 * XP. The behavior halts at tick 48.
 */
package de.renvania.neoforgetektopia.ai.behavior.farmer;

import de.renvania.neoforgetektopia.ai.behavior.AbstractVillagerBehavior;
import de.renvania.neoforgetektopia.ai.behavior.component.BlockRecipeMemoryComponent;
import de.renvania.neoforgetektopia.ai.behavior.component.TargetComponent;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobAnimationType;
import de.renvania.neoforgetektopia.helper.AABBHelper;
import de.renvania.neoforgetektopia.recipe.implement.farmer.FarmerHarvestReplantRecipe;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;

public class HarvestCropBehavior extends AbstractVillagerBehavior {

    protected final BlockRecipeMemoryComponent targetComponent;

    public HarvestCropBehavior() {
        // The first check returns true only for a CropBlock whose state reports max age, so a crop
        // still growing is never picked. The second check always returns false, and every recipe
        // passes the third.
        super(new BlockRecipeMemoryComponent(
                ModRecipeTypes.FARMER_HARVEST_REPLANT.get(),
                ModMemoryModules.REGISTERED_FARMLANDS.get(),
                (vs, ve, gpos) -> {
                    BlockPos ppos = gpos.pos();
                    BlockState state = vs.getBlockState(ppos);
                    Block block = state.getBlock();
                    return block instanceof CropBlock cropBlock && cropBlock.isMaxAge(state);
                },
                (vs, ve, gpos) -> false,
                (vs, ve, recipe) -> true)
        );
        // Fetched back from the superclass so later code reaches the same component instance that
        // was passed to super.
        targetComponent = getComponent(BlockRecipeMemoryComponent.class);
    }

    @Override
    protected VillageMobAnimationType animation() {
        return VillageMobAnimationType.HARVESTING;
    }

    @Override
    protected void scheduleActions() {
        at(28, (vs, ve) -> {
            BlockPos cropPos = targetComponent.getTarget().pos();
            // When no recipe matches, orElseThrow throws before mineBlock, so the crop stays and
            // no cost or reward is applied.
            FarmerHarvestReplantRecipe recipe = targetComponent.getRecipe(vs, ve)
                    .map(r -> (FarmerHarvestReplantRecipe) r)
                    .orElseThrow();
            ve.mineBlock(vs, cropPos);
            BlockState farmland = vs.getBlockState(cropPos.below());
            // Checked after mining, so the block below is turned to dirt only if it is still
            // farmland.
            if (farmland.getBlock() instanceof FarmBlock) FarmBlock.turnToDirt(ve, farmland,  vs, cropPos.below());
            ve.addExhaustion(recipe.getFoodCost());
            ve.rewardXP(recipe.getXpReward());
        }, true);
        haltAt(48);
    }

    @Override
    protected void drawDebugTarget(ServerLevel level, VillageMob ve, TargetComponent component) {
        // The marker goes on the block below the target, the farmland rather than the crop.
        AABBHelper.showTarget(level, ve, targetComponent.getTarget().pos().below(), () -> ParticleTypes.SMALL_FLAME);
    }
}
