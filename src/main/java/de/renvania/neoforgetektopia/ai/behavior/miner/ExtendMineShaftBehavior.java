/*
 * Drives a village mob carrying a pickaxe to lengthen a village mine shaft by one two-block-high
 * step. checkExtraStartConditions picks a valid shaft that stopped at the end of its tunnel, is
 * not being worked on and is shorter than 50, and keeps it in mineShaft for start, tick and stop.
 * start finds the standing spot at the far end of the shaft, requires an extend-mine recipe for
 * both blocks ahead, claims the shaft and sets a walk target. tick waits in range, mines the lower
 * block and then the upper one, and then clears targetPos, which ends the run through canStillUse.
 */
package de.renvania.neoforgetektopia.ai.behavior.miner;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.helper.AABBHelper;
import de.renvania.neoforgetektopia.helper.Util;
import de.renvania.neoforgetektopia.recipe.implement.miner.ExtendMineRecipe;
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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class ExtendMineShaftBehavior extends Behavior<VillageMob> {
    /**
     * The spot at the shaft's far end where the mob stands while mining; null means there is
     * nothing left to do and makes canStillUse return false.
     */
    private BlockPos targetPos;
    private MineShaft mineShaft;
    /**
     * Ticks spent in range before the next block is mined; it is reset after the lower block, so
     * the upper block waits the same delay again.
     */
    private int tickCount;
    private boolean hasMainHand=false;
    /**
     * Set to null once the lower block is mined, so tick uses it to tell which of the two blocks
     * comes next.
     */
    private RecipeHolder<ExtendMineRecipe> recipeDown;
    private RecipeHolder<ExtendMineRecipe> recipeUP;

    public ExtendMineShaftBehavior() {
        // Starts only while no walk target is set and a village center is remembered; 400 is the
        // longest run time passed to Behavior.
        super(Map.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT), 400);
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, VillageMob owner) {
        if(!owner.canWork() || owner.isWorking()) return false;
        Optional<Village> opt= owner.getVillage(level);
        if(opt.isEmpty()) return false;
        // Any pickaxe-tagged item anywhere in the inventory is enough here; tick picks the tool it
        // actually holds.
        if(owner.getInventory().getItems().stream().noneMatch(itemStack -> itemStack.is(ItemTags.PICKAXES)))return false;
        List<MineShaft> mineshaftList= opt.get().getStructure(StructureTypeEnum.MINESHAFT);
        if(mineshaftList.isEmpty()) return false;
        for(MineShaft shaft:mineshaftList){
            // Only the first shaft that passes all four checks is chosen, and the choice stays in
            // mineShaft until stop.
            if(shaft.isValid() && shaft.getFailType().equals(MineShaft.FailType.endOfTunnel)){
                if(!shaft.isWorkedOn()){
                    if(shaft.getLength()<50){
                        mineShaft=shaft;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {

        // If the helper finds no position, start returns before claiming the shaft, so canStillUse
        // fails at once and stop sees isWorkedOn false.
        targetPos = AABBHelper.getFurthestInDirection(mineShaft.getBoundBox(), mineShaft.getDirection()).orElse(null);
        if(targetPos==null)return;
        BlockPos minePos=targetPos.relative(mineShaft.getDirection());
        BlockPos mineUpperPos=minePos.above();
        BlockState mineState=level.getBlockState(minePos);
        BlockState mineUpperState=level.getBlockState(mineUpperPos);
        RecipeManager manager = level.getRecipeManager();
        Item upperItem=mineUpperState.getBlock().asItem();
        // Recipes are matched on the mob and the block's item; both blocks need one, so if the
        // upper block has no recipe nothing is mined at all.
        Optional<RecipeHolder<ExtendMineRecipe>> recipeUPOpt=manager.getRecipeFor(ModRecipeTypes.EXTEND_MINE_RECIPE.get(),
                VillagerInput.builder(entity)
                        .item(upperItem).build(),level);
        Item downItem=mineState.getBlock().asItem();
        Optional<RecipeHolder<ExtendMineRecipe>> recipeDownOpt=manager.getRecipeFor(ModRecipeTypes.EXTEND_MINE_RECIPE.get(),
                VillagerInput.builder(entity)
                        .item(downItem).build(),level);
        if(recipeUPOpt.isEmpty() || recipeDownOpt.isEmpty()){
            targetPos=null;
            return;
        }
        recipeDown=recipeDownOpt.get();
        recipeUP=recipeUPOpt.get();

        // Speed 1 and a close-enough distance of 0; tick sets the same target again if the mob
        // loses it before it arrives.
        entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(targetPos, 1, 0));
        entity.startWorking();
        // This flag keeps other mobs' start checks away from the shaft, and stop reads it to tell
        // whether start got this far.
        mineShaft.setWorkedOn(true);



    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        return targetPos!=null;
    }

    @Override
    protected void stop(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        if(!mineShaft.isWorkedOn()){mineShaft=null;return;} // never started working: the hand and work belong to another behavior
        // Releases the shaft so a later start check can choose it again.
        mineShaft.setWorkedOn(false);
        mineShaft=null;
        // Resets the per-run state, so the next run waits the full delay and takes a tool again.
        tickCount=0;
        hasMainHand=false;
        entity.removeTool();
        entity.stopWorking();
    }

    @Override
    protected void tick(@NotNull ServerLevel level, @NotNull VillageMob owner, long gameTime) {
        if(targetPos==null) return;
        // Mining only happens within 1.5 blocks of the standing spot; outside that range tick just
        // keeps the mob walking.
        if(owner.blockPosition().closerThan(targetPos,1.5)){
            if(!hasMainHand){
                // The tool is taken once per run, and stop removes it again.
                owner.takeBestTool();
                hasMainHand=true;
            }
            // tickCount goes up from 0, so mining first happens on the 41st tick in range.
            if(tickCount>=40) {
                BlockPos minePos=targetPos.relative(mineShaft.getDirection());
                BlockPos mineUpperPos=minePos.above();
                BlockState mineState=level.getBlockState(minePos);
                BlockState mineUpperState=level.getBlockState(mineUpperPos);

                if (recipeDown != null) {
                    // If mineBlock returns false, tickCount stays at 40 or more and the attempt
                    // repeats on every later tick.
                    if (owner.getMainHandItem().getItem().mineBlock(owner.getMainHandItem(), level, mineState, minePos, owner)) {
                        // destroyBlock below is told not to drop items, so the only drops are the
                        // stacks computed here with the held tool.
                        var dropsSimulated= Util.getDropsSimulated(level, minePos, mineState, owner.getMainHandItem(), owner);
                        for(ItemStack stack: dropsSimulated) {
                            level.addFreshEntity(new ItemEntity(level, minePos.getX(), minePos.getY(), minePos.getZ(), stack));
                        }
                        var value=recipeDown.value();
                        owner.rewardXP(value.getXpReward());
                        owner.addExhaustion(value.getFoodCost());
                        level.destroyBlock(minePos, false, owner);
                        tickCount = 0;
                        recipeDown=null;
                    }
                }else if(recipeUP!=null) {
                    if (owner.getMainHandItem().getItem().mineBlock(owner.getMainHandItem(), level, mineUpperState, mineUpperPos, owner)) {
                        var value=recipeUP.value();
                        owner.rewardXP(value.getXpReward());
                        owner.addExhaustion(value.getFoodCost());
                        level.destroyBlock(mineUpperPos, false, owner);
                        var dropsSimulated= Util.getDropsSimulated(level, mineUpperPos, mineUpperState, owner.getMainHandItem(), owner);
                        for(ItemStack stack: dropsSimulated) {
                            level.addFreshEntity(new ItemEntity(level, mineUpperPos.getX(), mineUpperPos.getY(), mineUpperPos.getZ(), stack));
                        }
                        // The step is done once both blocks are mined, and the cleared target ends
                        // the behavior.
                        targetPos =null;
                    }
                }else{
                    // Reached when neither recipe is left, and it ends the run.
                    targetPos=  null;
                }
            }else{
                tickCount++;
            }

        }else if(!owner.getBrain().hasMemoryValue(MemoryModuleType.WALK_TARGET)) {
            // Sets the walk target again if it was cleared while the mob is still out of range.
            owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(targetPos, 1, 0));
        }
    }
}
