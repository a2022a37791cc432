/*
 * Lets a working village mob shear a sheep from its village's rancher pens. The start conditions
 * take the first sheep in any pen that is ready for shearing, start equips shears from the
 * inventory and walks toward it, and tick holds the sheep still with setNoAi while counting 40
 * ticks, then shears it, costs the shears one durability point and grants 3 XP. target links the
 * steps: clearing it ends the run through canStillUse, and stop gives the sheep its AI back if it
 * is still held.
 */
package de.renvania.neoforgetektopia.ai.behavior.rancher;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.RancherPen;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.NotNull;

public class ShearSheepBehavior extends Behavior<VillageMob> {

    /**
     * Sheep being worked on; its AI is switched off while the mob stands beside it.
     */
    private Sheep target;
    /**
     * Ticks waited beside the sheep; only stop resets it.
     */
    private int tickCount = 0;

    public ShearSheepBehavior() {
        // Requires no walk target and a remembered village center; a run lasts at most 400 ticks.
        super(Map.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT), 400);
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, VillageMob owner) {
        if (owner.canWork() && !owner.isWorking()) {
            Optional<Village> village = owner.getVillage(level);
            if (village.isEmpty()) {
                return false;
            }

            List<RancherPen> structure = village.get().getStructure(StructureTypeEnum.RANCHERPEN);
            if (structure.isEmpty()) {
                return false;
            }

            // Sheep from every pen's bounding box, keeping only those that readyForShearing
            // reports as ready.
            List<Sheep> list = structure.stream().flatMap(
                            rancherPen ->
                                    level.getEntitiesOfClass(Sheep.class, rancherPen.getBoundBox()).stream())
                    .filter(Sheep::readyForShearing)
                    .toList();

            if (list.isEmpty()) {
                return false;
            }

            // There is no randomness here: the first match in pen order is taken.
            target = list.getFirst();
            return true;
        }

        return false;
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        return target != null;
    }

    @Override
    protected void start(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        // Only the inventory's item list is searched for shears.
        for (ItemStack item : entity.getInventory().getItems()) {
            if (item.is(Tags.Items.TOOLS_SHEAR)) {
                entity.putItemInHand(item, InteractionHand.MAIN_HAND);
                break;
            }
        }
        // Without shears in hand the target is dropped, so the run ends at the next canStillUse
        // check.
        if (!entity.getItemInHand(InteractionHand.MAIN_HAND).is(Tags.Items.TOOLS_SHEAR)) {
            target = null;
            return;
        }
        entity.startWorking();
        // A closeness of 0 sends the mob all the way to the sheep, while tick already acts within
        // 1.5 blocks.
        entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(target, 1, 0));
    }

    @Override
    protected void stop(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        entity.stopWorking();
        entity.removeTool();
        // Restores the sheep's AI if the run ends, for example by the time limit, while it was
        // still frozen.
        if (target != null)
            target.setNoAi(false);
        tickCount = 0;
    }

    @Override
    protected void tick(@NotNull ServerLevel level, VillageMob owner, long gameTime) {
        if (owner.blockPosition().closerThan(target.blockPosition(), 1.5)) {
            // If the sheep is no longer ready, for example because it was sheared meanwhile, its
            // AI is restored and the run ends.
            if (!target.readyForShearing()) {
                target.setNoAi(false);
                target = null;
                return;
            }
            // The sheep is frozen again on every tick, so it cannot wander off during the wait.
            target.setNoAi(true);
            // Forty waiting ticks at 0.01 exhaustion each add 0.4 exhaustion before the shearing.
            if (tickCount >= 40) {
                ItemStack itemInHand = owner.getItemInHand(InteractionHand.MAIN_HAND);
                if (itemInHand.is(Tags.Items.TOOLS_SHEAR)) {
                    ((ISheepShear) target).villagerIndustries$OnVillagerShear(SoundSource.PLAYERS);
                    target.setNoAi(false);
                    // Costs one durability point, and the shears break when they are used up.
                    itemInHand.hurtAndBreak(1, owner, EquipmentSlot.MAINHAND);
                    target = null;
                    owner.rewardXP(3);
                }
            } else {
                tickCount++;
                owner.addExhaustion(0.01F);
            }
        }
    }
}
