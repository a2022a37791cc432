/*
 * Sends a miner to fill a missing floor block at the far end of a mineshaft that failed for lack
 * of solid ground. The start check chooses the first valid, unclaimed shaft with that failure and
 * the first inventory item that matches a build-mine recipe, and keeps both in fields for start
 * and tick. start walks the mob to the shaft's furthest box position in its direction and claims
 * the shaft. Once the mob is close, tick moves a matching block stack into the hand, waits, then
 * places one block. Clearing targetPos ends the run, and stop releases the shaft, returns the held
 * stack and resets state.
 */
package de.renvania.neoforgetektopia.ai.behavior.miner;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.professions.ProfessionData;
import de.renvania.neoforgetektopia.helper.AABBHelper;
import de.renvania.neoforgetektopia.recipe.implement.miner.BuildMineRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.MineShaft;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

import org.jetbrains.annotations.NotNull;

public class BuildSolidGroundBehavior extends Behavior<VillageMob> {

    /**
     * Destination beside the gap; null means the work is done or no position was found, and
     * canStillUse then ends the behavior.
     */
    private BlockPos targetPos;
    /**
     * Set in checkExtraStartConditions; start, tick and stop rely on that check having run first.
     */
    private MineShaft mineShaft;
    /**
     * Counts ticks spent near targetPos and only advances while the mob is within range.
     */
    private int tickCount;
    /**
     * Becomes true once the hand-equip search has run, whether or not it found a block.
     */
    private boolean hasHand;
    private BuildMineRecipe recipe;


    public BuildSolidGroundBehavior(){
        // Starts only when there is no walk target and a village center is known; 400 is the run's
        // timeout passed to the vanilla Behavior.
        super(Map.of(
        MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
        ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT),400);
    }
    @SuppressWarnings("OptionalGetWithoutIsPresent")
    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, VillageMob owner) {
        if(!owner.canWork() || owner.isWorking()) return false;
        Optional<Village> opt = owner.getVillage(level);
        if(opt.isEmpty()) return false;
        Optional<ProfessionData> currentProfession = owner.getCurrentProfession();

        if(currentProfession.isEmpty()) return false;
        List<MineShaft> mineshaftList =  opt.get().getStructure(StructureTypeEnum.MINESHAFT);

        if(mineshaftList.isEmpty()) return false;
        mineShaft = null;
        for(MineShaft shaft : mineshaftList){
            // The isWorkedOn check keeps two mobs off the same shaft; the first match wins.
            if(shaft.isValid() && shaft.getFailType().equals(MineShaft.FailType.noSolidGround) && !shaft.isWorkedOn()){
                mineShaft = shaft;
                break;
            }
        }
        if(mineShaft == null)return false;
        RecipeManager recipeManager = level.getRecipeManager();
        this.recipe = null;
        // Picks the first non-empty inventory item for which a build-mine recipe matches an input
        // made of this mob plus that item.
        for (ItemStack item : owner.getInventory().getItems()) {
            if(item.isEmpty()) continue;
            RecipeType<BuildMineRecipe>  recipeType = ModRecipeTypes.BUILD_MINE_RECIPE.get();
            Optional<RecipeHolder<BuildMineRecipe>> recipe = recipeManager.getRecipeFor(recipeType, VillagerInput.builder(owner).item(item).build(), level);
            if(recipe.isPresent()) {
               this.recipe = recipe.get().value();
               break;
            }
        }

        return this.recipe != null;
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        // orElse(null) leaves targetPos null when no furthest position exists, so canStillUse ends
        // the run at once.
        targetPos = AABBHelper.getFurthestInDirection(mineShaft.getBoundBox(), mineShaft.getDirection()).orElse(null);
        // Speed 1 and a close-enough distance of 0 ask the mob to walk onto the target itself.
        entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(targetPos, 1, 0));
        entity.startWorking();
        // Marks the shaft so other miners' start checks skip it until stop clears the flag.
        mineShaft.setWorkedOn(true);
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        return targetPos != null;
    }

    @Override
    protected void stop(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        mineShaft.setWorkedOn(false);
        mineShaft = null;
        tickCount = 0;
        hasHand = false;
        ItemStack hand = entity.getItemInHand(InteractionHand.MAIN_HAND);

        if(!hand.isEmpty()){
            // Returns a copy of the held stack to the inventory and drops whatever addItem hands
            // back. The hand stack is then zeroed so the items are not kept twice.
            entity.drop(entity.getInventory().addItem(hand.copy()), false);
            hand.setCount(0);
        }
        entity.stopWorking();
    }

    @Override
    protected void tick(@NotNull ServerLevel level, @NotNull VillageMob owner, long gameTime) {
        if(targetPos == null) return;
        // closerThan compares squared distance strictly, so only block positions less than 1.5
        // apart count: the same block, a direct neighbour, or a diagonal neighbour within one
        // plane.
        if(owner.blockPosition().closerThan(targetPos, 1.5)){
            if(!hasHand) {
                NonNullList<ItemStack> items = owner.getInventory().getItems();
                for (ItemStack stack : items) {
                    // Moves the whole first matching block stack into the hand; the inventory slot
                    // is emptied rather than decremented.
                    if(stack.getItem() instanceof BlockItem && recipe.getInputItem().test(stack.getItem().getDefaultInstance())){
                        owner.setItemInHand(InteractionHand.MAIN_HAND, stack.copy());
                        stack.setCount(0);
                        break;
                    }
                }
                hasHand = true;
            }

            // Acts on the 41st tick spent near the target, because tickCount first rises from 0 to
            // 40.
            if(tickCount >= 40) {
                // fill the gap below the block in front of the shaft's far end
                BlockPos minePos = targetPos.relative(mineShaft.getDirection()).below();
                // For example, a target at (10, 64, 5) facing north gives (10, 63, 4); only air or
                // a block holding fluid is replaced.
                if (level.getBlockState(minePos).isAir() || !level.getBlockState(minePos).getFluidState().isEmpty()) {
                    ItemStack stack = owner.getMainHandItem();
                    Item item = stack.getItem();
                    if (item instanceof BlockItem blockItem) {
                        level.setBlockAndUpdate(minePos, blockItem.getBlock().defaultBlockState());
                        // One block is consumed from the hand; the rest goes back to the inventory
                        // in stop.
                        stack.shrink(1);
                        owner.rewardXP(recipe.getXpReward());
                        owner.addExhaustion(recipe.getFoodCost());
                    }
                }
                // Cleared whether or not a block was placed, so a single attempt ends the run.
                targetPos = null;
            }else tickCount ++;
        }
    }
}
