/*
 * Runs while the villager has a non-empty WANTS_TO_HOLD list and no CLEAN_UP_HOLD_INFO memory. It
 * removes persistent hold requests that an item already in the villager's whole inventory
 * satisfies. It then sets CLEAN_UP_HOLD_INFO for 100 ticks, which blocks a restart until that
 * memory expires.
 */
package de.renvania.neoforgetektopia.ai.behavior.core.brain;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class CleanUpHoldInfoBehavior extends Behavior<VillageMob> {
    public CleanUpHoldInfoBehavior() {
        // The 30 is the behavior's duration in ticks.
        super(
                Map.of(
                        ModMemoryModules.WANTS_TO_HOLD.get(), MemoryStatus.VALUE_PRESENT,
                        ModMemoryModules.CLEAN_UP_HOLD_INFO.get(), MemoryStatus.VALUE_ABSENT)
                , 30);
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, VillageMob owner) {
        return owner.getBrain().getMemory(ModMemoryModules.WANTS_TO_HOLD.get()).map(holdInfos -> !holdInfos.isEmpty()).orElse(false);
    }

    @Override
    protected void start(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        // remove persistent hold infos whose item is already in the inventory
        Optional<List<VillageMob.HoldInfo>> memory = entity.getBrain().getMemory(ModMemoryModules.WANTS_TO_HOLD.get());
        if (memory.isPresent()) {
            for (VillageMob.HoldInfo holdInfo : memory.get()) {
                // Non-persistent requests are never removed here.
                if (!holdInfo.persistent()) continue;
                for (ItemStack item : entity.getWholeInv()) {
                    if (!holdInfo.key().test(item)) continue;
                    entity.removeWantToHold(holdInfo);
                    // One matching item is enough; stopping keeps a request from being removed
                    // more than once.
                    break;
                }
            }
        }

        // Acts as a cooldown: the VALUE_ABSENT requirement fails until this memory expires.
        entity.getBrain().setMemoryWithExpiry(ModMemoryModules.CLEAN_UP_HOLD_INFO.get(), true, 100L);
    }
}
