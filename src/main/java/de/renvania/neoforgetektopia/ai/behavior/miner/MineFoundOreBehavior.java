/*
 * Drives a village mob to mine one ore block in one of its village's mine shafts. The start check
 * picks the unclaimed shaft with the most recorded ores and the first ore there that matches a
 * mine-ore recipe for this mob, storing the choice in fields that start, tick and stop share.
 * start sets a walk target and claims the shaft. tick waits beside the ore, breaks it, spawns
 * drops and applies the recipe's XP and food cost. Clearing targetPos ends the behavior, and stop
 * releases the shaft and resets the per-run state.
 */
package de.renvania.neoforgetektopia.ai.behavior.miner;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.helper.Util;
import de.renvania.neoforgetektopia.recipe.implement.miner.MineOreRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.MineShaft;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.ArrayList;
import java.util.Comparator;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class MineFoundOreBehavior extends Behavior<VillageMob> {
    private BlockPos targetPos;
    private MineShaft mineShaft;
    private int tickcount=0;
    private boolean hasMainHand=false;
    private MineOreRecipe recipe;
    public MineFoundOreBehavior() {
        // Starts only when the mob has no walk target and remembers a village center; with a
        // single duration of 400, the behavior times out 400 ticks after it starts.
        super(Map.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT), 400);
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull VillageMob owner) {
        if(!owner.canWork() || owner.isWorking()) return false;
        Optional<Village> opt= owner.getVillage(level);
        if(opt.isEmpty()) return false;
        // A pickaxe must be in the inventory, since tick later equips the mob's best tool to break
        // the block.
        if(owner.getInventory().getItems().stream().noneMatch(itemStack -> itemStack.is(ItemTags.PICKAXES)))return false;
        List<MineShaft> mineshaftList= new ArrayList<>(opt.get().getStructure(StructureTypeEnum.MINESHAFT));

        // Shafts claimed by another miner are skipped; shafts with 5, 2 and 8 ores are ordered 8,
        // 5, 2.
        mineshaftList=mineshaftList.stream().filter(mineShaft -> !mineShaft.isWorkedOn())
                .sorted(Comparator.comparingInt((MineShaft value) -> value.getOres().size()).reversed())
                .toList();//sort stuff so we always get the one with the most ore
        if(mineshaftList.isEmpty()) return false;
            mineShaft=mineshaftList.getFirst();
                // Only the top shaft is scanned, so if none of its ores has a recipe the behavior
                // does not start, even when another shaft's ores would match.
                for(var ore:mineShaft.getOres()){
                    BlockState blockState=level.getBlockState(ore);
                    // The recipe input is the mob plus the block state currently at the ore
                    // position, so an ore already gone or changed may no longer match.
                    Optional<RecipeHolder<MineOreRecipe>> recipeFor = level.getRecipeManager().getRecipeFor(ModRecipeTypes.MINE_ORE.get(),
                            VillagerInput.builder(owner).item(blockState).build(), level);
                    if(recipeFor.isPresent()) {
                        targetPos = ore;
                        recipe=recipeFor.get().value();
                        return true;
                    }
                }

        return false;
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        if(targetPos!=null) {
            entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(targetPos, 1, 1));
            entity.startWorking();
            // Marking the shaft as worked on keeps other miners' start checks from choosing it
            // while this run lasts.
            mineShaft.setWorkedOn(true);
        }
    }

    @Override
    protected void stop(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        // Runs both after a successful break and on timeout, so the shaft is always released and
        // the tool and working flag are reset.
        mineShaft.setWorkedOn(false);
        mineShaft=null;
        tickcount=0;
        entity.removeTool();
        recipe=null;
        hasMainHand=false;
        entity.stopWorking();
    }

    @Override
    protected void tick(@NotNull ServerLevel level, @NotNull VillageMob owner, long gameTime) {
        if(targetPos==null)return;
        // tickcount only advances while the mob is within 1.5 blocks, so 80 ticks beside the ore
        // are needed before the first mining attempt.
        if(owner.blockPosition().closerThan(targetPos,1.5)){
            if(!hasMainHand){
                owner.takeBestTool();
               hasMainHand=true;
            }
            if(tickcount>=80){
                BlockState blockState=level.getBlockState(targetPos);
                // If mineBlock returns false, targetPos stays set and the attempt repeats every
                // tick until the 400-tick timeout.
                if (owner.getMainHandItem().getItem().mineBlock(owner.getMainHandItem(), level, blockState, targetPos, owner)) {
                    // Passing false suppresses the block's own drops; the simulated drops for the
                    // held tool are spawned instead, at the block's integer corner coordinates.
                    level.destroyBlock(targetPos, false, owner);
                    var dropsSimulated= Util.getDropsSimulated(level, targetPos, blockState, owner.getMainHandItem(), owner);
                    for(ItemStack stack: dropsSimulated) {
                        level.addFreshEntity(new ItemEntity(level, targetPos.getX(), targetPos.getY(), targetPos.getZ(), stack));
                    }
                    owner.rewardXP(recipe.getXpReward());
                    owner.addExhaustion(recipe.getFoodCost());
                    // Clearing the target makes canStillUse return false, which ends the run and
                    // triggers stop.
                    targetPos=null;
                }
            }else{
                tickcount++;
            }
        }
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        return targetPos!=null;
    }
}
