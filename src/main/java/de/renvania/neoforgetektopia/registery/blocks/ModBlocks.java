/*
 * Registers the mod's blocks under the villager_industries namespace. It also builds WORKPLACES,
 * which maps each vanilla block to the workplace block a structure swaps it for. registerWorkplace
 * fills that map as each static field is initialised, while registerBlock also registers a
 * BlockItem. The static block adds smoke effects for the furnace-type blocks. register must be
 * called with the mod event bus so the deferred entries are created.
 */
package de.renvania.neoforgetektopia.registery.blocks;

import de.renvania.neoforgetektopia.block.WorkplaceBlock;
import de.renvania.neoforgetektopia.registery.items.ModItems;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.jetbrains.annotations.NotNull;

public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("villager_industries");

    /// vanilla block -> the workplace block a structure turns it into
    public static final Map<Block, DeferredBlock<? extends WorkplaceBlock>> WORKPLACES = new HashMap<>();

    /**
     * Registered together with a block item, unlike the workplace blocks, which get no item here.
     */
    public static final DeferredBlock<FenceBlock> Guard_Post = registerBlock("guard_post",
            () -> new FenceBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS)));

    /**
     * Each workplace wraps the vanilla block it imitates. Blocks with a horizontal facing use
     * FacingWorkplaceBlock, while the cauldron below uses the plain class.
     */
    public static final DeferredBlock<FacingWorkplaceBlock> WORKPLACE_FURNACE = registerWorkplace("workplace_furnace",
            Blocks.FURNACE, () -> new FacingWorkplaceBlock(Blocks.FURNACE));
    public static final DeferredBlock<FacingWorkplaceBlock> WORKPLACE_SMOKER = registerWorkplace("workplace_smoker",
            Blocks.SMOKER, () -> new FacingWorkplaceBlock(Blocks.SMOKER));
    public static final DeferredBlock<FacingWorkplaceBlock> WORKPLACE_BLAST_FURNACE = registerWorkplace("workplace_blast_furnace",
            Blocks.BLAST_FURNACE, () -> new FacingWorkplaceBlock(Blocks.BLAST_FURNACE));
    public static final DeferredBlock<WorkplaceBlock> WORKPLACE_CAULDRON = registerWorkplace("workplace_cauldron",
            Blocks.CAULDRON, () -> new WorkplaceBlock(Blocks.CAULDRON));
    public static final DeferredBlock<FacingWorkplaceBlock> WORKPLACE_STONECUTTER = registerWorkplace("workplace_stonecutter",
            Blocks.STONECUTTER, () -> new FacingWorkplaceBlock(Blocks.STONECUTTER));

    static {
        // For each furnace-type block, the lambda adds smoke above a WORKING state on a one in
        // four chance per call, that is when nextInt(4) is 0.
        for (Block furnace : new Block[]{Blocks.FURNACE, Blocks.SMOKER, Blocks.BLAST_FURNACE}) {
            WorkplaceBlock.mapProperties(furnace, (state, level, pos, random) -> {
                if (state.getValue(WorkplaceBlock.STATUS) == WorkplaceBlock.Status.WORKING && random.nextInt(4) == 0) {
                    level.addParticle(ParticleTypes.SMOKE, pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, 0.0, 0.0, 0.0);
                }
            }, null);
        }
    }

    private static <T extends Block> DeferredBlock<T> registerBlock(String name, Supplier<T> block) {
        DeferredBlock<T> toReturn = BLOCKS.register(name, block);
        // The item supplier calls toReturn.get() only when the item is built, so the block must
        // already be registered by then.
        ModItems.ITEMS.register(name, () -> new BlockItem(toReturn.get(), new Item.Properties()));
        return toReturn;
    }

    private static <T extends WorkplaceBlock> DeferredBlock<T> registerWorkplace(String name, Block vanillaBlock, Supplier<T> block) {
        DeferredBlock<T> toReturn = BLOCKS.register(name, block);
        // Keyed by the vanilla block, so a second workplace for the same block would replace the
        // first in this map.
        WORKPLACES.put(vanillaBlock, toReturn);
        return toReturn;
    }

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }

    /// A workplace whose vanilla block faces a direction: keeps the {@code FACING} of the block it replaces
    public static class FacingWorkplaceBlock extends WorkplaceBlock {
        public FacingWorkplaceBlock(Block mimicBlock) {
            super(mimicBlock);
        }

        @Override
        protected Function<Block, ? extends WorkplaceBlock> getCtr() {
            // Overridden so the constructor handed out builds this subclass, whose states include
            // FACING, rather than a plain WorkplaceBlock.
            return FacingWorkplaceBlock::new;
        }

        @Override
        protected void createBlockStateDefinition(@NotNull StateDefinition.Builder<Block, BlockState> builder) {
            // The superclass properties are added first and FACING is appended, so every state of
            // this block carries a horizontal facing.
            super.createBlockStateDefinition(builder);
            builder.add(HorizontalDirectionalBlock.FACING);
        }
    }
}
