/*
 * Drives village activity from the server tick. Once per in-game day, each village may spawn a
 * merchant and always spawns a nomad group. At a fixed interval, every stored village in every
 * level is ticked.
 */
package de.renvania.neoforgetektopia.structures;

import de.renvania.neoforgetektopia.structures.villages.Village;
import de.renvania.neoforgetektopia.structures.villages.VillageSavedData;

import java.util.ArrayList;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "villager_industries")
public class VillageListener {

    private static final int TICK_INTERVAL = 50;
    /**
     * One counter is shared by all levels and advances once per server tick.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();

        if (server.getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) {
            for (ServerLevel level : server.getAllLevels()) {
                if (!level.dimensionType().hasFixedTime()) {
                    // Fires only on day-time tick 1 of each 24000-tick day (for example at 1,
                    // 24001 and 48001), and only while the daylight cycle rule is on and the
                    // dimension has no fixed time.
                    if (level.getDayTime() % 24000L != 1L) continue;
                    VillageSavedData data = VillageSavedData.getCached(level);
                    data.getAllVillages().values().forEach(village -> {
                        // A merchant spawns with a one-in-two chance, but a nomad group spawns
                        // every day.
                        if (level.getRandom().nextBoolean()) village.spawnMerchant();
                        village.spawnNomadGroup();
                    });
                }
            }
        }

        // The post-increment compares the old value, so the branch runs when that value has
        // reached 50. Starting from 0, villages therefore tick on every 51st server tick.
        if (tickCounter++ >= TICK_INTERVAL) {
            tickCounter = 0;
            for (ServerLevel level : server.getAllLevels()) {
                VillageSavedData data = VillageSavedData.getCached(level);
                // Looping over a copy keeps the loop valid if ticking a village changes the stored
                // village map.
                for (Village village : new ArrayList<>(data.getAllVillages().values())) {
                    if (village != null) village.tick();
                }
            }
        }
    }
}
