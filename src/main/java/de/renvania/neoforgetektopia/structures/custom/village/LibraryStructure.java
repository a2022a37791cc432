/*
 * A village structure of the library type that reports ModStructures.LIBRARY and registers
 * bookshelves as points of interest. checkForBlocksOfInterest scans the structure's bounding box
 * and makes each block in the bookshelves tag a LIBRARY_SHELF POI. Any other POI at that spot is
 * removed first, and shelves already registered are left as they are.
 */
package de.renvania.neoforgetektopia.structures.custom.village;

import de.renvania.neoforgetektopia.registery.blocks.ModStructures;
import de.renvania.neoforgetektopia.registery.entity.brain.ModPOI;
import de.renvania.neoforgetektopia.structures.api.AbstractStructureType;
import de.renvania.neoforgetektopia.structures.custom.VillageStructure;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.Tags;

public class LibraryStructure extends VillageStructure
{
    public LibraryStructure(BlockPos door, ServerLevel level, UUID player)
    {
        this(door, level, player, true);
    }

    public LibraryStructure(BlockPos door, ServerLevel level)
    {
        this(door, level, null, false);
    }

    public LibraryStructure(BlockPos door, ServerLevel level, UUID player, boolean saveSelf)
    {
        super(door, level, player, saveSelf);
    }

    @Override
    public AbstractStructureType getType()
    {
        return ModStructures.LIBRARY.get();
    }

    /// The library shelf POI has no block states of its own: every bookshelf inside the library becomes one
    @Override
    public void checkForBlocksOfInterest()
    {
        // An invalid structure is not scanned, so its existing POIs stay untouched.
        if (!isValid()) return;
        AABB aabb = getBoundBox();
        PoiManager manager = level.getPoiManager();

        // Coordinates are floored and the max side reduced by one, treating the box's max faces as
        // the outer edge of the last block: a box from 0 to 5 scans blocks 0 to 4.
        for (BlockPos pos : BlockPos.betweenClosed((int) Math.floor(aabb.minX), (int) Math.floor(aabb.minY), (int) Math.floor(aabb.minZ),
                (int) Math.floor(aabb.maxX) - 1, (int) Math.floor(aabb.maxY) - 1, (int) Math.floor(aabb.maxZ) - 1))
        {
            if (!level.getBlockState(pos).is(Tags.Blocks.BOOKSHELVES)) continue;
            // Shelves that already hold a LIBRARY_SHELF POI are skipped, so repeated scans add
            // nothing.
            if (manager.existsAtPosition(ModPOI.LIBRARY_SHELF.getKey(), pos)) continue;

            // betweenClosed hands out one reused mutable position, so it is copied before being
            // stored as a POI.
            BlockPos shelf = pos.immutable();
            // A position holds a single POI type, so a different POI there is removed before the
            // shelf is added.
            if (manager.getType(shelf).isPresent()) manager.remove(shelf);
            manager.add(shelf, ModPOI.LIBRARY_SHELF);
        }
    }
}
