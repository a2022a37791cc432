/*
 * Makes a villager loiter in front of the nearest village's townhall. The start check picks a
 * random spot near the townhall door, start hands that spot to the brain as the walk target, and a
 * random pause stops the villager from picking the next spot at once. The target field carries the
 * spot from the check to start, and start clears it again.
 */
package de.renvania.neoforgetektopia.ai.behavior.core.village;

import de.renvania.neoforgetektopia.helper.Util;
import de.renvania.neoforgetektopia.structures.custom.TownhallStructure;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.npc.Villager;

import org.jetbrains.annotations.NotNull;

/**
 * The wandering merchant walks to the village and stays in front of its townhall, strolling around a bit
 */
public class MerchantFindVillage extends Behavior<Villager> {

    private BlockPos target;
    /**
     * Number of start checks still to skip. Start sets it to between 100 and 300, and each check
     * counts it down by one.
     */
    private int cooldown = 0;

    public MerchantFindVillage() {
        super(Map.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT));
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull Villager owner) {
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        Optional<Village> village = Util.findNearestVillage(level, owner.blockPosition(), 128);
        if (village.isEmpty()) {
            return false;
        }
        TownhallStructure townhall = village.get().getTownhall();
        // Steps 3 blocks from the door against the townhall's facing direction, so the spot lies
        // on the side the door faces out to.
        BlockPos front = townhall.getDoor().relative(townhall.getDirection().getOpposite(), 3);
        // nextInt(7) - 3 gives an offset from -3 to +3 on x and z, so the spot falls in a 7 by 7
        // square. For example, rolls of 0 and 6 give (-3, +3).
        target = front.offset(level.getRandom().nextInt(7) - 3, 0, level.getRandom().nextInt(7) - 3);
        return true;
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull Villager owner, long gameTime) {
        owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(target, 0.5f, 1));
        cooldown = level.getRandom().nextIntBetweenInclusive(100, 300);
        target = null;
    }
}
