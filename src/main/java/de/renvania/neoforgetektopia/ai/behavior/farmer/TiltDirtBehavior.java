/*
 * Drives a farmer villager to till the block under empty remembered farmland positions. The
 * component's first check picks air positions whose block below canPlow accepts. canPlow requires
 * both a FARMER_TILT recipe for that block and a non-null simulated hoe-till result. On start the
 * mob takes its best tool. At tick 28 the action looks up the tilt recipe, lets the held item
 * react to the block, tills it through plow, then grants XP and food cost, and the behavior halts
 * at tick 48.
 */
package de.renvania.neoforgetektopia.ai.behavior.farmer;

import de.renvania.neoforgetektopia.ai.behavior.AbstractVillagerBehavior;
import de.renvania.neoforgetektopia.ai.behavior.component.BlockRecipeMemoryComponent;
import de.renvania.neoforgetektopia.ai.behavior.component.TargetComponent;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobAnimationType;
import de.renvania.neoforgetektopia.helper.AABBHelper;
import de.renvania.neoforgetektopia.recipe.implement.farmer.FarmerTiltRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ItemAbilities;

public class TiltDirtBehavior extends AbstractVillagerBehavior {

    protected final BlockRecipeMemoryComponent targetComponent;

    public TiltDirtBehavior() {
        super(new BlockRecipeMemoryComponent(
                ModRecipeTypes.FARMER_HARVEST_REPLANT.get(),
                ModMemoryModules.REGISTERED_FARMLANDS.get(),
                (vs, ve, gpos) -> {
                    BlockPos ppos = gpos.pos();
                    // The till happens on the block below, so the remembered position itself must
                    // be air; a position already holding a plant is skipped.
                    return vs.getBlockState(ppos).isAir() && canPlow(vs, ve, ppos.below());
                },
                (vs, ve, gpos) -> {
                    BlockPos ppos = gpos.pos();
                    // Returns true only when the block below is neither farmland already nor
                    // plowable, for example stone under the remembered position.
                    return !(vs.getBlockState(ppos.below()).getBlock() instanceof FarmBlock) && !canPlow(vs, ve, ppos.below());
                },
                (vs, ve, recipe) -> true
            )
        );
        targetComponent = getComponent(BlockRecipeMemoryComponent.class);
    }

    @Override
    protected void whenStarting(ServerLevel level, VillageMob mob) {
        mob.takeBestTool();
    }

    @Override
    protected VillageMobAnimationType animation() {
        return VillageMobAnimationType.TILLING;
    }

    @Override
    protected void scheduleActions() {
        at(28, (vs, ve) -> {
            BlockPos farmland = targetComponent.getTarget().pos().below();
            // Falls back to FarmerTiltRecipe.DUMMY when no tilt recipe matches, so the step still
            // tills and uses that recipe's XP and food cost.
            FarmerTiltRecipe recipe = vs.getRecipeManager().getRecipeFor(ModRecipeTypes.FARMER_TILT.get(), VillagerInput.withItem(ve, vs.getBlockState(farmland)), vs).map(RecipeHolder::value).orElse(FarmerTiltRecipe.DUMMY);
            // Runs before plow, so the held item's mineBlock sees the block state from before
            // tilling.
            ve.getMainHandItem().getItem().mineBlock(ve.getMainHandItem(), vs, vs.getBlockState(farmland), farmland, ve);
            plow(vs, farmland);

            ve.rewardXP(recipe.getXpReward());
            ve.addExhaustion(recipe.getFoodCost());
        }, true);
        haltAt(48);
    }

    @Override
    protected void drawDebugTarget(ServerLevel level, VillageMob ve, TargetComponent component) {
        AABBHelper.showTarget(level, ve, targetComponent.getTarget().pos().below(), () -> ParticleTypes.BUBBLE);
    }

    private static boolean canPlow(ServerLevel level, VillageMob ve, BlockPos pos) {
        // Uses a fresh iron hoe and no player, aimed at the top face, so the check ignores what
        // the mob actually holds. Passing true to getToolModifiedState only simulates the till.
        UseOnContext context = new UseOnContext(level, null, InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_HOE), new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        return level.getRecipeManager().getRecipeFor(ModRecipeTypes.FARMER_TILT.get(), VillagerInput.withItem(ve, level.getBlockState(pos)), level).isPresent()
                && level.getBlockState(pos).getToolModifiedState(context, ItemAbilities.HOE_TILL, true) != null;
    }

    private static void plow(Level level, BlockPos pos) {
        // Builds the same player-less iron hoe context as canPlow, but useOn applies the till to
        // the level.
        UseOnContext context = new UseOnContext(level, null, InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_HOE), new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        Items.IRON_HOE.useOn(context);
    }
}
