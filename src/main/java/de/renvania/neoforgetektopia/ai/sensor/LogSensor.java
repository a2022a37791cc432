/*
 * Scans blocks around a village mob for non-persistent leaves, finds a log next to each, and
 * traces each log's connected group down to its lowest log. Each lowest log whose block state
 * matches a replant-tree recipe, and where that recipe's sapling could survive, is stored in the
 * REGISTERED_TREES memory with the recipe's first input item. doTick merges these finds into the
 * existing memory map and writes it back, using getBottomLog for the key position. The code shown
 * here only adds or overwrites entries and never removes any.
 */
package de.renvania.neoforgetektopia.ai.sensor;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.helper.Util;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.Sensor;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class LogSensor extends Sensor<VillageMob> {

    @Override
    protected void doTick(@NotNull ServerLevel level, VillageMob villagerEntity) {
        // The stored map is copied into a HashMap so that put works even when the fallback
        // Map.of() is immutable, and earlier entries are kept.
        Map<GlobalPos, ItemStack> logs = new HashMap<>(villagerEntity.getBrain()
                .getMemory(ModMemoryModules.REGISTERED_TREES.get()).orElse(Map.of()));

        Set<BlockPos> logsUnchecked = new HashSet<>();
        for (BlockPos pos : villagerEntity.pingSurroundings(level,25, 10, 5, 200)) {
            BlockState state = level.getBlockState(pos);

            // Leaves with PERSISTENT set do not decay, so they are skipped and only tree-grown
            // leaves lead to logs.
            if (state.is(BlockTags.LEAVES) && state.getValue(LeavesBlock.PERSISTENT)) {
                continue;
            }
            if(state.is(BlockTags.LEAVES)){
                // Searches one block around the leaf; using a set means a log reached from several
                // leaves is kept once.
                BlockPos.findClosestMatch(pos, 1, 1, blockPos -> level.getBlockState(blockPos).is(BlockTags.LOGS))
                        .ifPresent(nearestLogPos -> logsUnchecked.add(nearestLogPos.immutable()));
            }
        }
        // Logs from the same tree map to the same bottom position, so their entries collapse onto
        // one key.
        logsUnchecked.stream().map(log -> new GlobalPos(level.dimension(), getBottomLog(level, log)))
                .forEach(globalPos -> {
                    BlockPos targetLog = globalPos.pos();
                    level.getRecipeManager().getRecipeFor(ModRecipeTypes.REPLANT_TREE_RECIPE.get(), VillagerInput.withItem(villagerEntity, level.getBlockState(targetLog)), level)
                            .map(RecipeHolder::value)
                            .ifPresent(recipe -> {
                                if(recipe.getResult().getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof SaplingBlock saplingBlock){
                                    // The sapling is tested at the log's own position, so its
                                    // survival depends on the ground below the trunk.
                                    if(saplingBlock.defaultBlockState().canSurvive(level, targetLog))
                                        logs.put(globalPos, recipe.getInputItem().getItems()[0]);
                                }
                            });
                });

        villagerEntity.getBrain().setMemory(ModMemoryModules.REGISTERED_TREES.get(), logs);
    }

    @Override
    public @NotNull Set<MemoryModuleType<?>> requires() {
        return Set.of(ModMemoryModules.REGISTERED_TREES.get());
    }

    /**
     * Among connected logs at the lowest Y, the one with the smallest Z wins: for (0,64,0),
     * (0,65,0) and (1,64,-1) the result is (1,64,-1). If no logs are collected, startingLog is
     * returned.
     */
    private BlockPos getBottomLog(ServerLevel level, BlockPos startingLog) {
        List<BlockPos> allLogs = Util.traverseCollect(startingLog, pos -> level.getBlockState(pos)
                .is(BlockTags.LOGS), Util::cubicNeighbourProvider);
        int minY = allLogs.stream().mapToInt(Vec3i::getY).min().orElse(startingLog.getY());
        Optional<BlockPos> bottomLog = allLogs.stream().filter(pos -> pos.getY() == minY)
                .sorted(Comparator.comparingInt(Vec3i::getX)).min(Comparator.comparingInt(Vec3i::getZ));
        return bottomLog.orElse(startingLog).immutable();
    }
}
