/*
 * Releases a mob's workplace when a WORKPLACE_TO_RELEASE memory is present: the brain offers this
 * behavior only while that memory exists, it starts only if the mob is not working, and starting
 * calls forgetWorkplace.
 */
package de.renvania.neoforgetektopia.ai.behavior.generic;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

import org.jetbrains.annotations.NotNull;

public class GiveUpWorkplaceBehavior extends Behavior<VillageMob> {
    public GiveUpWorkplaceBehavior() {
        super(Map.of(ModMemoryModules.WORKPLACE_TO_RELEASE.get(), MemoryStatus.VALUE_PRESENT));
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, VillageMob owner) {
        // While the mob is working, the release is put off rather than dropped, since the memory
        // is not touched here and the behavior can be tried again on a later tick.
        return !owner.isWorking();
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        entity.forgetWorkplace();
    }
}
