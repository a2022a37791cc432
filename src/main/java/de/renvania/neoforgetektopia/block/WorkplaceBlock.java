/*
 * Makes a block that copies another "mimic" block's properties, shape and clone item, and adds a
 * four-value STATUS state that sets its light level. Particle and entity-contact behaviour is
 * looked up per mimic block in two static maps filled through mapProperties. A mimic with no entry
 * in a map gets a no-op for that hook. Each placed block gets a WorkplaceBlockEntity, which is
 * ticked through WorkplaceBlockEntity.serverTick when the entity type matches the workplace
 * registration. The codec stores only the mimic block's registry name and rebuilds the block
 * through getCtr.
 */
package de.renvania.neoforgetektopia.block;

import com.mojang.serialization.MapCodec;

import de.renvania.neoforgetektopia.helper.Util;
import de.renvania.neoforgetektopia.registery.blocks.ModBlockEntities;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WorkplaceBlock extends Block implements EntityBlock {
    public static final EnumProperty<Status> STATUS = EnumProperty.create("status", Status.class);

    protected final Block mimicBlock;
    /**
     * Both maps are keyed by mimic block and shared by all instances, so a later mapProperties
     * call for the same block replaces the earlier handler.
     */
    private static final Map<Block, Util.AnimateTick> animateTickMap = new HashMap<>();
    private static final Map<Block, Util.EntityInside> entityInsideMap = new HashMap<>();

    /**
     * A null handler is skipped and leaves any earlier entry in place, so a caller can register
     * just one of the two hooks.
     */
    public static void mapProperties(Block mimicBlock, Util.AnimateTick animateTick, Util.EntityInside entityInside) {
        if (animateTick != null) {
            animateTickMap.put(mimicBlock, animateTick);
        }
        if (entityInside != null) {
            entityInsideMap.put(mimicBlock, entityInside);
        }
    }

    @Override
    protected @NotNull MapCodec<? extends WorkplaceBlock> codec() {
        // Encodes as a single "mimic_block" field holding the block's registry name. Decoding
        // looks the block up and hands it to getCtr.
        return BuiltInRegistries.BLOCK.byNameCodec().fieldOf("mimic_block").xmap(getCtr(), WorkplaceBlock::getMimicBlock);
    }

    /**
     * Subclasses override this so the codec rebuilds their own type instead of a plain
     * WorkplaceBlock.
     */
    protected Function<Block, ? extends WorkplaceBlock> getCtr() {
        return WorkplaceBlock::new;
    }

    public Block getMimicBlock() {
        return mimicBlock;
    }

    public WorkplaceBlock(Block mimicBlock) {
        // Light depends only on STATUS: OFF and READY give 0, STALLED gives 9 and WORKING gives
        // 13. Setting lightLevel here replaces whatever light level the full copy took from the
        // mimic.
        super(BlockBehaviour.Properties.ofFullCopy(mimicBlock).lightLevel(state -> switch (state.getValue(STATUS)) {
            case OFF, READY -> 0;
            case STALLED -> 9;
            case WORKING -> 13;
        }));
        this.mimicBlock = mimicBlock;
        // Newly placed blocks start in the OFF status.
        registerDefaultState(this.stateDefinition.any().setValue(STATUS, Status.OFF));
    }

    @Override
    protected void entityInside(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull Entity entity) {
        // When the mimic has no handler, the fallback is an empty lambda, so the call does
        // nothing.
        entityInsideMap.getOrDefault(mimicBlock, (s, l, p, e) -> {}).accept(state, level, pos, entity);
    }

    @Override
    public void animateTick(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull RandomSource random) {
        animateTickMap.getOrDefault(mimicBlock, (s, l, p, r) -> {}).accept(state, level, pos, random);
    }

    @Override
    public @NotNull ItemStack getCloneItemStack(@NotNull BlockState state, @NotNull HitResult target, @NotNull LevelReader level, @NotNull BlockPos pos, @NotNull Player player) {
        return mimicBlock.getCloneItemStack(state, target, level, pos, player);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(@NotNull BlockPos blockPos, @NotNull BlockState blockState) {
        return new WorkplaceBlockEntity(blockPos, blockState);
    }

    @Override
    protected @NotNull VoxelShape getShape(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos, @NotNull CollisionContext context) {
        // Uses the mimic's default state, so the shape never follows STATUS or any state the mimic
        // itself would vary.
        return mimicBlock.defaultBlockState().getShape(level, pos, context);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STATUS);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(@NotNull Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
        // Any other entity type gets no ticker. The cast to WorkplaceBlockEntity relies on this
        // type check.
        return type == ModBlockEntities.WORKPLACE.get() ?
                (lvl, pos, st, be) -> WorkplaceBlockEntity.serverTick(lvl, pos, st, (WorkplaceBlockEntity) be) :
                null;
    }

    public enum Status implements StringRepresentable {
        /**
         * These lowercase strings are the serialized values of the status property.
         */
        OFF("off"), STALLED("stalled"), WORKING("working"), READY("ready");

        private final String name;

        Status(String name) {
            this.name = name;
        }

        @Override
        public @NotNull String getSerializedName() {
            return name;
        }
    }
}
