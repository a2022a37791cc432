package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import de.renvania.neoforgetektopia.registery.ModCreativeTab;
import de.renvania.neoforgetektopia.registery.items.ModDataComponents;
import de.renvania.neoforgetektopia.registery.items.ModItems;
import de.renvania.neoforgetektopia.structures.villages.VillageSavedData;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Jobs a player starts, played through the player's own calls; region x in [1000, 2000). */
class PlayerJobsTest {

    static ServerPlayer join(MinecraftServer server, String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        server.getPlayerList().placeNewPlayer(player);
        player.moveTo(x, y, z, 0, 0);
        return player;
    }

    @Test
    void makeVillagerItemPutsAMarkedCopyOfTheHeldItemIntoTheInventory() throws Exception {
        MinecraftServer server = TestServer.get();
        ServerPlayer player = join(server, "J5", 1000.5, 100, 0.5);
        server.getPlayerList().op(player.getGameProfile());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BREAD, 3));

        assertEquals(1, server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/makeVillagerItem"));

        ItemStack marked = player.getInventory().items.stream().filter(s -> s.has(ModDataComponents.VILLAGER_ITEMS_COMPONENT)).findFirst().orElseThrow();
        assertTrue(marked.is(Items.BREAD));
        assertEquals(3, marked.getCount());
        assertFalse(player.getMainHandItem().has(ModDataComponents.VILLAGER_ITEMS_COMPONENT));
        server.getPlayerList().remove(player);
    }

    @Test
    void townhallDoorPlacedWithItsItemFoundsAVillageAndBreakingItDissolvesIt() throws Exception {
        MinecraftServer server = TestServer.get();
        ServerLevel level = server.overworld();
        BlockPos door = new BlockPos(1100, 100, 0);
        // a closed stone room south of the door, with the doorway left open
        for (BlockPos pos : BlockPos.betweenClosed(door.offset(-3, -1, 0), door.offset(3, 3, 6))) {
            boolean shell = Math.abs(pos.getX() - door.getX()) == 3 || pos.getY() == door.getY() - 1 || pos.getY() == door.getY() + 3 || pos.getZ() == door.getZ() || pos.getZ() == door.getZ() + 6;
            boolean doorway = pos.getX() == door.getX() && pos.getZ() == door.getZ() && (pos.getY() == door.getY() || pos.getY() == door.getY() + 1);
            if (shell && !doorway) level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        }
        ServerPlayer player = join(server, "J7", door.getX() + 0.5, door.getY(), door.getZ() - 1.5);
        CreativeModeTab tab = ModCreativeTab.STRUCTURES.get();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true, server.registryAccess()));
        ItemStack townhall = tab.getDisplayItems().stream().filter(s -> s.is(ModItems.TOWNHALL.get())).findFirst().orElseThrow().copy();
        player.setItemInHand(InteractionHand.MAIN_HAND, townhall);

        BlockPos floor = door.below();
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false));

        assertTrue(level.getBlockState(door).is(Blocks.OAK_DOOR));
        assertTrue(level.getBlockState(door.above()).is(Blocks.OAK_DOOR));
        assertTrue(player.getMainHandItem().isEmpty());
        VillageSavedData villages = VillageSavedData.getCached(level);
        assertTrue(villages.getVillageFromTownhallDoor(door).isPresent());
        assertTrue(villages.isBlockInsideAnyVillage(door.offset(40, 0, 40)).isPresent());
        BaseContainerBlockEntity chest = (BaseContainerBlockEntity) level.getBlockEntity(door.offset(1, 0, 1));
        assertTrue(chest.getItem(0).is(ModItems.STORAGE.get()));

        assertTrue(player.gameMode.destroyBlock(door));
        assertTrue(level.getBlockState(door).isAir() && level.getBlockState(door.above()).isAir());
        long dayTime = level.getDayTime();
        level.setDayTime(6000);
        for (int i = 0; i < 60 && villages.getVillageFromTownhallDoor(door).isPresent(); i++) server.tickServer(() -> true);
        level.setDayTime(dayTime);

        assertTrue(villages.getVillageFromTownhallDoor(door).isEmpty());
        assertTrue(villages.isBlockInsideAnyVillage(door).isEmpty());
        assertFalse(level.getEntitiesOfClass(ItemEntity.class, new AABB(door).inflate(2), e -> e.getItem().is(ModItems.TOWNHALL.get())).isEmpty());
        server.getPlayerList().remove(player);
    }
}
