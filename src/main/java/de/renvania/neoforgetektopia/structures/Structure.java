/*
 * Models a room whose single entrance is a door block, and rebuilds its shape by walking outward
 * from the tile in front of the door. Each validation finds the floor tiles, the bounding box and
 * a checksum of the positions and block states it visits. A changed checksum converts vanilla
 * blocks into workplace blocks and clears the cached ticket capacity. Tickets are slots that
 * callers take and release against that capacity, where -1 means unlimited. tick repeats
 * validation, the particle display and the subclass's block-of-interest scan.
 */
package de.renvania.neoforgetektopia.structures;

import de.renvania.neoforgetektopia.Config;
import de.renvania.neoforgetektopia.block.WorkplaceBlock;
import de.renvania.neoforgetektopia.helper.AABBHelper;
import de.renvania.neoforgetektopia.helper.Util;
import de.renvania.neoforgetektopia.registery.blocks.ModBlocks;
import de.renvania.neoforgetektopia.registery.custom.StructureRegistry;
import de.renvania.neoforgetektopia.structures.api.AbstractStructureType;
import de.renvania.neoforgetektopia.structures.villages.VillageSavedData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.registries.DeferredBlock;

public abstract class Structure {
    /**
     * Reset on each validation; also cleared by the traversal when it reaches a position 25 or
     * more blocks from the door.
     */
    protected boolean isValid = false;
    /**
     * Starts as the door's block alone and only widens after a successful validation, so an
     * invalid structure keeps its previous box.
     */
    protected AABB boundBox;
    protected final BlockPos doorPos;
    protected final ServerLevel level;
    protected final Direction direction;
    /**
     * Tiles an entity could stand on: passable itself and above, solid below, with no block entity
     * underneath.
     */
    protected List<BlockPos> floor;

    private int usedTickets = 0;
    /**
     * Order-independent sum over visited positions, so it can only change when a visited position
     * or its state changes.
     */
    private long checksum = 0L;
    /**
     * Null means stale; filled lazily by getTicketCapacity.
     */
    private Integer capacityCache;

    public Structure(BlockPos door, ServerLevel level) {
        this.doorPos = door;
        this.level = level;
        this.floor = new ArrayList<>();
        this.boundBox = new AABB(this.doorPos);
        // The door's block must have a horizontal facing, because direction decides where the walk
        // starts.
        this.direction = level.getBlockState(door).getValue(BlockStateProperties.HORIZONTAL_FACING);

        // Validation runs before the block scan so that floor and bounds are already filled when
        // subclasses inspect them.
        validateStructure();
        checkForBlocksOfInterest();
    }

    public final void setUsedTickets(int amount) {
        // Clamps negative input, so -2 is stored as 0.
        usedTickets = Math.max(0, amount);
    }

    public final int getFreeTickets() {
        // With capacity 5 and 2 used this returns 3; unlimited capacity returns -1 instead of a
        // count.
        return getTicketCapacity() == -1 ? -1 : getTicketCapacity() - usedTickets;
    }

    protected int computeCapacity() {
        return -1; // unbegrenzt
    }

    protected final void refreshCapacity() {
        this.capacityCache = null;
    }

    public final int getTicketCapacity() {
        if (capacityCache == null) {
            capacityCache = computeCapacity();
        }
        return capacityCache;
    }

    public final boolean hasFreeTickets() {
        int capacity = getTicketCapacity();
        return capacity == -1 || usedTickets < capacity;
    }

    public final boolean hasTooManyTickets() {
        int capacity = getTicketCapacity();
        // True when capacity dropped below usage, for example capacity 2 with 3 tickets held.
        return capacity != -1 && usedTickets > capacity;
    }

    public final boolean takeTicket() {
        if (!hasFreeTickets()) return false;
        usedTickets++;
        // Marks village data dirty so the new count is saved.
        VillageSavedData.getCached(getLevel()).setDirty();
        return true;
    }

    public final void releaseTicket() {
        // Never goes below zero, so an extra release does nothing.
        if (usedTickets <= 0) return;
        usedTickets--;
        VillageSavedData.getCached(getLevel()).setDirty();
    }

    public boolean validateDoor() {
        return level.getBlockState(doorPos).hasProperty(BlockStateProperties.HORIZONTAL_FACING);
    }

    public void validateStructure() {
        BlockPos.MutableBlockPos min = new BlockPos.MutableBlockPos(doorPos.getX(), doorPos.getY(), doorPos.getZ());
        BlockPos.MutableBlockPos max = new BlockPos.MutableBlockPos(doorPos.getX(), doorPos.getY(), doorPos.getZ());

        // The entrance needs an open or carpeted tile in front of the door and air above it, or
        // the structure is invalid from the start.
        isValid = (level.getBlockState(doorPos.relative(direction)).isAir() ||
                level.getBlockState(doorPos.relative(direction)).is(BlockTags.WOOL_CARPETS)) &&
                        level.getBlockState(doorPos.relative(direction).above()).isAir();

        long oldChecksum = checksum;
        // The checksum is rebuilt from zero and compared with oldChecksum afterwards.
        checksum = 0L;

        floor = validateCollectUsing(pos -> {
            // Bounds grow for every visited position, not only for accepted floor tiles.
            min.set(BlockPos.min(min, pos));
            max.set(BlockPos.max(max, pos));

            BlockState state = level.getBlockState(pos);
            checksum += pos.hashCode() * 31L + state.hashCode();

            return state.isPathfindable(PathComputationType.LAND)
                    && level.getBlockState(pos.above()).isPathfindable(PathComputationType.LAND)
                    && !level.getBlockState(pos.below()).isPathfindable(PathComputationType.LAND)
                    && level.getBlockEntity(pos.below()) == null;
        });

        // Whole-block box spanning min to max, for example door (0,64,0) and farthest tile
        // (3,65,4) span x 0..4, y 64..66, z 0..5.
        if (isValid) this.boundBox = AABB.encapsulatingFullBlocks(min, max);

        if (oldChecksum != checksum) {
            onChangeDetected();
        }
    }

    protected List<BlockPos> validateCollectUsing(Predicate<BlockPos> collector) {
        return Util.traverseCollect(
                this.doorPos.relative(this.direction),
                pos -> {
                    // Leaving the 25-block radius from the door invalidates the structure, and the
                    // last argument reports true once that happens.
                    if (!pos.closerThan(this.doorPos, 25D)) this.isValid = false;
                    BlockState state = level.getBlockState(pos);
                    // Only air and carpet count as open space for the walk.
                    return state.isAir() || state.is(BlockTags.WOOL_CARPETS);
                },
                Util::adjacentNeighbourProvider,
                collector,
                pos -> !this.isValid);
    }

    protected Map<ResourceKey<PoiType>, List<BlockPos>> getPOITypes() {
        PoiManager manager = level.getPoiManager();
        // Groups interior positions with a point of interest by their type key and throws if a
        // type has no registered key.
        return validateCollectUsing(pos -> manager.getType(pos).isPresent()).stream()
                .collect(Collectors.groupingBy(pos -> manager.getType(pos).orElseThrow().unwrapKey().orElseThrow()));
    }

    public boolean isValid() { return isValid; }
    public AABB getBoundBox() { return boundBox; }
    public BlockPos getDoor() { return doorPos; }
    public List<BlockPos> getFloor() { return floor; }
    public ServerLevel getLevel() { return level; }

    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        // Returns null when there is no door or the type is unregistered, so callers must handle a
        // missing tag.
        if (getDoor() == null) return null;
        ResourceLocation key = StructureRegistry.STRUCTURE_REGISTRY.getKey(getType());
        if (key == null) return null;
        tag.putString("Type", key.toString());
        if (getLevel() != null) {
            // Dimension is written only when a level is present.
            tag.putString("Dimension", getLevel().dimension().location().toString());
        }
        tag.put("Door", NbtUtils.writeBlockPos(getDoor()));
        tag.putInt("UsedTickets", usedTickets);
        return tag;
    }

    public void showBounding() {
        if (isValid) {
            if (Config.debugMode) {
                AABBHelper.spawnParticlesAlongAABB(level, getBoundBox(), () -> ParticleTypes.COMPOSTER);
            }
        } else {
            AABBHelper.spawnParticlesAlongAABB(level, getBoundBox(), () -> ParticleTypes.FLAME);
        }
    }

    public abstract AbstractStructureType getType();

    public void checkForBlocksOfInterest() {}

    public void unregister() {}

    public Direction getDirection() { return direction; }

    protected void onChangeDetected() {
        // Workplaces are swapped before the capacity is cleared, so the next computeCapacity sees
        // the converted blocks.
        applyWorkplaces();
        refreshCapacity();
    }

    private void applyWorkplaces() {
        if (!this.isValid) return;
        this.validateCollectUsing(pos -> {
            BlockState potentialWorkplaceState = level.getBlockState(pos);
            DeferredBlock<? extends WorkplaceBlock> workplaceDeferred = ModBlocks.WORKPLACES.get(potentialWorkplaceState.getBlock());
            // Blocks without a workplace mapping are left untouched.
            if (workplaceDeferred == null) return false;
            BlockState newState = workplaceDeferred.get().defaultBlockState();
            if (potentialWorkplaceState.hasProperty(HorizontalDirectionalBlock.FACING)) {
                // Keeps the original block's facing so the replacement points the same way.
                newState = newState.setValue(HorizontalDirectionalBlock.FACING, potentialWorkplaceState.getValue(HorizontalDirectionalBlock.FACING));
            }
            level.setBlock(pos, newState, Block.UPDATE_ALL);
            // Returns false so nothing is collected; the walk is used only for its block
            // replacements.
            return false;
        });
    }

    public void tick() {
        validateStructure();
        showBounding();
        checkForBlocksOfInterest();
    }
}
