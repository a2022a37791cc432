// Stand-in for net.minecraft.world.item.context.BlockPlaceContext (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.hitResult());
        BlockPos clicked = context.getClickedPos();
        this.pos = context.getLevel().getBlockState(clicked).isAir() ? clicked : clicked.relative(context.getClickedFace());
    }

    public BlockPos getClickedPos() { return pos; }
    public net.minecraft.core.Direction getHorizontalDirection() { return getPlayer() == null ? net.minecraft.core.Direction.NORTH : net.minecraft.core.Direction.from2DDataValue((int) Math.floor(getPlayer().getYRot() / 90.0 + 0.5)); }
    /**
     * Only air is placeable here; the game also accepts replaceable blocks like tall grass.
     */
    public boolean canPlace() { return getLevel().getBlockState(pos).isAir(); }
}
