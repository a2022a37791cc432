/*
 * Makes a villager leave: start picks a walkable spot away from the nearest townhall door and sets
 * it as the walk target. Each tick, the villager is removed once that walk target memory is gone.
 * The behavior keeps running while the villager lives, up to the 2400 passed as its duration.
 */
package de.renvania.neoforgetektopia.ai.behavior.core.village;

import de.renvania.neoforgetektopia.helper.Util;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.npc.Villager;

import org.jetbrains.annotations.NotNull;

/**
 * In the evening the wandering merchant walks away from the village and is gone
 */
public class MerchantGoWayBehavior extends Behavior<Villager> {

    /**
     * Distance handed to findWalkableAway for how far from the village centre the exit spot should
     * be.
     */
    private static final int LEAVE_DISTANCE = 40;

    public MerchantGoWayBehavior() {
        // REGISTERED only needs the brain to have a WALK_TARGET slot, whether or not it holds a
        // value, so the behavior can start even while the villager is walking elsewhere.
        super(Map.of(MemoryModuleType.WALK_TARGET, MemoryStatus.REGISTERED), 2400);
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull Villager owner, long gameTime) {
        BlockPos from = owner.blockPosition();
        // With no village within the 128 search range, the villager's own position stands in as
        // the centre to walk away from.
        BlockPos center = Util.findNearestVillage(level, from, 128)
                .map(village -> village.getTownhall().getDoor())
                .orElse(from);
        BlockPos away = Util.findWalkableAway(level, from, center, LEAVE_DISTANCE);
        owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(away, 0.6f, 2));
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull Villager owner, long gameTime) {
        return owner.isAlive();
    }

    @Override
    protected void tick(@NotNull ServerLevel level, @NotNull Villager owner, long gameTime) {
        // the walk is over once the target is reached or can no longer be reached: the merchant leaves
        if (!owner.getBrain().hasMemoryValue(MemoryModuleType.WALK_TARGET)) {
            // Removes the villager from the world, which ends this behavior with it.
            owner.discard();
        }
    }
}
