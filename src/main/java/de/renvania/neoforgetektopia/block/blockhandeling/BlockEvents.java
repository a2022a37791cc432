/*
 * Hooks block placement and breaking on the server to launch structures, track player-placed
 * blocks and drop stale villager points of interest. When a player places a block while holding a
 * structure-door item in the main hand, the item's structure type builds at that spot. Every
 * player placement is recorded in the per-level PlacedBlockData, except where a sapling becomes a
 * log. Breaking a block clears that record and removes any anvil, furnace or home point of
 * interest at the position.
 */
package de.renvania.neoforgetektopia.block.blockhandeling;

import de.renvania.neoforgetektopia.registery.entity.brain.ModPOI;
import de.renvania.neoforgetektopia.registery.items.ModDataComponents;
import de.renvania.neoforgetektopia.structures.api.AbstractStructureType;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "villager_industries")
public class BlockEvents {


    @SubscribeEvent
    public static void onStructureBlockPlace(BlockEvent.EntityPlaceEvent event){

        // Structure creation needs a ServerLevel, so client-side events are ignored.
        if (event.getLevel() instanceof ServerLevel serverLevel){
            //check if the one who placed is a player holding the appropriate item
            if (event.getEntity() instanceof Player player){
                //first get the item in hand
                ItemStack item = player.getMainHandItem(); //todo check the other hand too

                //then check if it has the appropriate component
                if (!item.has(ModDataComponents.STRUCTURE_DOOR_COMPONENT)){
                    return;
                }
                AbstractStructureType data = item.get(ModDataComponents.STRUCTURE_DOOR_COMPONENT);
                //at this point we know that the item is a structure item, so we can get the structure type
                if (data == null) return;
                // The placed block's position, the level and the placer are handed to the
                // structure type, which decides what to build.
                data.create(event.getPos(),serverLevel,player);
            }
        }
    }


    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event){
        if (event.getLevel().isClientSide())
            return;
        // Blocks placed by non-player entities are never marked, so the data only reflects player
        // actions.
        if (!(event.getEntity() instanceof Player))
            return;

        var oldState = event.getBlockSnapshot().getState();
        var newState = event.getPlacedBlock();
        // The snapshot holds the state before placement; a sapling turning into a log is not
        // counted as a player placement.
        if (oldState.is(BlockTags.SAPLINGS) && newState.is(BlockTags.LOGS)){
            return;
        }
        // The cast relies on non-client levels being ServerLevel instances.
        var level = (ServerLevel) event.getLevel();
        var data = PlacedBlockData.getCached(level);
        data.markAsPlayerPlaced(event.getPos());
    }


    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event){
        if (event.getLevel().isClientSide())
            return;
        ServerLevel level = (ServerLevel) event.getLevel();
        var data = PlacedBlockData.getCached(level);
        // The record is cleared for every break, whether or not the position was marked.
        data.remove(event.getPos());
        var typeOpt = level.getPoiManager().getType(event.getPos());
        // Only these three point-of-interest types are removed; any other type at the position is
        // left registered.
        typeOpt.ifPresent(poiHolder -> {
            if (poiHolder.is(ModPOI.ANVIL.getKey())){
                level.getPoiManager().remove(event.getPos());
            }
            else if (poiHolder.is(ModPOI.FURNACE.getKey())){
                level.getPoiManager().remove(event.getPos());
            }
            else if (poiHolder.is(PoiTypes.HOME)){
                level.getPoiManager().remove(event.getPos());
            }
        });
    }
}
