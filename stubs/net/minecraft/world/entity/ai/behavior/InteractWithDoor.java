// Stand-in for InteractWithDoor (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.behavior;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class InteractWithDoor extends Behavior<LivingEntity> {
    private InteractWithDoor() { super(Map.of(MemoryModuleType.DOORS_TO_CLOSE, MemoryStatus.REGISTERED)); }

    public static BehaviorControl<LivingEntity> create() { return new InteractWithDoor(); }

    /**
     * Iron doors and trapdoors count here too, though the game opens neither.
     */
    private static boolean isDoor(BlockState state) { return state.hasProperty(BlockStateProperties.OPEN) && !(state.getBlock() instanceof FenceGateBlock); }

    @Override
    protected void start(ServerLevel level, LivingEntity mob, long gameTime) {
        Set<GlobalPos> doors = new HashSet<>(mob.getBrain().getMemory(MemoryModuleType.DOORS_TO_CLOSE).orElse(Set.of()));
        BlockPos feet = mob.blockPosition();
        BlockPos ahead = mob.getBrain().getMemory(MemoryModuleType.WALK_TARGET).map(t -> t.getTarget().currentBlockPosition()).map(t -> feet.offset(Integer.signum(t.getX() - feet.getX()), 0, Integer.signum(t.getZ() - feet.getZ()))).orElse(feet);
        for (BlockPos pos : new BlockPos[]{feet, feet.above(), ahead, ahead.above()}) {
            BlockState state = level.getBlockState(pos);
            if (isDoor(state) && !state.getValue(BlockStateProperties.OPEN)) {
                level.setBlock(pos, state.setValue(BlockStateProperties.OPEN, true), 10);
                doors.add(GlobalPos.of(level.dimension(), pos.immutable()));
            }
        }
        doors.removeIf(g -> {
            // Closes remembered doors without the game's check for other mobs still passing
            // through.
            if (g.dimension() != level.dimension() || g.pos().distManhattan(feet) < 3) return false;
            BlockState state = level.getBlockState(g.pos());
            if (isDoor(state) && state.getValue(BlockStateProperties.OPEN)) level.setBlock(g.pos(), state.setValue(BlockStateProperties.OPEN, false), 10);
            return true;
        });
        mob.getBrain().setMemory(MemoryModuleType.DOORS_TO_CLOSE, doors);
    }
}
