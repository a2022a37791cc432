/*
 * Static helpers shared by village code: a breadth-first flood fill over block positions, priority
 * numbering for brain behaviours, POI ticket release, standing-spot checks, village lookup and a
 * poof particle effect. traverseCollect is the core; it takes a passable test and a neighbour
 * function such as cubicNeighbourProvider (26 cells) or adjacentNeighbourProvider (6 faces).
 * findWalkableAway relies on canWalkInto to pick a spot a mob can stand on. findNearestVillage
 * reads the level's cached village data.
 */
package de.renvania.neoforgetektopia.helper;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.structures.villages.Village;
import de.renvania.neoforgetektopia.structures.villages.VillageSavedData;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathComputationType;

public class Util {

    @FunctionalInterface
    public interface AnimateTick {
        void accept(BlockState state, Level level, BlockPos pos, RandomSource random);
    }

    @FunctionalInterface
    public interface EntityInside {
        void accept(BlockState state, Level level, BlockPos pos, Entity entity);
    }

    /// Breadth-first walk from {@code start} through passable positions, in visit order (the last is the furthest)
    public static List<BlockPos> traverseCollect(BlockPos start, Predicate<BlockPos> passable,
                                                 Function<BlockPos, ? extends Iterable<BlockPos>> neighbours) {
        // Collecting with the passable test itself means border cells that fail it are visited but
        // never returned. Because abort never fires, the whole connected region is walked. If
        // start itself fails the test, the result is empty.
        return traverseCollect(start, passable, neighbours, passable, pos -> false);
    }

    /// Breadth-first walk from {@code start} through passable positions; every reached position (passable or the
    /// border around them) is offered to {@code collect}. The walk stops early once {@code abort} holds.
    public static List<BlockPos> traverseCollect(BlockPos start, Predicate<BlockPos> passable,
                                                 Function<BlockPos, ? extends Iterable<BlockPos>> neighbours,
                                                 Predicate<BlockPos> collect, Predicate<BlockPos> abort) {
        List<BlockPos> collected = new ArrayList<>();
        Set<BlockPos> seen = new HashSet<>();
        Queue<BlockPos> queue = new ArrayDeque<>();
        // Every position is stored with immutable() before it goes into the seen set, since a
        // mutable key that later changes would break the set.
        BlockPos first = start.immutable();
        seen.add(first);
        queue.add(first);
        while (!queue.isEmpty()) {
            BlockPos pos = queue.poll();
            // Passability is tested before collect and abort, so a border cell can still be
            // collected or end the walk; the continue below only stops it from being expanded.
            boolean canPass = passable.test(pos);
            if (collect.test(pos)) {
                collected.add(pos);
            }
            // abort is checked after collecting, so the position that ends the walk is in the
            // result whenever collect accepts it.
            if (abort.test(pos)) {
                break;
            }
            if (!canPass) {
                continue;
            }
            for (BlockPos next : neighbours.apply(pos)) {
                BlockPos immutable = next.immutable();
                // seen.add returns false for a position already queued, so each position is tested
                // at most once. Without this, two passable neighbours would queue each other
                // forever.
                if (seen.add(immutable)) {
                    queue.add(immutable);
                }
            }
        }
        return collected;
    }

    /**
     * All 26 cells of the 3x3x3 cube around pos, skipping pos itself; the diagonal steps let a
     * walk cross edges and corners.
     */
    public static List<BlockPos> cubicNeighbourProvider(BlockPos pos) {
        List<BlockPos> result = new ArrayList<>(26);
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    if (x != 0 || y != 0 || z != 0) {
                        result.add(pos.offset(x, y, z));
                    }
                }
            }
        }
        return result;
    }

    /**
     * The six face neighbours in Direction order: down, up, north, south, west, east.
     */
    public static List<BlockPos> adjacentNeighbourProvider(BlockPos pos) {
        List<BlockPos> result = new ArrayList<>(6);
        for (Direction direction : Direction.values()) {
            result.add(pos.relative(direction));
        }
        return result;
    }

    /// What breaking the block with {@code tool} would drop, without breaking it
    public static List<ItemStack> getDropsSimulated(ServerLevel level, BlockPos pos, BlockState state, ItemStack tool, VillageMob villager) {
        // Block.getDrops runs the block's loot with the villager as breaker and the given tool, so
        // tool enchantments count while the block stays in the world.
        return Block.getDrops(state, level, pos, level.getBlockEntity(pos), villager, tool);
    }

    public static <E> ImmutableList<Pair<Integer, ? extends BehaviorControl<? super E>>> createPriorityPairs(
            int priority, ImmutableList<? extends BehaviorControl<? super E>> behaviors) {
        ImmutableList.Builder<Pair<Integer, ? extends BehaviorControl<? super E>>> builder = ImmutableList.builder();
        // Numbers behaviours consecutively in list order: priority 5 with three behaviours gives
        // 5, 6 and 7.
        int current = priority;
        for (BehaviorControl<? super E> behavior : behaviors) {
            builder.add(Pair.of(current++, behavior));
        }
        return builder.build();
    }

    /// Poof particles around the entity; {@code discard} removes it afterwards (the old mob of a conversion)
    public static void makeEntityPoof(Entity entity, boolean discard) {
        // Particles are sent only on a server level, centred at half the bounding box height with
        // a spread of half its width and height. On a client level nothing is shown, but discard
        // still runs.
        if (entity.level() instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.POOF, entity.getX(), entity.getY() + entity.getBbHeight() / 2, entity.getZ(),
                    20, entity.getBbWidth() / 2, entity.getBbHeight() / 2, entity.getBbWidth() / 2, 0.02);
        }
        if (discard) {
            entity.discard();
        }
    }

    /// Releases a ticket of the POI at {@code pos}, only if one is taken
    public static void safeReleasePoi(ServerLevel level, BlockPos pos) {
        PoiManager manager = level.getPoiManager();
        manager.getType(pos).ifPresent(type -> {
            // Fewer free tickets than maxTickets means at least one ticket is held; a fully free
            // POI is left alone, and a position without a POI is ignored.
            if (manager.getFreeTickets(pos) < type.value().maxTickets()) {
                manager.release(pos);
            }
        });
    }

    /// Whether a mob can stand at {@code pos}: room for its body and solid ground below
    public static boolean canWalkInto(ServerLevel level, BlockPos pos) {
        // The block at pos and the one above must both be open for land pathing (two blocks of
        // room), and the block below must not be, so there is something to stand on.
        return level.getBlockState(pos).isPathfindable(PathComputationType.LAND)
                && level.getBlockState(pos.above()).isPathfindable(PathComputationType.LAND)
                && !level.getBlockState(pos.below()).isPathfindable(PathComputationType.LAND);
    }

    /// The village {@code pos} lies in, else the one whose townhall door is nearest within {@code maxDistance}
    public static Optional<Village> findNearestVillage(ServerLevel level, BlockPos pos, double maxDistance) {
        VillageSavedData data = VillageSavedData.getCached(level);
        Optional<Village> inside = data.isBlockInsideAnyVillage(pos);
        if (inside.isPresent()) {
            return inside;
        }
        Village nearest = null;
        // Distances are compared squared, so maxDistance 10 allows a door up to 100 in distSqr.
        // Because the test is <=, a later village at equal distance replaces an earlier one. With
        // no door in range, the result is empty.
        double best = maxDistance * maxDistance;
        for (Village village : data.getAllVillages().values()) {
            double distance = village.getTownhall().getDoor().distSqr(pos);
            if (distance <= best) {
                best = distance;
                nearest = village;
            }
        }
        return Optional.ofNullable(nearest);
    }

    /// A position a mob can stand on, about {@code distance} blocks from {@code from}, heading away from {@code center}
    public static BlockPos findWalkableAway(ServerLevel level, BlockPos from, BlockPos center, int distance) {
        double dx = from.getX() - center.getX();
        double dz = from.getZ() - center.getZ();
        double length = Math.sqrt(dx * dx + dz * dz);
        // When from and center are less than a block apart horizontally there is no usable
        // direction, so a random unit vector is drawn instead.
        if (length < 1) {
            double angle = level.getRandom().nextDouble() * Math.PI * 2;
            dx = Math.cos(angle);
            dz = Math.sin(angle);
            length = 1;
        }
        // The horizontal offset is normalised and scaled, and Y stays at from's height. Example:
        // from (10,64,0), center (0,64,0) and distance 8 give dx 10, length 10 and target
        // (18,64,0).
        BlockPos target = BlockPos.containing(from.getX() + dx / length * distance, from.getY(), from.getZ() + dz / length * distance);
        // Searches up to 16 blocks up and down, trying above before below at each step, so the
        // nearest standing spot wins; at dy 0 both checks test target itself.
        for (int dy = 0; dy <= 16; dy++) {
            if (canWalkInto(level, target.above(dy))) {
                return target.above(dy);
            }
            if (canWalkInto(level, target.below(dy))) {
                return target.below(dy);
            }
        }
        // When no standing spot is found, target is returned unchecked, so the result may not be a
        // place a mob can stand.
        return target;
    }
}
