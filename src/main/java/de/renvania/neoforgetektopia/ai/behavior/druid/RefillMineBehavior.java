/*
 * Lets a druid fill air pockets around the tunnel of a village mine shaft. MineTarget keeps only
 * mine shafts where findHoles returns something, walks the druid to the tunnel's first block, and
 * stays valid while holes remain. The action scheduled at 60 picks one random hole and one block
 * from the weighted recipe list, places that block, and starts a 400-tick cooldown that
 * MineCooldown checks before any new start. findHoles is shared by the component filter, the
 * validity check and the action.
 */
package de.renvania.neoforgetektopia.ai.behavior.druid;

import de.renvania.neoforgetektopia.ai.behavior.AbstractVillagerBehavior;
import de.renvania.neoforgetektopia.ai.behavior.component.StructureTargetComponent;
import de.renvania.neoforgetektopia.ai.behavior.component.VillagerBehaviorComponent;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobAnimationType;
import de.renvania.neoforgetektopia.helper.RecipeHelper;
import de.renvania.neoforgetektopia.recipe.implement.druid.RefillMineRecipe;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.MineShaft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The druid refills the holes the miner left in the walls, floor and ceiling of the village mine shaft
 * with a block picked from the weighted {@code druid_refill} recipes
 */
public class RefillMineBehavior extends AbstractVillagerBehavior {

    /**
     * Same component instance that was passed to super, fetched again to read the chosen mine
     * shaft in the action.
     */
    private final MineTarget mineComponent = getComponent(MineTarget.class);

    public RefillMineBehavior() {
        super(new MineTarget(), new MineCooldown());
    }

    @Override
    protected VillageMobAnimationType animation() {
        return VillageMobAnimationType.PLACEHOLDER;
    }

    @Override
    protected void scheduleActions() {
        at(60L, (l, v) -> {
            // Holes are searched again here because they can have been filled or dug between the
            // start and this tick.
            List<BlockPos> holes = findHoles(l, mineComponent.getTargetStructure());
            if (holes.isEmpty()) {
                return;
            }
            // Picks one hole uniformly, so one run fills at most one block.
            BlockPos hole = holes.get(l.random.nextInt(holes.size()));

            // Draws one recipe by weight from the list built for this level and villager. If the
            // list is empty, nothing is placed, but the cooldown below still applies.
            RecipeHelper.generateWeightedMineRecipeList(l, v).getRandom(l.random).ifPresent(wrapper -> {
                RefillMineRecipe recipe = wrapper.data();
                BlockItem blockItem = recipe.getBlockResult();
                if (blockItem == null) {
                    return;
                }
                BlockState state = blockItem.getBlock().defaultBlockState();
                // Places the block's default state, so any block properties come out at their
                // defaults.
                l.setBlockAndUpdate(hole, state);
                l.sendParticles(ParticleTypes.HAPPY_VILLAGER, hole.getX() + 0.5, hole.getY() + 0.5, hole.getZ() + 0.5, 10, 0.4, 0.4, 0.4, 0.0);
                l.playSound(null, hole, SoundEvents.STONE_PLACE, SoundSource.BLOCKS, 1f, 1f);
                v.rewardXP(recipe.getXpReward());
                v.addExhaustion(recipe.getFoodCost());
            });
            // Outside the recipe branch: a run that found holes always starts the 400-tick
            // cooldown, even with no recipe drawn or no block result.
            v.getBrain().setMemoryWithExpiry(ModMemoryModules.HAS_COOLDOWN_MINE.get(), true, 400L);
        }, true);

        // Follows the action at 60, ending the run at 80.
        haltAt(80L);
    }

    /// Air next to the tunnel: its side walls (both blocks high), the floor below and the ceiling above
    public static List<BlockPos> findHoles(ServerLevel level, Structure structure) {
        // An empty list means nothing to do: callers treat this the same as a shaft with no holes.
        List<BlockPos> holes = new ArrayList<>();
        if (!(structure instanceof MineShaft mine) || !mine.isValid()) {
            return holes;
        }

        Direction direction = mine.getDirection();
        AABB box = mine.getBoundBox();
        // Walks the tunnel one block at a time from the door along its direction, from 1 to
        // getLength, so the door block itself is never checked.
        for (int i = 1; i <= mine.getLength(); i++) {
            BlockPos feet = mine.getDoor().relative(direction, i);
            // Tunnel steps whose block centre lies outside the shaft's bounding box are skipped,
            // so the search stays inside the structure.
            if (!box.contains(Vec3.atCenterOf(feet))) {
                continue;
            }
            // The tunnel is two blocks high, so the ceiling is two above the feet. With the four
            // side blocks below, each step checks six spots. For example, a length of 5 checks at
            // most 30 spots.
            List<BlockPos> around = new ArrayList<>(List.of(feet.below(), feet.above(2)));
            for (Direction side : new Direction[]{direction.getClockWise(), direction.getCounterClockWise()}) {
                around.add(feet.relative(side));
                around.add(feet.above().relative(side));
            }
            for (BlockPos pos : around) {
                // Only air counts as a hole. Any other block, liquid included, is left alone.
                if (level.getBlockState(pos).isAir()) {
                    holes.add(pos);
                }
            }
        }
        return holes;
    }

    /// Targets only the village mine shafts that have holes to refill
    private static class MineTarget extends StructureTargetComponent {
        MineTarget() {
            super(StructureTypeEnum.MINESHAFT);
        }

        @Override
        public boolean collectData(ServerLevel level, VillageMob villager) {
            // Filters the list the parent fills, dropping every mine shaft with no holes. The
            // result is true only if some shaft is left.
            super.collectData(level, villager);
            STRUCTURE_DATA.removeIf(structure -> findHoles(level, structure).isEmpty());
            return !STRUCTURE_DATA.isEmpty();
        }

        /// a mine shaft keeps no floor list: walk into the first block of its tunnel
        @Override
        public void pathToTarget(ServerLevel level, VillageMob villager) {
            // One block into the tunnel from the door, the same spot as the first step in
            // findHoles.
            villager.pathfindTo(targetStructure.getDoor().relative(targetStructure.getDirection()));
        }

        @Override
        public boolean checkValid(ServerLevel level, VillageMob villager) {
            // Stops the run once the chosen mine shaft has no holes left.
            return super.checkValid(level, villager) && !findHoles(level, targetStructure).isEmpty();
        }

        Structure getTargetStructure() {
            return targetStructure;
        }
    }

    /**
     * Adds no data of its own. It only makes the missing HAS_COOLDOWN_MINE memory a start
     * condition.
     */
    private static class MineCooldown implements VillagerBehaviorComponent {
        @Override
        public boolean collectData(ServerLevel level, VillageMob villager) {
            return true;
        }

        @Override
        public void commitDefaults(ServerLevel level, VillageMob villager) {
        }

        @Override
        public boolean checkValid(ServerLevel level, VillageMob villager) {
            return true;
        }

        @Override
        public Map<MemoryModuleType<?>, MemoryStatus> requiredMemories() {
            return Map.of(ModMemoryModules.HAS_COOLDOWN_MINE.get(), MemoryStatus.VALUE_ABSENT);
        }
    }
}
