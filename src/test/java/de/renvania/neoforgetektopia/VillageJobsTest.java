/*
 * Plays the village jobs, each test on a fresh dedicated server and world folder, with a village
 * founded through PlayerJobsTest.placeTownhall at the origin, so no test sees another's blocks or
 * villages. Structures are built with Play.room and placed with their token item through
 * Play.place. Effects that wait for the village's own tick, such as dropping broken structures,
 * are checked after villageTick. The tests cover structure registration and refusal, the
 * profession census, where arrivals stand, daily nomad groups and merchants, the token merchant's
 * trades, placed-block marks, and worlds that are saved, restarted and reloaded.
 */
package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.renvania.neoforgetektopia.block.blockhandeling.PlacedBlockData;
import de.renvania.neoforgetektopia.entity.custom.FarmerEntity;
import de.renvania.neoforgetektopia.entity.custom.NomadVillager;
import de.renvania.neoforgetektopia.entity.merchant.CustomMerchant;
import de.renvania.neoforgetektopia.entity.merchant.WanderingMerchant;
import de.renvania.neoforgetektopia.registery.ModCreativeTab;
import de.renvania.neoforgetektopia.registery.blocks.ModBlocks;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;
import de.renvania.neoforgetektopia.registery.entity.brain.ModPOI;
import de.renvania.neoforgetektopia.registery.items.ModItems;
import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.MineShaft;
import de.renvania.neoforgetektopia.structures.custom.village.StorageStructure;
import de.renvania.neoforgetektopia.structures.villages.Village;
import de.renvania.neoforgetektopia.structures.villages.VillageSavedData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The village jobs J8, J9, J34, J37, J40 and the rules they rest on, each in a fresh world with the village at the origin. */
class VillageJobsTest {
    /**
     * Every founder places its townhall door here, so village() can look the village up by this
     * position.
     */
    private static final BlockPos HALL = BlockPos.ZERO;

    /** A fresh world where the player has founded a village with its townhall door at the origin. */
    private static ServerPlayer founder(String name) throws Exception {
        // fresh() gives each test its own server and world; the player joins north of the door,
        // the spot Play.place moves it to.
        ServerPlayer player = Play.join(TestServer.fresh(), name, 0.5, 0, -1.5);
        PlayerJobsTest.placeTownhall(player, HALL);
        return player;
    }

    /**
     * Fails the test when no village has its townhall door at the origin.
     */
    private static Village village(ServerLevel level) {
        return VillageSavedData.getCached(level).getVillageFromTownhallDoor(HALL).orElseThrow();
    }

    /**
     * The token item a structure type drops, which is also the item that places that structure.
     */
    private static ItemStack token(StructureTypeEnum type) {
        return type.dropToken().get().getDefaultInstance();
    }

    /** Ticks until the village has ticked its structures once (every 51 server ticks). */
    private static void villageTick(MinecraftServer server) {
        // Ticking one more than the interval makes sure at least one village tick has run,
        // whatever the server's tick count was before.
        Play.tick(server, 52);
    }

    @Test
    void structuresPlacedWithTheirItemsRegisterConvertWorkplacesAndGiveTheTokenBack() throws Exception {
        ServerPlayer player = founder("J8");
        ServerLevel level = player.serverLevel();
        // Each type is paired with the block it must hold; the block is set one east and two south
        // of its door, inside the room, before the token is placed, so the structure finds it when
        // registering.
        Map<StructureTypeEnum, Block> inside = new LinkedHashMap<>();
        inside.put(StructureTypeEnum.STORAGE, Blocks.CHEST);
        inside.put(StructureTypeEnum.BEDROOM, Blocks.RED_BED);
        inside.put(StructureTypeEnum.MINESHAFT, Blocks.IRON_ORE);
        inside.put(StructureTypeEnum.BUTCHERY, Blocks.STONECUTTER);
        inside.put(StructureTypeEnum.KITCHEN, Blocks.SMOKER);
        inside.put(StructureTypeEnum.LIBRARY, Blocks.BOOKSHELF);
        inside.put(StructureTypeEnum.SCHOOL, Blocks.LECTERN);
        inside.put(StructureTypeEnum.SMITHY, Blocks.BLAST_FURNACE);
        Map<StructureTypeEnum, BlockPos> doors = new LinkedHashMap<>();
        for (StructureTypeEnum type : inside.keySet()) {
            // Doors sit 10 apart along x from -40 at z 20, so the 7-wide rooms (door x -3 to +3)
            // never touch.
            BlockPos door = new BlockPos(-40 + 10 * doors.size(), 0, 20);
            Play.room(level, door, 6);
            level.setBlockAndUpdate(door.offset(1, 0, 2), inside.get(type).defaultBlockState());
            Play.place(player, token(type), door);
            assertTrue(player.getMainHandItem().isEmpty(), type + " item used");
            doors.put(type, door);
        }
        // The rancher pen is a fence ring 5 by 5, from gate x -2 to +2 and gate z to z +4, with
        // the gate spot left as air to serve as its door and a cow inside.
        BlockPos gate = new BlockPos(40, 0, 20);
        for (BlockPos pos : BlockPos.betweenClosed(gate.offset(-2, 0, 0), gate.offset(2, 0, 4)))
            if (Math.abs(pos.getX() - gate.getX()) == 2 || pos.getZ() == gate.getZ() || pos.getZ() == gate.getZ() + 4)
                level.setBlockAndUpdate(pos, (pos.equals(gate) ? Blocks.AIR : Blocks.OAK_FENCE).defaultBlockState());
        Cow cow = EntityType.COW.spawn(level, gate.offset(0, 0, 2), MobSpawnType.COMMAND);
        Play.place(player, token(StructureTypeEnum.RANCHERPEN), gate);
        doors.put(StructureTypeEnum.RANCHERPEN, gate);
        villageTick(player.server);

        Village village = village(level);
        for (Map.Entry<StructureTypeEnum, BlockPos> entry : doors.entrySet()) {
            List<Structure> registered = village.getStructure(entry.getKey());
            // Each type has exactly one structure, at the door it was placed on.
            assertEquals(List.of(entry.getValue()), registered.stream().map(Structure::getDoor).toList(), entry.getKey() + " registered");
            assertTrue(registered.getFirst().isValid(), entry.getKey() + " valid");
            BlockPos held = entry.getValue().offset(1, 0, 2);
            // The mineshaft and pen are not box-checked; their inner block is checked through the
            // shaft's ores and the cow below.
            if (entry.getKey() != StructureTypeEnum.MINESHAFT && entry.getKey() != StructureTypeEnum.RANCHERPEN)
                assertTrue(registered.getFirst().getBoundBox().contains(Vec3.atCenterOf(held)), entry.getKey() + " holds its block");
            Block vanilla = inside.get(entry.getKey());
            // Only vanilla blocks listed in WORKPLACES are swapped for the mod's workplace block.
            if (ModBlocks.WORKPLACES.containsKey(vanilla))
                assertTrue(level.getBlockState(held).is(ModBlocks.WORKPLACES.get(vanilla).get()), entry.getKey() + " workplace converted");
        }
        BlockPos chest = doors.get(StructureTypeEnum.STORAGE).offset(1, 0, 2);
        // The storage offers its chest as the free chest for a dirt stack.
        assertEquals(Optional.of(chest), village.<StorageStructure>getStructure(StructureTypeEnum.STORAGE).getFirst().getFreeChest(new ItemStack(Items.DIRT)));
        assertTrue(level.getPoiManager().existsAtPosition(ModPOI.LIBRARY_SHELF.getKey(), doors.get(StructureTypeEnum.LIBRARY).offset(1, 0, 2)));
        MineShaft shaft = village.<MineShaft>getStructure(StructureTypeEnum.MINESHAFT).getFirst();
        // The shaft is 6 long, the room's depth, ends at the end of the tunnel, and lists the iron
        // ore as its only ore.
        assertEquals(6, shaft.getLength());
        assertEquals(MineShaft.FailType.endOfTunnel, shaft.getFailType());
        assertEquals(List.of(doors.get(StructureTypeEnum.MINESHAFT).offset(1, 0, 2)), shaft.getOres());
        // The cow inside the pen stores the pen's gate position under "farm" in its persistent
        // data, as an x, y, z int array.
        assertArrayEquals(new int[]{gate.getX(), gate.getY(), gate.getZ()}, cow.getPersistentData().getIntArray("farm"));

        // outside the village: refused, the door goes and the player gets its item back
        BlockPos outside = new BlockPos(200, 0, 0);
        Play.room(level, outside, 6);
        // At x 200 the door lies outside the village: the door is removed, the kitchen count stays
        // at one, and one kitchen item lies at the spot.
        Play.place(player, token(StructureTypeEnum.KITCHEN), outside);
        assertTrue(level.getBlockState(outside).isAir());
        assertEquals(1, village.getStructure(StructureTypeEnum.KITCHEN).size());
        assertEquals(1, Play.pickUp(player, outside, ModItems.KITCHEN.get()));

        // breaking a structure's door: unregistered on the village tick, its token comes back
        BlockPos kitchen = doors.get(StructureTypeEnum.KITCHEN);
        assertTrue(player.gameMode.destroyBlock(kitchen));
        villageTick(player.server);
        assertTrue(village.getStructure(StructureTypeEnum.KITCHEN).isEmpty());
        // The count is two: the refused kitchen item already in the inventory plus the one dropped
        // by the broken kitchen.
        assertEquals(2, Play.pickUp(player, kitchen, ModItems.KITCHEN.get()));
        // The pen, whose gate was left alone, stays registered.
        assertEquals(List.of(gate), village.getStructure(StructureTypeEnum.RANCHERPEN).stream().map(Structure::getDoor).toList());
    }

    @Test
    void structureChecksTooSmallOpenBlockedAndTwiceInOneVillage() throws Exception {
        ServerPlayer player = founder("Checks");
        ServerLevel level = player.serverLevel();
        Village village = village(level);

        BlockPos shaft = new BlockPos(-20, 0, 20);
        Play.room(level, shaft, 6);
        // Stone one block inside the shaft's door makes the tunnel too small.
        level.setBlockAndUpdate(shaft.offset(0, 0, 1), Blocks.STONE.defaultBlockState());
        Play.place(player, token(StructureTypeEnum.MINESHAFT), shaft);
        BlockPos open = new BlockPos(-10, 0, 20);
        Play.room(level, open, 6);
        // A hole at head height in the back wall leaves the bedroom open.
        level.setBlockAndUpdate(open.offset(0, 1, 6), Blocks.AIR.defaultBlockState());
        Play.place(player, token(StructureTypeEnum.BEDROOM), open);
        BlockPos blocked = new BlockPos(0, 0, 20);
        Play.room(level, blocked, 6);
        // Stone one block in at head height blocks the school's way in.
        level.setBlockAndUpdate(blocked.offset(0, 1, 1), Blocks.STONE.defaultBlockState());
        Play.place(player, token(StructureTypeEnum.SCHOOL), blocked);
        // Each of these three is still registered, but marked invalid, unlike a refusal, which
        // removes the door.
        for (StructureTypeEnum type : List.of(StructureTypeEnum.MINESHAFT, StructureTypeEnum.BEDROOM, StructureTypeEnum.SCHOOL))
            assertFalse(village.getStructure(type).getFirst().isValid(), type + " refused as a structure");

        BlockPos first = new BlockPos(10, 0, 20), second = new BlockPos(20, 0, 20);
        Play.room(level, first, 6);
        Play.room(level, second, 6);
        Play.place(player, token(StructureTypeEnum.STORAGE), first);
        // A second storage in the same village is refused: only the first door is registered, the
        // second is removed, and one storage item is dropped there.
        Play.place(player, token(StructureTypeEnum.STORAGE), second);
        assertEquals(List.of(first), village.getStructure(StructureTypeEnum.STORAGE).stream().map(Structure::getDoor).toList());
        assertTrue(level.getBlockState(second).isAir());
        assertEquals(1, Play.pickUp(player, second, ModItems.STORAGE.get()));
    }

    @Test
    void villageCensusCountsAJoinAndADeathOnce() throws Exception {
        ServerPlayer player = founder("Census");
        ServerLevel level = player.serverLevel();
        Village village = village(level);
        // The farmer at z 3 is inside the village and the one at x 200 is not, so the farmer count
        // starts at one.
        FarmerEntity farmer = ModEntities.Farmer.get().spawn(level, new BlockPos(0, 0, 3), MobSpawnType.COMMAND);
        FarmerEntity outsider = ModEntities.Farmer.get().spawn(level, new BlockPos(200, 0, 0), MobSpawnType.COMMAND);
        assertEquals(1, village.getProfessionCount().get(ModProfessions.FARMER.getKey()));

        // 1000 damage kills at once; two ticks let the death be handled and the entity removed.
        outsider.hurt(outsider.damageSources().playerAttack(player), 1000);
        Play.tick(player.server, 2);
        assertTrue(outsider.isRemoved());
        assertEquals(1, village.getProfessionCount().get(ModProfessions.FARMER.getKey()), "a death outside the village leaves its census alone");

        farmer.hurt(farmer.damageSources().playerAttack(player), 1000);
        Play.tick(player.server, 2);
        assertTrue(farmer.isRemoved());
        assertEquals(0, village.getProfessionCount().get(ModProfessions.FARMER.getKey()));
    }

    @Test
    void arrivalsStandOnTheGroundThirtyBlocksOutOrAtTheTownhallDoor() throws Exception {
        ServerPlayer player = founder("Spawn");
        ServerLevel level = player.serverLevel();
        Village village = village(level);
        List<BlockPos> spots = new ArrayList<>();
        // Four spots 30 blocks north, south, east and west of the block just north of the door,
        // each topped with a two-block stone pillar.
        for (Direction dir : Direction.Plane.HORIZONTAL) spots.add(HALL.offset(0, 0, -1).relative(dir, 30));
        for (BlockPos spot : spots) {
            level.setBlockAndUpdate(spot, Blocks.STONE.defaultBlockState());
            level.setBlockAndUpdate(spot.above(), Blocks.STONE.defaultBlockState());
        }
        village.spawnMerchant();
        WanderingMerchant merchant = level.getEntitiesOfClass(WanderingMerchant.class, village.getVillageRadius()).getFirst();
        // The merchant stands on one of the pillars, two blocks above its spot.
        assertTrue(spots.contains(merchant.blockPosition().below(2)), "on top of the hill at " + merchant.blockPosition());
        merchant.discard();

        // Clearing each column from the pillar top down to the lowest build height leaves no
        // ground at any spot, so the merchant falls back to one block south of the door.
        for (BlockPos spot : spots)
            for (int y = spot.getY() + 1; y >= level.getMinBuildHeight(); y--) level.setBlockAndUpdate(new BlockPos(spot.getX(), y, spot.getZ()), Blocks.AIR.defaultBlockState());
        village.spawnMerchant();
        merchant = level.getEntitiesOfClass(WanderingMerchant.class, village.getVillageRadius()).getFirst();
        assertEquals(HALL.offset(0, 0, 1), merchant.blockPosition());
    }

    @Test
    void eachDayANomadGroupArrivesSometimesAMerchantAndABrokenStructureIsDropped() throws Exception {
        ServerPlayer player = founder("J9");
        ServerLevel level = player.serverLevel();
        MinecraftServer server = player.server;
        Village village = village(level);
        BlockPos door = new BlockPos(20, 0, 20);
        Play.room(level, door, 6);
        Play.place(player, token(StructureTypeEnum.KITCHEN), door);
        AABB around = village.getVillageRadius().inflate(50);
        Set<Entity> merchants = new HashSet<>();
        // Twelve days are enough for merchants to come on some days and not on others.
        int days = 12, merchantDays = 0;
        for (int day = 1; day <= days; day++) {
            int nomads = level.getEntitiesOfClass(NomadVillager.class, around).size();
            // One day is 24000 ticks; jumping to the start of day N and ticking twice brings that
            // day's arrivals, which must be three nomads.
            level.setDayTime(24000L * day);
            Play.tick(server, 2);
            assertEquals(nomads + 3, level.getEntitiesOfClass(NomadVillager.class, around).size(), "day " + day);
            // addAll is true only when a merchant not seen before arrives, so a merchant still
            // present on later days is not counted again.
            if (merchants.addAll(level.getEntitiesOfClass(WanderingMerchant.class, around))) merchantDays++;
        }
        // Merchants must come on at least one day and miss at least one.
        assertTrue(merchantDays > 0 && merchantDays < days, merchantDays + " merchants in " + days + " days");
        // The village counts every arriving nomad: 3 a day for 12 days is 36.
        assertEquals(3 * days, village.getProfessionCount().get(ModProfessions.NOMAD.getKey()));

        // Clearing the kitchen's walls from x -3 to +3, y 0 to 2 and z 0 to 6 breaks it; it stays
        // registered until the next village tick drops it and its item.
        for (BlockPos pos : BlockPos.betweenClosed(door.offset(-3, 0, 0), door.offset(3, 2, 6))) level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        assertEquals(1, village.getStructure(StructureTypeEnum.KITCHEN).size());
        villageTick(server);
        assertTrue(village.getStructure(StructureTypeEnum.KITCHEN).isEmpty());
        assertFalse(level.getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class, new AABB(door).inflate(1), e -> e.getItem().is(ModItems.KITCHEN.get())).isEmpty());
    }

    @Test
    void tokenMerchantSellsTheChosenOfferForEmeraldsOnly() throws Exception {
        // The flag only has to hold while the townhall is placed, so it is restored right after
        // founding, even if founding fails.
        boolean was = Config.token_merchant;
        Config.token_merchant = true;
        ServerPlayer player;
        try {
            player = founder("J34");
        } finally {
            Config.token_merchant = was;
        }
        ServerLevel level = player.serverLevel();
        CustomMerchant merchant = level.getEntitiesOfClass(CustomMerchant.class, new AABB(HALL).inflate(3)).getFirst();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.EMERALD, 12));

        // From 12 emeralds, the storage item leaves 2, so it costs 10. The smith token cannot be
        // bought with those 2, and they come back to the player.
        assertTrue(buy(player, merchant, ModItems.STORAGE.get()));
        assertEquals(2, player.getInventory().countItem(Items.EMERALD));
        assertFalse(buy(player, merchant, ModItems.SMITH.get()));
        assertEquals(2, player.getInventory().countItem(Items.EMERALD));

        BlockPos door = new BlockPos(20, 0, 20);
        Play.room(level, door, 6);
        ItemStack bought = player.getInventory().items.stream().filter(s -> s.is(ModItems.STORAGE.get())).findFirst().orElseThrow();
        // A bought storage item places a storage that registers like one placed with its token.
        Play.place(player, bought.copy(), door);
        assertEquals(List.of(door), village(level).getStructure(StructureTypeEnum.STORAGE).stream().map(Structure::getDoor).toList());
    }

    /** Opens the merchant's trades, picks the offer for {@code item}, pays from the main hand and shift-clicks the result; true when the item came. */
    private static boolean buy(ServerPlayer player, CustomMerchant merchant, Item item) {
        int before = player.getInventory().countItem(item);
        player.interactOn(merchant, InteractionHand.MAIN_HAND);
        MerchantMenu menu = (MerchantMenu) player.containerMenu;
        MerchantOffers offers = menu.getOffers();
        menu.setSelectionHint(offers.indexOf(offers.stream().filter(o -> o.getResult().is(item)).findFirst().orElseThrow()));
        // Hotbar slots start at 30 in MerchantMenu, after the three trade slots and the 27
        // inventory slots.
        int hand = 30 + player.getInventory().selected;
        menu.clicked(hand, 0, ClickType.PICKUP, player);
        menu.clicked(0, 0, ClickType.PICKUP, player);
        menu.clicked(2, 0, ClickType.QUICK_MOVE, player);
        // Any payment left in slot 0 goes back into the hand slot, so a failed purchase loses
        // nothing and the next buy starts from the hand.
        menu.clicked(0, 0, ClickType.PICKUP, player);
        menu.clicked(hand, 0, ClickType.PICKUP, player);
        player.closeContainer();
        // Success is judged by the item count rising, not by the emeralds spent.
        return player.getInventory().countItem(item) > before;
    }

    @Test
    void placedBlocksAreMarkedAndBreakingOrGrowingClearsTheMark() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        ServerPlayer player = Play.join(server, "J37", 0.5, 0, 0.5);
        PlacedBlockData marks = PlacedBlockData.getCached(level);
        // Stone and sapling are placed by the player; the natural stone is set directly, so only
        // it reads as not player placed.
        BlockPos stone = new BlockPos(2, 0, 2), sapling = new BlockPos(6, 0, 2), natural = new BlockPos(4, 0, 2);
        Play.useOnGround(player, new ItemStack(Items.STONE), stone);
        Play.useOnGround(player, new ItemStack(Items.OAK_SAPLING), sapling);
        level.setBlockAndUpdate(natural, Blocks.STONE.defaultBlockState());
        assertTrue(level.getBlockState(stone).is(Blocks.STONE) && level.getBlockState(sapling).is(Blocks.OAK_SAPLING));
        assertFalse(marks.isNotPlayerPlaced(stone));
        assertFalse(marks.isNotPlayerPlaced(sapling));
        assertTrue(marks.isNotPlayerPlaced(natural));

        // Breaking a placed block clears its mark.
        assertTrue(player.gameMode.destroyBlock(stone));
        assertTrue(marks.isNotPlayerPlaced(stone));
        SaplingBlock block = (SaplingBlock) Blocks.OAK_SAPLING;
        // Two bonemeal uses grow the oak sapling, the first advancing its stage and the second
        // growing the tree; the log now at its base must not keep the sapling's mark.
        block.performBonemeal(level, level.getRandom(), sapling, level.getBlockState(sapling));
        block.performBonemeal(level, level.getRandom(), sapling, level.getBlockState(sapling));
        assertTrue(level.getBlockState(sapling).is(Blocks.OAK_LOG));
        assertTrue(marks.isNotPlayerPlaced(sapling));
    }

    @Test
    void aWorldLeftAndReopenedLetsTheOldOneGo() throws Exception {
        ServerPlayer player = founder("Leaver");
        // A weak reference shows whether the old level can be collected once the server has
        // restarted over the same folder.
        WeakReference<ServerLevel> left = new WeakReference<>(player.serverLevel());
        MinecraftServer reopened = TestServer.restart(player.server);
        player = Play.join(reopened, "Leaver", 0.5, 0, -1.5);
        // Marks work in the reopened world, and village() finds the founded village loaded from
        // the save.
        Play.useOnGround(player, new ItemStack(Items.STONE), new BlockPos(0, 0, -3));
        assertFalse(PlacedBlockData.getCached(reopened.overworld()).isNotPlayerPlaced(new BlockPos(0, 0, -3)));
        village(reopened.overworld());
        // Up to five collection requests, stopping once the level is gone; anything still holding
        // the old level keeps the reference set.
        for (int i = 0; i < 5 && left.get() != null; i++) System.gc();
        assertNull(left.get(), "the left world is still held");
    }

    @Test
    void aVillageWhoseTownhallWasBrokenOpenStillLoadsAfterTwoReopenings() throws Exception {
        ServerPlayer player = founder("Opener");
        // Breaks a block in the east wall of the townhall room, two south of the door, opening the
        // room before the world is saved.
        assertTrue(player.gameMode.destroyBlock(new BlockPos(3, 0, 2)));
        MinecraftServer reopened = TestServer.restart(player.server);
        player = Play.join(reopened, "Opener", 0.5, 0, -1.5);
        BlockPos storage = new BlockPos(20, 0, 0);
        Play.room(player.serverLevel(), storage, 6);
        player.serverLevel().setBlockAndUpdate(storage.offset(1, 0, 2), Blocks.CHEST.defaultBlockState());
        Play.place(player, token(StructureTypeEnum.STORAGE), storage);
        villageTick(reopened);
        // The second restart reads the save written after the storage was registered, and exactly
        // one storage must be there.
        MinecraftServer again = TestServer.restart(reopened);
        assertEquals(1, village(again.overworld()).getStructure(StructureTypeEnum.STORAGE).size());
    }

    @Test
    void creativeTabsListTheStructureItemsAndTokensInTheirOrder() throws Exception {
        ServerPlayer player = Play.join(TestServer.fresh(), "J40", 0.5, 0, 0.5);
        // The exact order is checked, so adding an item to a tab or moving one means updating
        // these lists.
        assertEquals(List.of(ModItems.TOWNHALL.get(), ModItems.BEDROOM.get(), ModItems.SMITHY.get(), ModItems.MINESHAFT.get(), ModItems.LIBRARY.get(),
                ModItems.BUTCHERY.get(), ModItems.RANCHERPEN.get(), ModItems.STORAGE.get(), ModItems.KITCHEN.get(), ModItems.SCHOOL.get(), ModBlocks.Guard_Post.asItem()),
                tab(ModCreativeTab.STRUCTURES.get(), player));
        assertEquals(List.of(ModItems.SMITH.get(), ModItems.DRUID.get(), ModItems.FARMER.get(), ModItems.LUMBER.get(), ModItems.MINER.get(),
                ModItems.SWORD_GUARD.get(), ModItems.ARCHER_GUARD.get(), ModItems.CHEF.get(), ModItems.CLERIC.get(), ModItems.RANCHER.get(),
                ModItems.BUTCHER.get(), ModItems.TEACHER.get(), ModItems.CHILD.get(), ModItems.NITWIT.get(), ModItems.NOMAD.get(), ModItems.PROFESSION_BOTTLE.get()),
                tab(ModCreativeTab.TOKENS.get(), player));
    }

    /**
     * Builds the tab's contents with the player's registry access first, since the display items
     * are filled only by building.
     */
    private static List<Item> tab(CreativeModeTab tab, ServerPlayer player) {
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true, player.registryAccess()));
        return tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
    }
}
