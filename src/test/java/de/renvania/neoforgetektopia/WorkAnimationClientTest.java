/*
 * Checks that a lumberjack working on the server shows its chopping animation on the client, and
 * that an idle nitwit stays in a neutral pose. The test builds a flat area with one oak tree,
 * spawns both mobs and ticks the server. It reads each mob's client copy through client() and the
 * model pose that the mob's renderer left after drawing one frame through drawn().
 */
package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobAnimationType;
import de.renvania.neoforgetektopia.entity.client.VillageMobModel;
import de.renvania.neoforgetektopia.entity.client.VillageMobRender;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** J42: the client plays the animation of the work a villager does on the server (region around z = -80). */
class WorkAnimationClientTest {

    /** Draws the client's copy of the mob and returns the model as it was posed for that frame. */
    static VillageMobModel drawn(VillageMob mob) {
        // Renders one frame of the mob first, so the model fields read afterwards hold the pose
        // set for this mob.
        TestClient.render(mob);
        return ((VillageMobRender) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(mob)).getModel();
    }

    /**
     * The client copy is found under the same entity id as the server mob; the cast assumes the
     * client level already holds it.
     */
    static VillageMob client(VillageMob mob) {
        return (VillageMob) Minecraft.getInstance().level.getEntity(mob.getId());
    }

    @Test
    void aChoppingLumberjackPlaysTheChoppingAnimationWhileWalkingAndIdleOnesDoNot() throws Exception {
        MinecraftServer server = TestClient.get();
        ServerLevel level = server.overworld();
        // A 25 by 25 grass floor at y = -1 around (0, -80) gives both mobs ground to walk on.
        for (int x = -12; x <= 12; x++) for (int z = -92; z <= -68; z++) level.setBlockAndUpdate(new BlockPos(x, -1, z), Blocks.GRASS_BLOCK.defaultBlockState());
        for (int y = 0; y < 5; y++) level.setBlockAndUpdate(new BlockPos(6, y, -80), Blocks.OAK_LOG.defaultBlockState());
        // Leaves are set only into air, so the five logs at x = 6 inside this box stay logs.
        for (BlockPos pos : BlockPos.betweenClosed(3, 3, -83, 9, 5, -77))
            if (level.getBlockState(pos).isAir()) level.setBlockAndUpdate(pos.immutable(), Blocks.OAK_LEAVES.defaultBlockState());
        long dayTime = level.getDayTime();
        // The day time is set to 1000 for the test and restored from dayTime at the end.
        level.setDayTime(1000);
        VillageMob lumber = ModEntities.LumberJack.get().spawn(level, new BlockPos(-4, 0, -80), MobSpawnType.SPAWN_EGG);
        lumber.getInventory().addItem(new ItemStack(Items.IRON_AXE));
        VillageMob idle = ModEntities.Nitwit.get().spawn(level, new BlockPos(-8, 0, -88), MobSpawnType.SPAWN_EGG);

        TestClient.tick(server, 1);
        boolean walked = false;
        // Stops after 2400 ticks or as soon as the client copy's chopping state has started,
        // whichever comes first.
        for (int tick = 0; tick < 2400 && !client(lumber).getAnimationState(VillageMobAnimationType.CHOPPING).isStarted(); tick++) {
            TestClient.tick(server, 1);
            // x differs from xo only on a tick in which the mob moved; the first such tick is used
            // to check the walking pose (a swinging leg, an unturned torso) once.
            if (!walked && client(lumber).getX() != client(lumber).xo) {
                VillageMobModel model = drawn(lumber);
                assertNotEquals(0.0F, model.right_leg.xRot);
                assertEquals(0.0F, model.torso.yRot);
                walked = true;
            }
        }
        assertTrue(walked);
        assertTrue(client(lumber).getAnimationState(VillageMobAnimationType.CHOPPING).isStarted());
        TestClient.tick(server, 5);
        // Five ticks into chopping, the torso has turned away from its walking rotation of 0.
        assertNotEquals(0.0F, drawn(lumber).torso.yRot);

        // The idle nitwit has no started animation state of any type, and its model shows torso,
        // arm and leg all at rotation 0.
        assertTrue(Arrays.stream(VillageMobAnimationType.values()).noneMatch(type -> client(idle).getAnimationState(type).isStarted()));
        VillageMobModel model = drawn(idle);
        assertFalse(model.torso.yRot != 0 || model.right_arm.xRot != 0 || model.right_leg.xRot != 0);
        level.setDayTime(dayTime);
    }
}
