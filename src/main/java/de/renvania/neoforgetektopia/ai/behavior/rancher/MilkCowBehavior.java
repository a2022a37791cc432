/*
 * Lets a working village mob milk an adult cow from one of its village's rancher pens, but only
 * while the first storage structure holds no milk bucket. checkExtraStartConditions picks the cow
 * into target, start equips an empty bucket and sets the walk target, tick waits 40 ticks beside
 * the cow before swapping the bucket for milk, and stop clears the tool, the work flag and the
 * counter. target is the only link between these steps: setting it to null makes canStillUse end
 * the run.
 */
package de.renvania.neoforgetektopia.ai.behavior.rancher;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.helper.ItemStackBuilder;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.RancherPen;
import de.renvania.neoforgetektopia.structures.custom.village.StorageStructure;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Tuple;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.NotNull;

public class MilkCowBehavior extends Behavior<VillageMob> {

    /**
     * Chosen cow, set when the start conditions pass and cleared on success or when no empty
     * bucket is in hand.
     */
    private Cow target;
    /**
     * Ticks spent next to the cow; only stop resets it, so each run waits its 40 ticks once.
     */
    private int tickCount = 0;
    public MilkCowBehavior() {
        // Runs only while the mob has no walk target and remembers a village center; 400 is the
        // longest a run may last, in ticks, before the brain stops it.
        super(Map.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT), 400);
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        return target != null;
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull VillageMob owner) {
        if (owner.canWork() && !owner.isWorking()) {
            Optional<Village> village = owner.getVillage(level);
            if (village.isEmpty()) {
                return false;
            }

            List<StorageStructure> structure = village.get().getStructure(StructureTypeEnum.STORAGE);
            if (structure.isEmpty()) {
                return false;
            }
            // Skip milking while the village storage already holds a milk bucket
            StorageStructure first = structure.getFirst();

            // Gathers every stack across that storage's chests; the second element of each tuple
            // is the stack itself.
            List<ItemStack> collect = first.getAllItemsInChests().stream()
                    .map(Tuple::getB)
                    .toList();
            if (collect.stream().anyMatch(itemStack -> itemStack.is(Items.MILK_BUCKET))) {
                return false;
            }

            List<RancherPen> pens = village.get().getStructure(StructureTypeEnum.RANCHERPEN);

            if (pens.isEmpty()) {
                return false;
            }


            // Cows from every pen box, with babies filtered out; a cow standing where two pen
            // boxes overlap is listed twice and so is twice as likely to be picked.
            List<Cow> list = pens.stream().flatMap(
                            rancherPen ->
                                    level.getEntitiesOfClass(Cow.class, rancherPen.getBoundBox()).stream())
                    .filter(cow -> !cow.isBaby())
                    .toList();

            if (list.isEmpty()) {
                return false;
            }

            // Uniform random pick: with three cows, nextInt(0, 3) yields 0, 1 or 2.
            target = list.get(new Random().nextInt(0, list.size()));
            return target != null;
        }

        return false;
    }

    @Override
    protected void start(@NotNull ServerLevel level, VillageMob owner, long gameTime) {
        // The first empty bucket found anywhere in the mob's inventory goes into the main hand.
        for (ItemStack item : owner.getWholeInv()) {
            if (item.is(Tags.Items.BUCKETS_EMPTY)) {
                owner.putItemInHand(item, InteractionHand.MAIN_HAND);
                break;
            }
        }

        // Without an empty bucket, clearing target makes canStillUse false, so the run ends
        // without walking; stop still runs afterwards.
        if (!owner.getItemInHand(InteractionHand.MAIN_HAND).is(Tags.Items.BUCKETS_EMPTY)) {
            target = null;
            return;
        }
        owner.startWorking();
        // Walks to the cow at speed 1 and counts as arrived within 1 block.
        owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(target, 1, 1));
    }

    @Override
    protected void stop(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        entity.removeTool();
        entity.stopWorking();
        tickCount = 0;

    }

    @Override
    protected void tick(@NotNull ServerLevel level, VillageMob owner, long gameTime) {
        // Nothing happens until the mob's block position is within 1.5 blocks of the cow's.
        if (owner.blockPosition().closerThan(target.blockPosition(), 1.5)) {
            // Forty waiting ticks at 0.01 exhaustion each add 0.4 exhaustion before the milk is
            // taken.
            if (tickCount >= 40) {
                ItemStack itemInHand = owner.getItemInHand(InteractionHand.MAIN_HAND);
                // If the bucket left the hand during the wait, the run ends with no milk given.
                if (!itemInHand.is(Tags.Items.BUCKETS_EMPTY)) {
                    target = null;
                    return;
                }
                itemInHand.shrink(1);
                // The new milk bucket is marked with setVillager and added to the inventory, and
                // whatever addItem returns is passed to drop.
                owner.drop(owner.getInventory().addItem(new ItemStackBuilder(Items.MILK_BUCKET).setVillager().build()), false);
                target = null;
                owner.rewardXP(3);
            } else {
                tickCount++;
                owner.addExhaustion(0.01F);
            }
        }
    }
}
