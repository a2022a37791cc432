/*
 * Base for structures that must sit inside an existing village. With saveSelf set, the constructor
 * finds the village containing the door and asks it to register this structure. If the door is
 * outside every village, or the village refuses the registration, the structure item is dropped,
 * the door block is destroyed, and the placing player is told why when online. The player may be
 * null, in which case no message is sent.
 */
package de.renvania.neoforgetektopia.structures.custom;

import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.villages.Village;
import de.renvania.neoforgetektopia.structures.villages.VillageSavedData;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

public abstract class VillageStructure extends Structure
{
    public VillageStructure(BlockPos door, ServerLevel level, UUID player, boolean saveSelf)
    {
        super(door, level);
        if (saveSelf)
        {
            // The lookup runs only when saving; with saveSelf false the structure is built without
            // any village membership check.
            Optional<Village> optVillage = VillageSavedData.getCached(level).isBlockInsideAnyVillage(door);
            if (optVillage.isEmpty())
            {
                // A null player means there is nobody to notify, but the structure is still
                // removed.
                if (player != null)
                {
                    Player playerByUUID = level.getPlayerByUUID(player);
                    if (playerByUUID != null)
                        playerByUUID.displayClientMessage(Component.literal("You cannot place a town-specific structure outside of a Town"), true);
                }

                getType().drop(door, level);
                level.destroyBlock(door, true);
                return;
            }

            // A false result from registerStructure is treated as a second copy of a one-per-town
            // structure and gets the same drop-and-break handling.
            if (!optVillage.get().registerStructure(this, true))
            {
                if (player != null)
                {
                    Player playerByUUID = level.getPlayerByUUID(player);
                    if (playerByUUID != null)
                        playerByUUID.displayClientMessage(Component.literal("You cannot place a single place structure twice in the same Town"), true);
                }

                getType().drop(door, level);
                level.destroyBlock(door, true);
            }
        }
    }
}
