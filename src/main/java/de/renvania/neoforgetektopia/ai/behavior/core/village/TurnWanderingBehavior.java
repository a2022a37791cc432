package de.renvania.neoforgetektopia.ai.behavior.core.village;

import de.renvania.neoforgetektopia.Config;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.custom.ChildEntity;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

import org.jetbrains.annotations.NotNull;

/**
 * A village mob whose village is gone (its townhall was removed) loses its job and becomes a wandering villager
 */
public class TurnWanderingBehavior extends Behavior<VillageMob> {

    private boolean hadVillage = false;

    public TurnWanderingBehavior() {
        super(Map.of(ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.REGISTERED));
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull VillageMob owner) {
        // getVillage erases VILLAGE_CENTER once the village no longer exists; a sensor or another behavior may call it
        // first, so the mob remembers here that it had a village
        if (!owner.getBrain().hasMemoryValue(ModMemoryModules.VILLAGE_CENTER.get())) {
            return hadVillage;
        }
        hadVillage = owner.getVillage(level).isPresent();
        return !hadVillage;
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull VillageMob owner, long gameTime) {
        boolean recoverToken = Config.tokenRecovery == Config.TokenRecovery.ALWAYS && !(owner instanceof ChildEntity);
        owner.convertInto(ModEntities.Nomad.get(), recoverToken);
    }
}
