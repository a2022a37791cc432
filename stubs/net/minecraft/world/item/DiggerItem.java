// Stand-in for net.minecraft.world.item.DiggerItem (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem {
    private final TagKey<Block> blocks;
    public DiggerItem(Tier tier, TagKey<Block> blocks, Properties properties) { super(tier, properties); this.blocks = blocks; }
    /**
     * The tier is ignored here, so every tier counts as correct for every tagged block.
     */
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return state.is(blocks); }
}
