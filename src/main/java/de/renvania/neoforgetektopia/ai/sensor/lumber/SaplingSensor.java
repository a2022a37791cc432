/*
 * Sensor for a VillageMob that scans the blocks around it and records, in its BONEMEAL_TARGETS
 * memory, each position whose block, taken as an item, matches a bone meal ingredient listed by
 * RecipeHelper.
 */
package de.renvania.neoforgetektopia.ai.sensor.lumber;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.helper.RecipeHelper;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.Sensor;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.NotNull;

public class SaplingSensor extends Sensor<VillageMob> {
    @Override
    protected void doTick(@NotNull ServerLevel level, VillageMob entity) {
        BlockPos entityPos = entity.blockPosition();
        final int radius = 25;
        // Seeded with the remembered targets, so positions are only ever added here, and the set
        // drops duplicates before the list is written back.
        Set<GlobalPos> saplings = new HashSet<>(entity.getBrain().getMemory(ModMemoryModules.BONEMEAL_TARGETS.get())
                .orElseGet(ArrayList::new));
        List<Ingredient> allBoneMealIngredient = RecipeHelper.getAllBoneMealIngredient(level);
        // Covers a box 51 blocks wide on x and z and three high, from one below to one above the
        // mob's feet.
        for (BlockPos pos : BlockPos.betweenClosed(
                entityPos.offset(-radius, -1, -radius),
                entityPos.offset(radius, 1, radius))) {
            if (allBoneMealIngredient.stream().anyMatch(
                    ingredient -> ingredient.test(level.getBlockState(pos).getBlock().asItem().getDefaultInstance()))) {
                // The iterator reuses one mutable position, so a copy is stored.
                saplings.add(new GlobalPos(level.dimension(), pos.immutable()));
            }
        }
        entity.getBrain().setMemory(ModMemoryModules.BONEMEAL_TARGETS.get(), new ArrayList<>(saplings));
    }

    @Override
    public @NotNull Set<MemoryModuleType<?>> requires() {
        return Set.of(ModMemoryModules.BONEMEAL_TARGETS.get());
    }
}
