// Stand-in for PoiManager (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.village.poi;

import java.util.*;
import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;

public class PoiManager {
    private final Map<BlockPos, PoiRecord> records = new LinkedHashMap<>();

    /**
     * Re-adding a position always replaces its record and tickets; the game keeps it when the type
     * matches.
     */
    public void add(BlockPos pos, Holder<PoiType> type) { records.put(pos.immutable(), new PoiRecord(pos, type)); }
    public void remove(BlockPos pos) { records.remove(pos); }

    public Stream<PoiRecord> getInRange(Predicate<Holder<PoiType>> type, BlockPos center, int radius, Occupancy occupancy) {
        double r2 = (double) radius * radius;
        return new ArrayList<>(records.values()).stream()
                .filter(r -> r.getPos().distSqr(center) <= r2 && type.test(r.getPoiType()) && occupancy.test.test(r));
    }

    public Stream<BlockPos> findAll(Predicate<Holder<PoiType>> type, Predicate<BlockPos> pos, BlockPos center, int radius, Occupancy occupancy) {
        return getInRange(type, center, radius, occupancy).map(PoiRecord::getPos).filter(pos);
    }

    public Optional<BlockPos> findClosest(Predicate<Holder<PoiType>> type, BlockPos center, int radius, Occupancy occupancy) {
        return findAll(type, p -> true, center, radius, occupancy).min(Comparator.comparingDouble(p -> p.distSqr(center)));
    }

    public Optional<BlockPos> take(Predicate<Holder<PoiType>> type, BiPredicate<Holder<PoiType>, BlockPos> pos, BlockPos center, int radius) {
        Optional<PoiRecord> found = getInRange(type, center, radius, Occupancy.HAS_SPACE).filter(r -> pos.test(r.getPoiType(), r.getPos()))
                .min(Comparator.comparingDouble(r -> r.getPos().distSqr(center)));
        found.ifPresent(PoiRecord::acquireTicket);
        return found.map(PoiRecord::getPos);
    }

    public Optional<BlockPos> getRandom(Predicate<Holder<PoiType>> type, Predicate<BlockPos> pos, Occupancy occupancy, BlockPos center, int radius, RandomSource random) {
        List<BlockPos> all = findAll(type, pos, center, radius, occupancy).toList();
        return all.isEmpty() ? Optional.empty() : Optional.of(all.get(random.nextInt(all.size())));
    }

    public boolean release(BlockPos pos) {
        PoiRecord record = records.get(pos);
        return record != null && record.releaseTicket();
    }

    public int getFreeTickets(BlockPos pos) { return records.containsKey(pos) ? records.get(pos).getFreeTickets() : 0; }

    public boolean exists(BlockPos pos, Predicate<Holder<PoiType>> type) {
        PoiRecord record = records.get(pos);
        return record != null && type.test(record.getPoiType());
    }

    public boolean existsAtPosition(ResourceKey<PoiType> key, BlockPos pos) { return exists(pos, h -> h.is(key)); }

    public Optional<Holder<PoiType>> getType(BlockPos pos) { return Optional.ofNullable(records.get(pos)).map(PoiRecord::getPoiType); }

    public enum Occupancy {
        HAS_SPACE(PoiRecord::hasSpace), IS_OCCUPIED(PoiRecord::isOccupied), ANY(r -> true);
        final Predicate<PoiRecord> test;

        Occupancy(Predicate<PoiRecord> test) { this.test = test; }
    }
}
