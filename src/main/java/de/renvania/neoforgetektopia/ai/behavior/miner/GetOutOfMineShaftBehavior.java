/*
 * Sends a village mob with a pickaxe out of a mine shaft it is standing in, toward the town hall
 * door. checkExtraStartConditions looks up the village structure at the mob's block position and,
 * if it is a MineShaft whose box holds the mob's exact position, stores the shaft and the door.
 * start sets the walk target and marks the mob as working. The behavior lasts as long as the mob
 * stays inside that box, and stop clears the working flag.
 */
package de.renvania.neoforgetektopia.ai.behavior.miner;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.custom.village.MineShaft;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;

import org.jetbrains.annotations.NotNull;

public class GetOutOfMineShaftBehavior extends Behavior<VillageMob> {
    private MineShaft shaft;
    private BlockPos center;

    public GetOutOfMineShaftBehavior(){
        super(Map.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT, ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT));
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, VillageMob owner) {
        // Skipped while the mob is working, so it does not cut into ExtendMineShaftBehavior, which
        // calls startWorking.
        if(owner.isWorking())return false;
        Optional<Village> opt= owner.getVillage(level);
        if(opt.isEmpty()) return false;
        if(owner.getInventory().getItems().stream().noneMatch(itemStack -> itemStack.is(ItemTags.PICKAXES)))return false;
        // The structure lookup uses the block position, and then the shaft's box is checked
        // against the exact position.
        Optional<Structure> optMineshaft=opt.get().getStructureIn(owner.blockPosition());
        if(optMineshaft.isEmpty()) return false;
        if(optMineshaft.get() instanceof MineShaft mineShaft){
           if(mineShaft.getBoundBox().contains(owner.position())){
               shaft= mineShaft;
               center=opt.get().getTownhall().getDoor();
               return true;
           }
        }
        return false;
    }

    @Override
    protected void start(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        // Speed 1.5, and the mob counts as arrived within 1 block of the door.
        entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET,new WalkTarget(center,1.5f,1));
        entity.startWorking();
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        // The run ends when the mob leaves the shaft box, not when it reaches the door; if the
        // walk target ends first, the behavior keeps running with no new target.
        return shaft.getBoundBox().contains(entity.position());
    }

    @Override
    protected void stop(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        // This undoes startWorking, so the work-based behaviors can start again.
        entity.stopWorking();
    }

}
