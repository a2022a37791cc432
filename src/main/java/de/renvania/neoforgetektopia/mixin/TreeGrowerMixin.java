/*
 * Hooks vanilla tree growth so that, at the start of every growTree call, the sapling's position
 * is removed from the level's cached placed-block data before any tree blocks are placed.
 */
package de.renvania.neoforgetektopia.mixin;

import de.renvania.neoforgetektopia.block.blockhandeling.PlacedBlockData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TreeGrower.class)
public class TreeGrowerMixin {

    /**
     * A HEAD injection runs before the growth logic decides anything, so the entry is removed even
     * when no tree ends up growing.
     */
    @Inject(method = "growTree",at = @At("HEAD"))
    private void onTreeGrow(ServerLevel level, ChunkGenerator generator, BlockPos pos, BlockState state, RandomSource random, CallbackInfoReturnable<Boolean> cir) {
        PlacedBlockData.getCached(level).remove(pos.immutable());
    }

}
