// Stand-in for net.minecraft.world.item.BlockItem (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.level.BlockEvent;

public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; }
    public Block getBlock() { return block; }

    public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        Level level = place.getLevel();
        BlockPos pos = place.getClickedPos();
        BlockState state = block.getStateForPlacement(place);
        if (!place.canPlace() || state == null) return InteractionResult.FAIL;
        if (level.isClientSide) return InteractionResult.SUCCESS;
        BlockState against = level.getBlockState(context.getClickedPos());
        BlockState previous = level.getBlockState(pos);
        // No placement sound is played, unlike Minecraft's BlockItem.
        level.setBlock(pos, state, 11);
        block.setPlacedBy(level, pos, state, place.getPlayer(), place.getItemInHand());
        BlockEvent.EntityPlaceEvent event = new BlockEvent.EntityPlaceEvent(BlockSnapshot.create(level.dimension(), level, pos), against, place.getPlayer());
        if (place.getPlayer() != null && NeoForge.EVENT_BUS.post(event).isCanceled()) {
            level.setBlock(pos, previous, 11);
            return InteractionResult.FAIL;
        }
        // The stack shrinks even for creative players; Minecraft's BlockItem consumes the item
        // only outside creative mode.
        place.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
