/*
 * Keeps a nomad that has found its village near the townhall by day. The start check counts down a
 * cooldown and reads the townhall of the mob's village into a field. Start then paths into the
 * townhall, or to its door when the townhall is not usable, and sets a new cooldown of 200 to 500
 * checks. Because WALK_TARGET must be absent, a new stroll is picked only after the last walk has
 * ended.
 */
package de.renvania.neoforgetektopia.ai.behavior.nomad;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.structures.custom.TownhallStructure;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

import org.jetbrains.annotations.NotNull;

/**
 * By day a nomad that found the village waits at the townhall, strolling around in it now and then
 */
public class IdleAtTownhall extends Behavior<VillageMob> {

    private TownhallStructure townhall;
    /**
     * Start checks still to skip before the next stroll. Each check counts it down by one.
     */
    private int cooldown = 0;

    public IdleAtTownhall() {
        super(Map.of(
                ModMemoryModules.FOUND_VILLAGE.get(), MemoryStatus.VALUE_PRESENT,
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT
        ));
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull VillageMob owner) {
        if (!level.isDay()) {
            return false;
        }
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        Optional<Village> village = owner.getVillage(level);
        // Null when the mob has no village, which turns down the start.
        townhall = village.map(Village::getTownhall).orElse(null);
        return townhall != null;
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull VillageMob owner, long gameTime) {
        // An invalid townhall or one with an empty floor list gives no spot inside, so the door is
        // used.
        if (townhall.isValid() && !townhall.getFloor().isEmpty()) {
            owner.pathfindTo(townhall);
        } else {
            owner.pathfindTo(townhall.getDoor());
        }
        cooldown = level.getRandom().nextIntBetweenInclusive(200, 500);
        townhall = null;
    }
}
