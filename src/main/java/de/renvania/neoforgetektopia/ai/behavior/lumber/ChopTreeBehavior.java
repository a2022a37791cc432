/*
 * Drives a lumber mob to chop down a remembered tree. The component picks a remembered position
 * that still holds a log the mob can reach. A repeating step then mines one connected log at a
 * time and charges the replant recipe's food cost and XP for each log broken. When a log at the
 * target's height is mined, the target is written back to the tree memory together with the
 * recipe's first input item, and mining the target log itself ends the behavior.
 */
package de.renvania.neoforgetektopia.ai.behavior.lumber;

import de.renvania.neoforgetektopia.ai.behavior.AbstractVillagerBehavior;
import de.renvania.neoforgetektopia.ai.behavior.component.BlockRecipeMemoryComponent;
import de.renvania.neoforgetektopia.ai.behavior.component.TargetComponent;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobAnimationType;
import de.renvania.neoforgetektopia.helper.AABBHelper;
import de.renvania.neoforgetektopia.helper.Util;
import de.renvania.neoforgetektopia.recipe.implement.lumber.ReplantTreeRecipe;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;

public class ChopTreeBehavior extends AbstractVillagerBehavior {

    /**
     * Field initializers run after the super constructor, so this lookup sees the component built
     * there.
     */
    private final BlockRecipeMemoryComponent targetComponent = getComponent(BlockRecipeMemoryComponent.class);

    public ChopTreeBehavior() {
        // The first lambda accepts a remembered position only while a log stands there and the mob
        // can path to it; the other two lambdas return a constant false and a constant true.
        super(new BlockRecipeMemoryComponent(ModRecipeTypes.REPLANT_TREE_RECIPE.get(),
                ModMemoryModules.REGISTERED_TREES.get(),
                (l, v, m) -> l.getBlockState(m.pos()).is(BlockTags.LOGS) && v.canPathfindTo(m.pos()),
                (p1, p2, p3) -> false, (l, v, r) -> true));
    }

    @Override
    protected void whenStarting(ServerLevel l, VillageMob v) {
        v.takeBestTool();
    }

    @Override
    protected VillageMobAnimationType animation() {
        return VillageMobAnimationType.CHOPPING;
    }

    @Override
    protected void scheduleActions() {
        every(40L, (l, v) -> {
            final BlockPos targetLog = targetComponent.getTarget().pos();
            // Falls back to DUMMY when no recipe matches, so the cost, reward and input lookups
            // below still have an object to read.
            final ReplantTreeRecipe recipe =
                    (ReplantTreeRecipe) targetComponent.getRecipe(l, v).orElse(ReplantTreeRecipe.DUMMY);

            // the furthest connected log is chopped first, so the trunk base goes last
            final BlockPos farLog = Util.traverseCollect(targetLog,
                    pos -> l.getBlockState(pos).is(BlockTags.LOGS), Util::cubicNeighbourProvider)
                    .getLast();

            // If mining fails, nothing is charged or recorded, and the next run retries with a
            // fresh traversal.
            if (!v.mineBlock(l, farLog)) {
                return;
            }
            v.addExhaustion(recipe.getFoodCost());
            v.rewardXP(recipe.getXpReward());

            // A mined log on the target's level means the base has been reached. For example, with
            // the target at y 64, a farLog at y 64 records the tree, while a farLog at y 66 skips
            // this block.
            if (farLog.getY() == targetLog.getY()) {
                final Optional<Map<GlobalPos, ItemStack>> list =
                        v.getBrain().getMemory(ModMemoryModules.REGISTERED_TREES.get());
                // Copies the stored map, or starts an empty one when the memory is absent, so the
                // update writes a new map instead of changing the held one.
                final Map<GlobalPos, ItemStack> map = new HashMap<>(list.orElseGet(HashMap::new));
                map.put(GlobalPos.of(l.dimension(), targetLog), recipe.getInputItem().getItems()[0]);
                v.getBrain().setMemory(ModMemoryModules.REGISTERED_TREES.get(), map);

                // The tree is finished only when the traversal's last log is the target itself;
                // another log on the same level records the tree again but chopping goes on.
                if (farLog.equals(targetLog)) {
                    doStop(l, v, l.getGameTime());
                }
            }

        }, true);
    }

    @Override
    protected void drawDebugTarget(ServerLevel level, VillageMob villageMob, TargetComponent target) {
        AABBHelper.showTarget(level, villageMob, targetComponent.getTarget().pos(), () -> ParticleTypes.SMALL_FLAME);
    }
}
