/*
 * Builds a per-villager map from crop positions to the item that replants them, refreshed on each
 * sensor tick. doTick copies the REGISTERED_FARMLANDS memory, scans a box of blocks around the
 * villager for crop blocks, and looks up a farmer harvest/replant recipe for any crop not already
 * mapped to its current item. The updated map is then written back to the same memory, so results
 * build up across ticks.
 */
package de.renvania.neoforgetektopia.ai.sensor;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.Sensor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class CropSensor extends Sensor<VillageMob> {

    @Override
    protected void doTick(@NotNull ServerLevel level, VillageMob villagerEntity) {
        // Copied into a HashMap because the stored map, or the Map.of() fallback when the memory
        // is empty, may not accept put.
        Map<GlobalPos, ItemStack> farmlands = new HashMap<>(villagerEntity.getBrain()
                .getMemory(ModMemoryModules.REGISTERED_FARMLANDS.get()).orElse(Map.of()));

        BlockPos villagerPos = villagerEntity.blockPosition();

        // The box spans 51 x 3 x 51 blocks (offsets -25..25 and -1..1 inclusive), so each tick
        // checks 7803 positions.
        for (BlockPos pos : BlockPos.betweenClosed(villagerPos.offset(-25, -1, -25), villagerPos.offset(25, 1, 25))) {
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() instanceof CropBlock) {

                // immutable() is needed because betweenClosed hands out one reused mutable
                // position that would otherwise change under the stored key.
                GlobalPos globalPos = GlobalPos.of(level.dimension(), pos.immutable());
                // A known position is skipped only when its stored item still matches the block
                // there now; otherwise the recipe lookup runs again and overwrites the entry.
                if (farmlands.containsKey(globalPos) && farmlands.get(globalPos)
                        .is(level.getBlockState(globalPos.pos()).getBlock().asItem())) {
                    continue;
                }

                // Only the first item of the recipe's input ingredient is stored; if no recipe
                // matches, nothing is added.
                level.getRecipeManager().getRecipeFor(ModRecipeTypes.FARMER_HARVEST_REPLANT.get(), VillagerInput.withItem(villagerEntity, state), level)
                        .map(RecipeHolder::value)
                        .ifPresent(farmerHarvestReplantRecipe -> farmlands
                                .put(globalPos, farmerHarvestReplantRecipe.getInputItem().getItems()[0]));
            }

        }

        // Entries are only added or overwritten here, never removed.
        villagerEntity.getBrain().setMemory(ModMemoryModules.REGISTERED_FARMLANDS.get(), farmlands);
    }

    @Override
    public @NotNull Set<MemoryModuleType<?>> requires() {
        return Set.of(ModMemoryModules.REGISTERED_FARMLANDS.get());
    }
}
