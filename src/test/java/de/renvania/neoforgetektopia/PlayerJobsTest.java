/*
 * Plays through jobs a player starts on the shared dedicated test server, each test at its own x
 * so their villages do not overlap. The tests cover a command that puts a marked copy of the held
 * stack into the inventory, founding and dissolving a village with the townhall door item,
 * refusing a second townhall inside a village, and trading with wandering merchants. placeTownhall
 * is the common first step and is reused by VillageJobsTest. Tests that change Config flags
 * restore them in finally blocks, because Config is static and shared by every test in the JVM.
 * Each test removes its player at the end.
 */
package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import de.renvania.neoforgetektopia.entity.custom.MinerEntity;
import de.renvania.neoforgetektopia.entity.merchant.CustomMerchant;
import de.renvania.neoforgetektopia.entity.merchant.WanderingMerchant;
import de.renvania.neoforgetektopia.registery.ModCreativeTab;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;
import de.renvania.neoforgetektopia.registery.items.ModDataComponents;
import de.renvania.neoforgetektopia.registery.items.ModItems;
import de.renvania.neoforgetektopia.structures.villages.Village;
import de.renvania.neoforgetektopia.structures.villages.VillageSavedData;


import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import com.mojang.datafixers.util.Unit;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Jobs a player starts, played through the player's own calls; region x in [1000, 2000). */
class PlayerJobsTest {

    /** The player places the townhall door with the item taken from the mod's creative tab, in a stone room south of it. */
    static void placeTownhall(ServerPlayer player, BlockPos door) {
        // A room 6 deep gives the townhall a closed interior south of the door before the door is
        // placed.
        Play.room(player.serverLevel(), door, 6);
        CreativeModeTab tab = ModCreativeTab.STRUCTURES.get();
        // Building the tab with the player's registry access fills its display items, so the
        // townhall stack can be taken from the tab as a player would.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true, player.registryAccess()));
        // The copy leaves the tab's own stack intact, since placing the door uses up the stack in
        // the player's hand.
        Play.place(player, tab.getDisplayItems().stream().filter(s -> s.is(ModItems.TOWNHALL.get())).findFirst().orElseThrow().copy(), door);
    }

    @Test
    void makeVillagerItemPutsAMarkedCopyOfTheHeldItemIntoTheInventory() throws Exception {
        MinecraftServer server = TestServer.get();
        ServerPlayer player = Play.join(server, "J5", 1000.5, 0, 0.5);
        // The player is made an operator, so the command runs from a source with operator rights.
        server.getPlayerList().op(player.getGameProfile());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BREAD, 3));

        // performPrefixedCommand accepts the leading slash and returns the command's result, which
        // must be 1.
        assertEquals(1, server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/makeVillagerItem"));

        // The marked copy is looked up by its data component anywhere in the inventory; it must
        // keep the held item and count of 3, while the stack in hand stays unmarked.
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
        BlockPos door = new BlockPos(1100, 0, 0);
        // The player starts north of the door and faces it, the same spot Play.place moves it to.
        ServerPlayer player = Play.join(server, "J7", door.getX() + 0.5, door.getY(), door.getZ() - 1.5);
        placeTownhall(player, door);

        assertTrue(level.getBlockState(door).is(Blocks.OAK_DOOR));
        assertTrue(level.getBlockState(door.above()).is(Blocks.OAK_DOOR));
        assertTrue(player.getMainHandItem().isEmpty());
        VillageSavedData villages = VillageSavedData.getCached(level);
        assertTrue(villages.getVillageFromTownhallDoor(door).isPresent());
        // A block 40 out on both x and z is still inside the new village, so the village area
        // reaches far past the room.
        assertTrue(villages.isBlockInsideAnyVillage(door.offset(40, 0, 40)).isPresent());
        // With starter_chest on, a chest one block east and one south of the door holds a storage
        // item in its first slot.
        BaseContainerBlockEntity chest = (BaseContainerBlockEntity) level.getBlockEntity(door.offset(1, 0, 1));
        assertTrue(chest.getItem(0).is(ModItems.STORAGE.get()));

        // Breaking the door removes both halves at once, but the village stays until the ticks
        // below.
        assertTrue(player.gameMode.destroyBlock(door));
        assertTrue(level.getBlockState(door).isAir() && level.getBlockState(door.above()).isAir());
        long dayTime = level.getDayTime();
        // The wait runs at day time 6000 for at most 60 ticks, stopping as soon as the village is
        // gone; the old time is put back so later tests see it unchanged.
        level.setDayTime(6000);
        for (int i = 0; i < 60 && villages.getVillageFromTownhallDoor(door).isPresent(); i++) server.tickServer(() -> true);
        level.setDayTime(dayTime);

        assertTrue(villages.getVillageFromTownhallDoor(door).isEmpty());
        assertTrue(villages.isBlockInsideAnyVillage(door).isEmpty());
        // The townhall item comes back as an item entity within 2 blocks of the door.
        assertFalse(level.getEntitiesOfClass(ItemEntity.class, new AABB(door).inflate(2), e -> e.getItem().is(ModItems.TOWNHALL.get())).isEmpty());
        server.getPlayerList().remove(player);
    }

    @Test
    void townhallWithTheTokenMerchantOnAndNoStarterChestRefusesASecondTownhallInside() throws Exception {
        MinecraftServer server = TestServer.get();
        ServerLevel level = server.overworld();
        // The second door lies 20 blocks east, inside the first village's area.
        BlockPos door = new BlockPos(1500, 0, 0), second = new BlockPos(1520, 0, 0);
        ServerPlayer player = Play.join(server, "J7b", door.getX() + 0.5, door.getY(), door.getZ() - 1.5);
        // Both flags are saved and restored in finally, so only the two placements see the changed
        // values, even if one of them throws.
        boolean merchant = Config.token_merchant, chest = Config.starter_chest;
        Config.token_merchant = true;
        Config.starter_chest = false;
        try {
            placeTownhall(player, door);
            placeTownhall(player, second);
        } finally {
            Config.token_merchant = merchant;
            Config.starter_chest = chest;
        }
        VillageSavedData villages = VillageSavedData.getCached(level);
        assertTrue(villages.getVillageFromTownhallDoor(door).isPresent());
        CustomMerchant tokenMerchant = level.getEntitiesOfClass(CustomMerchant.class, new AABB(door).inflate(3)).getFirst();
        // The token merchant stands one block west and one south of the door, and with the starter
        // chest off, the chest spot east of the door stays air.
        assertEquals(door.offset(-1, 0, 1), tokenMerchant.blockPosition());
        assertTrue(level.getBlockState(door.offset(1, 0, 1)).isAir());

        assertTrue(villages.getVillageFromTownhallDoor(second).isEmpty());
        // The refused second door is removed and its item dropped; stepping onto that spot picks
        // up exactly one townhall.
        assertTrue(level.getBlockState(second).isAir());
        assertEquals(1, Play.pickUp(player, second, ModItems.TOWNHALL.get()));

        assertTrue(player.gameMode.destroyBlock(door));
        long dayTime = level.getDayTime();
        level.setDayTime(6000);
        for (int i = 0; i < 60 && villages.getVillageFromTownhallDoor(door).isPresent(); i++) server.tickServer(() -> true);
        level.setDayTime(dayTime);
        assertTrue(villages.getVillageFromTownhallDoor(door).isEmpty());
        // Dissolving the village also removes its token merchant.
        assertTrue(tokenMerchant.isRemoved());
        server.getPlayerList().remove(player);
    }

    @Test
    void eachWanderingMerchantTradesFromItsOwnStock() throws Exception {
        MinecraftServer server = TestServer.get();
        ServerLevel level = server.overworld();
        BlockPos door = new BlockPos(1300, 0, 0);
        ServerPlayer player = Play.join(server, "J33", door.getX() + 0.5, door.getY(), door.getZ() - 1.5);
        placeTownhall(player, door);
        Village village = VillageSavedData.getCached(level).getVillageFromTownhallDoor(door).orElseThrow();
        MinerEntity miner = ModEntities.Miner.get().spawn(level, door.offset(0, 0, 2), MobSpawnType.COMMAND);

        village.spawnMerchant();
        ItemStack diamonds = new ItemStack(Items.DIAMOND, 5);
        // The diamonds carry the same villager-items component that the command test checks for.
        diamonds.set(ModDataComponents.VILLAGER_ITEMS_COMPONENT, Unit.INSTANCE);
        player.setItemInHand(InteractionHand.MAIN_HAND, diamonds.copy());
        // The merchant is searched for in the village area grown by 40 blocks on every side.
        WanderingMerchant first = level.getEntitiesOfClass(WanderingMerchant.class, village.getVillageRadius().inflate(40)).getFirst();
        // All five diamonds sell to the first merchant. The second merchant, handed one diamond,
        // still buys it, so the first sale did not use up its stock.
        assertEquals(5, sellDiamonds(player, first));
        first.discard(); // it leaves; the next one comes another day

        village.spawnMerchant();
        player.setItemInHand(InteractionHand.MAIN_HAND, diamonds.copyWithCount(1));
        WanderingMerchant second = level.getEntitiesOfClass(WanderingMerchant.class, village.getVillageRadius().inflate(40)).getFirst();
        assertEquals(1, sellDiamonds(player, second));
        second.discard();
        miner.discard();
        // The village is deleted so the tests that share this world do not find it.
        VillageSavedData.getCached(level).deleteVillage(village, level);
        server.getPlayerList().remove(player);
    }

    /** Opens the merchant's trades, puts the held diamonds into the payment slot, shift-clicks the result; returns the diamonds sold. */
    private static int sellDiamonds(ServerPlayer player, WanderingMerchant merchant) {
        int before = player.getMainHandItem().getCount();
        player.interactOn(merchant, InteractionHand.MAIN_HAND);
        MerchantMenu menu = (MerchantMenu) player.containerMenu;
        MerchantOffers offers = menu.getOffers();
        menu.setSelectionHint(offers.indexOf(offers.stream().filter(o -> o.getCostA().is(Items.DIAMOND)).findFirst().orElseThrow()));
        // MerchantMenu holds the two payment slots and the result slot at 0 to 2, then the 27
        // inventory slots, so the hotbar starts at 30; with hotbar slot 4 selected, the held stack
        // is slot 34.
        int hand = 30 + player.getInventory().selected;
        // Picking up the held stack and dropping it into payment slot 0 fills the selected trade;
        // shift-clicking result slot 2 then takes the result as often as the payment allows.
        menu.clicked(hand, 0, ClickType.PICKUP, player);
        menu.clicked(0, 0, ClickType.PICKUP, player);
        menu.clicked(2, 0, ClickType.QUICK_MOVE, player);
        player.closeContainer();
        // Closing the menu first returns any unspent payment to the player, so the drop in the
        // diamond count is only what was traded away.
        return before - player.getInventory().countItem(Items.DIAMOND);
    }
}
