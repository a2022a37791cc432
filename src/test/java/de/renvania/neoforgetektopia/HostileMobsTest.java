/*
 * Hostile vanilla mobs (zombie, skeleton, spider, creeper) must choose a village farmer as their
 * target and hurt it. Each monster is spawned five blocks from its own farmer, and the server is
 * ticked until every farmer has been hurt, for at most 200 ticks.
 */
package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.renvania.neoforgetektopia.entity.custom.FarmerEntity;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Monster;

import org.junit.jupiter.api.Test;

class HostileMobsTest {

    /** J39: each hostile spawned beside a farmer picks it as its target through the mod's join-level goal and hurts it. */
    @Test
    void hostileMobsTargetAndHurtVillageMobs() throws Exception {
        // Uses TestServer.get instead of a fresh world.
        MinecraftServer server = TestServer.get();
        ServerLevel level = server.overworld();
        List<EntityType<? extends Monster>> types = List.of(EntityType.ZOMBIE, EntityType.SKELETON, EntityType.SPIDER, EntityType.CREEPER);
        FarmerEntity[] farmers = new FarmerEntity[types.size()];
        Monster[] monsters = new Monster[types.size()];
        for (int i = 0; i < types.size(); i++) {
            // Pairs sit 60 blocks apart at high x, z and y = 100, so no monster comes near another
            // pair's farmer.
            BlockPos at = new BlockPos(3100 + 60 * i, 100, 3100);
            farmers[i] = ModEntities.Farmer.get().spawn(level, at, MobSpawnType.SPAWN_EGG);
            monsters[i] = types.get(i).spawn(level, at.offset(5, 0, 0), MobSpawnType.SPAWN_EGG);
        }
        for (int tick = 0; tick < 200 && List.of(farmers).stream().anyMatch(f -> f.getLastHurtByMob() == null); tick++)
            server.tickServer(() -> true);
        for (int i = 0; i < types.size(); i++) {
            assertSame(monsters[i], farmers[i].getLastHurtByMob(), types.get(i) + " did not hurt the farmer");
            assertTrue(farmers[i].getHealth() < farmers[i].getMaxHealth(), types.get(i).toString());
            // The target is checked only for monsters still alive; a creeper, for example, may
            // have exploded.
            if (monsters[i].isAlive()) assertSame(farmers[i], monsters[i].getTarget());
            // Discarding every pair leaves nothing behind in the level.
            monsters[i].discard();
            farmers[i].discard();
        }
    }
}
