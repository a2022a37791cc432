/*
 * Replants a sapling at a remembered tree position that is now air and reachable, provided the mob
 * carries the replant recipe's result item. On start, the first matching inventory stack goes into
 * the main hand. At time 40 the recipe is assembled from the mob's inventory, and its result must
 * be a block item. Its default state is placed if the spot is still empty and the block can
 * survive there. A failed placement check forgets the target and stops early; otherwise the
 * behavior halts at 60.
 */
package de.renvania.neoforgetektopia.ai.behavior.lumber;

import de.renvania.neoforgetektopia.ai.behavior.AbstractVillagerBehavior;
import de.renvania.neoforgetektopia.ai.behavior.component.BlockRecipeMemoryComponent;
import de.renvania.neoforgetektopia.ai.behavior.component.TargetComponent;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobAnimationType;
import de.renvania.neoforgetektopia.helper.AABBHelper;
import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.implement.lumber.ReplantTreeRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

public class ReplantTreeBehavior extends AbstractVillagerBehavior {

    protected final BlockRecipeMemoryComponent targetComponent = getComponent(BlockRecipeMemoryComponent.class);

    public ReplantTreeBehavior() {
        // The first lambda accepts a remembered position only if it is air and pathable. The last
        // one requires some usable inventory stack to match the recipe's result item, so the mob
        // must carry a sapling.
        super(new BlockRecipeMemoryComponent(ModRecipeTypes.REPLANT_TREE_RECIPE.get(),
                ModMemoryModules.REGISTERED_TREES.get(),
                (l, v, m) -> l.getBlockState(m.pos()).isAir() && v.canPathfindTo(m.pos()),
                (p1, p2, p3) -> false, (l, v, r) -> v.getUsableInv()
                        .stream().anyMatch(stack -> stack.is(((ReplantTreeRecipe) r).getResult().getItem()))));
    }


    @Override
    protected void whenStarting(ServerLevel l, VillageMob v) {
        // Equips the stack that findSapling returns, which is EMPTY when no usable stack matches.
        v.putItemInHand(findSapling(l, v), InteractionHand.MAIN_HAND);
    }

    @Override
    protected VillageMobAnimationType animation() {
        return VillageMobAnimationType.PLANTING_SAPLING;
    }

    @Override
    protected void scheduleActions() {

        // Runs once at 40; if no recipe resolves at that moment, nothing is placed and no XP or
        // food cost is charged.
        at(40L, (l, v) -> targetComponent.getRecipe(l, v).ifPresent(r -> {
            final Item item = r.assemble(VillagerInput.inventoryOf(v), l.registryAccess()).getItem();

            if (item instanceof BlockItem blockItem) {
                final BlockState newSapling = blockItem.getBlock().defaultBlockState();
                final BlockPos target = targetComponent.getTarget().pos();

                // Rechecks the spot, because it may have been filled or lost its support since the
                // target was chosen.
                if (!canPlant(l, target, newSapling)) {
                    targetComponent.forgetTarget(v);
                    doStop(l, v, l.getGameTime());
                    return;
                }

                l.setBlockAndUpdate(target, newSapling);
                // Emits the placement game event and the grass sound, then pays XP and food cost
                // only for a successful plant.
                l.gameEvent(GameEvent.BLOCK_PLACE, target, GameEvent.Context.of(v, newSapling));
                l.playSound(null, target, SoundEvents.GRASS_PLACE, SoundSource.BLOCKS, 1f, 1f);
                v.rewardXP(r.getXpReward());
                v.addExhaustion(r.getFoodCost());
            } else {
                // A result with no block form cannot be placed, so this fails with an exception
                // instead of silently skipping.
                throw new IllegalStateException("Provided sapling has no block equivalent");
            }
        }), true);

        haltAt(60L);
    }

    @Override
    protected void drawDebugTarget(ServerLevel level, VillageMob villageMob, TargetComponent target) {
        AABBHelper.showTarget(level, villageMob, targetComponent.getTarget().pos().below(), () -> ParticleTypes.COMPOSTER);
    }

    private ItemStack findSapling(ServerLevel l, VillageMob v) {
        // Throws NoSuchElementException when no recipe resolves, so starting needs the component's
        // recipe to exist.
        final VillageMobRecipe recipe = targetComponent.getRecipe(l, v).orElseThrow();

        // Returns the first usable stack that matches the recipe's result item, or
        // ItemStack.EMPTY.
        return v.getUsableInv().stream()
                .filter(stack -> stack.is(((ReplantTreeRecipe) recipe).getResult().getItem()))
                .findFirst()
                .orElse(ItemStack.EMPTY);
    }

    private boolean canPlant(ServerLevel l, BlockPos target, BlockState sapling) {
        // Both conditions must hold: the spot is empty, and the sapling's survival rule passes,
        // for example suitable soil below.
        return l.isEmptyBlock(target) && sapling.canSurvive(l, target);
    }
}
