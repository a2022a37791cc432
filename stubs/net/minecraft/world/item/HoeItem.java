// Stand-in for net.minecraft.world.item.HoeItem (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;

public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, Properties properties) { super(tier, BlockTags.MINEABLE_WITH_HOE, properties); }
    /**
     * This stub tills without playing a sound or damaging the hoe, both of which Minecraft's hoe
     * does.
     */
    public InteractionResult useOn(UseOnContext context) {
        BlockState tilled = context.getLevel().getBlockState(context.getClickedPos()).getToolModifiedState(context, ItemAbilities.HOE_TILL, false);
        if (tilled == null) return InteractionResult.PASS;
        context.getLevel().setBlock(context.getClickedPos(), tilled, 11);
        return InteractionResult.SUCCESS;
    }
}
