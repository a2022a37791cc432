/*
 * Debug tool used on a block on the server that tells the player what the mod tracks at that spot:
 * the village structure around it and its ticket counts, any points of interest on that exact
 * block, whether VWQ has reserved it, and stats from a workplace block entity. Each check runs on
 * its own and sends a chat message only when it finds something.
 */
package de.renvania.neoforgetektopia.item.custom;

import de.renvania.neoforgetektopia.block.WorkplaceBlockEntity;
import de.renvania.neoforgetektopia.registery.attachements.VWQ;
import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.villages.Village;
import de.renvania.neoforgetektopia.structures.villages.VillageSavedData;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiRecord;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class DebuggerItem extends Item {
    public DebuggerItem(Properties properties) {
        super(properties);
    }

    @Override
    @NotNull
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos clickedPos = context.getClickedPos();
        Player player = context.getPlayer();
        // All the lookups need server-side data, so the client does nothing; use without a player
        // also skips every check.
        if (!level.isClientSide && level instanceof ServerLevel serverLevel && player != null) {
            player.sendSystemMessage(Component.literal("Clicked at: " + clickedPos));
            // The structure search only runs inside the village that contains the block, so a
            // block outside every village reports no structure.
            Optional<Village> village = VillageSavedData.getCached(serverLevel).isBlockInsideAnyVillage(clickedPos);
            if (village.isPresent()) {
                Optional<Structure> structure = village.get().getStructureIn(clickedPos);
                if (structure.isPresent()) {
                    int free = structure.get().getFreeTickets();
                    int cap = structure.get().getTicketCapacity();
                    // A free count of -1 or less means unlimited, so the total is left out; with
                    // free 2 and cap 4 the message reads "... found with 2 tickets out of 4
                    // total."
                    player.sendSystemMessage(Component.literal(structure.get().getType() + " found with " + (free <= -1 ? "infinite" : free) + " tickets" + (free <= -1 ? "" : " out of " + cap + " total") + "."));
                }
            }

            // A radius of 0 keeps the search to the clicked block, and the always-true filter with
            // Occupancy.ANY lists every POI type, claimed or not.
            List<PoiRecord> pois = serverLevel.getPoiManager().getInRange(poiTypeHolder -> true, clickedPos, 0, PoiManager.Occupancy.ANY).toList();
            if (!pois.isEmpty()) {
                for (PoiRecord record : pois) {
                    Holder<PoiType> holder = record.getPoiType();
                    player.sendSystemMessage(Component.literal("POI found: " + holder.unwrapKey().map(k -> k.location().toString()).orElse("Unknown") + " with " + record.getFreeTickets() + " tickets."));
                }
            }

            if (!VWQ.isFree(serverLevel, clickedPos)) {
                player.sendSystemMessage(Component.literal("This block is reserved by the VWQ"));
            }

            // report workplace-block info
            if (serverLevel.getBlockEntity(clickedPos) instanceof WorkplaceBlockEntity workplace) {
                workplace.writeStatsTo(player);
            }
        }

        // SUCCESS is returned on both sides, even when nothing was found.
        return InteractionResult.SUCCESS;
    }
}
