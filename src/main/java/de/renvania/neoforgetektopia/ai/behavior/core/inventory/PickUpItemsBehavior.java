/*
 * Sends a village mob to the nearest dropped item it wants and puts that item into its inventory.
 * The start check searches a box around the mob for item entities matching one of its wantToPickUp
 * ingredients that it can path to, and keeps the closest one. start paths toward that item and
 * marks the mob as working. tick adds the item once it is within reach and then clears the target,
 * which ends the behavior, and stop clears the working flag.
 */
package de.renvania.neoforgetektopia.ai.behavior.core.inventory;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.helper.AABBHelper;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.NotNull;

public class PickUpItemsBehavior extends Behavior<VillageMob> {
    /**
     * This default is always replaced by the constructor argument.
     */
    private int scanRadius = 10;
    private ItemEntity targetItem = null;

    public PickUpItemsBehavior(int scanRadius) {
        // Needs an empty walk target; 20 and 40 are the minimum and maximum run time in ticks.
        super(Map.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT), 20, 40);
        this.scanRadius = scanRadius;
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, VillageMob entity) {
    if (entity.isWorking()) return false;
    // inflate grows the one-block box by scanRadius on every side, so a radius of 10 covers 21
    // blocks along each axis.
    List<ItemEntity> nearbyItems = level.getEntitiesOfClass(
                ItemEntity.class,
                new AABB(entity.blockPosition()).inflate(scanRadius),
                item -> {
                    boolean wantTo = false;
                    for (Ingredient ingredient : entity.wantToPickUp()) {
                        if (ingredient.test(item.getItem())) {
                            wantTo = true;
                            break;
                        }
                    }
                    // Besides matching an ingredient, the item must be alive, non-empty, past its
                    // pickup delay and reachable by path.
                    return item.isAlive()
                            && !item.getItem().isEmpty()
                            && !item.hasPickUpDelay()
                            && wantTo
                            && entity.canPathfindTo(item);
                }
        );
        Optional<ItemEntity> closest = nearbyItems.stream()
                .min(Comparator.comparingDouble(item -> item.distanceToSqr(entity)));

        if (closest.isPresent()) {
            this.targetItem = closest.get();
            return true;
        }

        return false;
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        entity.pathfindTo(this.targetItem);
        entity.startWorking();
    }

    @Override
    protected void tick(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        AABBHelper.showTarget(level, entity, this.targetItem, () -> ParticleTypes.COMPOSTER);
        // 2.25 is 1.5 squared, so the mob must be within 1.5 blocks of the item.
        if (entity.distanceToSqr(this.targetItem) <= 2.25) {
            ItemStack stack = targetItem.getItem().copy();
            // addItem returns what did not fit, and that is written back to the item entity; only
            // a fully taken item is discarded.
            targetItem.setItem(entity.getInventory().addItem(stack));
            if (targetItem.getItem().isEmpty()) targetItem.discard();
            // Clearing the target ends the behavior even when part of the item stays on the
            // ground.
            this.targetItem = null;
        }
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        // Also ends as soon as the item entity is no longer alive, for example after something
        // else picks it up.
        return this.targetItem != null && this.targetItem.isAlive();
    }

    @Override
    protected void stop(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        this.targetItem = null;
        entity.stopWorking();
    }
}
