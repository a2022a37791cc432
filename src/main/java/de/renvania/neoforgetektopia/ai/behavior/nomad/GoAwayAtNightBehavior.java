/*
 * Sends a nomad away at night. Start picks a walkable spot about 40 blocks from its remembered
 * village centre, stores it in REMOVE_POS and paths there. Each tick, the nomad is removed once it
 * has stopped walking. The behavior keeps running while the mob lives, up to the 2400 given as its
 * duration.
 */
package de.renvania.neoforgetektopia.ai.behavior.nomad;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.helper.Util;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

import org.jetbrains.annotations.NotNull;

/**
 * At night a nomad that no token made a villager walks away from the village and is gone
 */
public class GoAwayAtNightBehavior extends Behavior<VillageMob> {

    private static final int LEAVE_DISTANCE = 40;

    public GoAwayAtNightBehavior() {
        // REGISTERED only needs the brain to have a REMOVE_POS slot, with or without a value.
        super(Map.of(ModMemoryModules.REMOVE_POS.get(), MemoryStatus.REGISTERED), 2400);
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull VillageMob owner) {
        return !level.isDay();
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull VillageMob owner, long gameTime) {
        Optional<GlobalPos> center = owner.getBrain().getMemory(ModMemoryModules.VILLAGE_CENTER.get());
        BlockPos from = owner.blockPosition();
        // With no VILLAGE_CENTER memory, the nomad's own position serves as the centre to walk
        // away from.
        BlockPos away = Util.findWalkableAway(level, from, center.map(GlobalPos::pos).orElse(from), LEAVE_DISTANCE);
        owner.getBrain().setMemory(ModMemoryModules.REMOVE_POS.get(), new GlobalPos(level.dimension(), away));
        // Speed 1 and closeness 2, as passed to pathfindTo.
        owner.pathfindTo(away, 1f, 2);
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob owner, long gameTime) {
        return owner.isAlive();
    }

    @Override
    protected void tick(@NotNull ServerLevel level, @NotNull VillageMob owner, long gameTime) {
        // the walk is over once the target is reached or can no longer be reached: the nomad leaves
        if (!owner.isWalking()) {
            // Removes the nomad from the world, which also ends this behavior.
            owner.discard();
        }
    }
}
