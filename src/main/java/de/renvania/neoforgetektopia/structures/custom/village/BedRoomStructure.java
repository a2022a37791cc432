/*
 * A village structure of the bedroom type that adds no behaviour of its own and only reports
 * ModStructures.BEDROOM as its type. The three-argument constructor passes saveSelf true. The
 * two-argument one passes no player and false.
 */
package de.renvania.neoforgetektopia.structures.custom.village;

import de.renvania.neoforgetektopia.registery.blocks.ModStructures;
import de.renvania.neoforgetektopia.structures.api.AbstractStructureType;
import de.renvania.neoforgetektopia.structures.custom.VillageStructure;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class BedRoomStructure extends VillageStructure
{
    public BedRoomStructure(BlockPos door, ServerLevel level, UUID player)
    {
        this(door, level, player, true);
    }

    public BedRoomStructure(BlockPos door, ServerLevel level)
    {
        this(door, level, null, false);
    }

    public BedRoomStructure(BlockPos door, ServerLevel level, UUID player, boolean saveSelf)
    {
        super(door, level, player, saveSelf);
    }

    @Override
    public AbstractStructureType getType()
    {
        return ModStructures.BEDROOM.get();
    }
}
