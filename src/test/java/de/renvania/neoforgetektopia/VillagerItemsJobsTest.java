/*
 * Tests villager jobs and villager items against one server, which is booted once in boot and
 * halted in stop. Each test builds its village at its own x position (0, 200, 400, 600, 800,
 * 1000), and the helpers only search a few blocks around a point, so the tests do not see each
 * other's entities. village makes a player whose chat is recorded and places a townhall. spawn,
 * use, only and dropped then create villagers, right-click them with an item, and count the
 * villagers or dropped items left near a spot. Most tests remove their player at the end so it
 * does not stay in the shared player list.
 */
package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.custom.ChildEntity;
import de.renvania.neoforgetektopia.entity.custom.ClericEntity;
import de.renvania.neoforgetektopia.entity.custom.FarmerEntity;
import de.renvania.neoforgetektopia.entity.custom.LumberJackEntity;
import de.renvania.neoforgetektopia.entity.custom.MinerEntity;
import de.renvania.neoforgetektopia.entity.custom.NomadVillager;
import de.renvania.neoforgetektopia.entity.professions.ProfessionData;
import de.renvania.neoforgetektopia.entity.professions.ProfessionDataContainer;
import de.renvania.neoforgetektopia.gui.menus.MyCustomMenu;
import de.renvania.neoforgetektopia.registery.effect.ModEffects;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;
import de.renvania.neoforgetektopia.registery.items.ModDataComponents;
import de.renvania.neoforgetektopia.registery.items.ModItems;
import de.renvania.neoforgetektopia.registery.packets.ModSerializer;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A villager's job token, menu, levels, comb and debugger, and the villager items' server rules; each test its own village on a fresh server. */
class VillagerItemsJobsTest {
    /**
     * Shared by every test: set in boot, halted in stop. level is this server's overworld.
     */
    private static MinecraftServer server;
    private static ServerLevel level;

    @BeforeAll
    static void boot() throws Exception {
        server = TestServer.fresh();
        level = server.overworld();
        // The tests start at this time of day; the storage test moves to 10000 and sets it back to
        // 2000 afterwards.
        level.setDayTime(2000);
    }

    @AfterAll
    static void stop() {
        server.halt(false);
    }

    /** A player whose chat the test reads, standing north of a townhall room founded at {@code door}. */
    private static ServerPlayer village(String name, BlockPos door, List<String> chat) {
        // The UUID comes from the name, so the same name always gives the same UUID. The override
        // stores each system message as a plain string in the caller's list instead of sending it.
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name)) {
            @Override
            public void sendSystemMessage(Component message) { chat.add(message.getString()); }
        };
        // The player is registered with the server before the townhall is placed. Callers remove
        // it with getPlayerList().remove at the end of their test.
        server.getPlayerList().placeNewPlayer(player);
        PlayerJobsTest.placeTownhall(player, door);
        return player;
    }

    private static <T extends VillageMob> T spawn(net.minecraft.world.entity.EntityType<T> type, BlockPos pos) {
        return type.spawn(level, pos, MobSpawnType.COMMAND);
    }

    /**
     * Asserts exactly one entity of the class in a box around the block inflated by 3, and uses
     * the class name as the failure message. For near (0,0,3) the box runs from x -3 to 4, y -3 to
     * 4 and z 0 to 7.
     */
    private static <T extends VillageMob> T only(Class<T> type, BlockPos near) {
        List<T> found = level.getEntitiesOfClass(type, new AABB(near).inflate(3));
        assertEquals(1, found.size(), type.getSimpleName());
        return found.getFirst();
    }

    /**
     * Sums stack counts, not entities, of matching dropped items in the same box as only; this is
     * 0 when nothing lies there.
     */
    private static int dropped(Item item, BlockPos near) {
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(near).inflate(3), e -> e.getItem().is(item)).stream().mapToInt(e -> e.getItem().getCount()).sum();
    }

    /**
     * Replaces whatever was in the main hand with a fresh single item, then right-clicks the
     * villager with it.
     */
    private static void use(ServerPlayer player, Item item, VillageMob villager) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        player.interactOn(villager, InteractionHand.MAIN_HAND);
    }

    @Test
    void jobTokenTurnsANomadIntoThatProfessionAndTheTokenComesBackAsConfigured() {
        BlockPos door = new BlockPos(0, 0, 0), spot = door.offset(0, 0, 3);
        ServerPlayer player = village("J11", door, new ArrayList<>());
        // Gives the nomad a look and three breads, so the test can check that they carry over to
        // the new profession.
        NomadVillager nomad = spawn(ModEntities.Nomad.get(), spot);
        nomad.setFemale(true);
        nomad.setHairStyle(VillageMob.HairStyle.BOWL);
        nomad.setHairColor(VillageMob.HairTint.AUBURN);
        nomad.getInventory().addItem(new ItemStack(Items.BREAD, 3));

        // Using the token consumes it and replaces the nomad with a farmer at the same spot, and
        // no nomad token drops.
        use(player, ModItems.FARMER.get(), nomad);
        assertTrue(nomad.isRemoved());
        assertTrue(player.getMainHandItem().isEmpty());
        FarmerEntity farmer = only(FarmerEntity.class, spot);
        assertTrue(farmer.isFemale());
        assertEquals(VillageMob.HairStyle.BOWL, farmer.getHairStyle());
        assertEquals(VillageMob.HairTint.AUBURN, farmer.getHairColor());
        assertEquals(3, farmer.getInventory().countItem(Items.BREAD));
        assertEquals(0, dropped(ModItems.NOMAD.get(), spot));

        // the farmer token on a farmer: it says no and stays a farmer; the token stays in the hand
        use(player, ModItems.FARMER.get(), farmer);
        assertFalse(farmer.isRemoved());
        assertTrue(player.getMainHandItem().is(ModItems.FARMER.get()));

        // tokenRecovery is a static setting seen by every test. The finally block restores it even
        // if an assertion fails.
        Config.TokenRecovery setting = Config.tokenRecovery;
        try {
            // SWITCH_ONLY: switching the farmer to lumberjack drops the old farmer token. Under
            // NEVER, the next switch drops no lumber token, and the bread still moves along.
            Config.tokenRecovery = Config.TokenRecovery.SWITCH_ONLY;
            use(player, ModItems.LUMBER.get(), farmer);
            LumberJackEntity lumberjack = only(LumberJackEntity.class, spot);
            assertEquals(1, dropped(ModItems.FARMER.get(), spot));

            Config.tokenRecovery = Config.TokenRecovery.NEVER;
            use(player, ModItems.MINER.get(), lumberjack);
            MinerEntity miner = only(MinerEntity.class, spot);
            assertEquals(0, dropped(ModItems.LUMBER.get(), spot));
            assertEquals(3, miner.getInventory().countItem(Items.BREAD));

            Config.tokenRecovery = Config.TokenRecovery.ALWAYS;
            // Emptying the hand makes the attacks bare-handed, so no token is used on the miner.
            // The loop stops at death or after 40 hits. Under ALWAYS the death drops the miner
            // token and all three breads.
            player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            for (int i = 0; i < 40 && miner.isAlive(); i++) player.attack(miner);
            assertFalse(miner.isAlive());
            assertEquals(1, dropped(ModItems.MINER.get(), spot));
            assertEquals(3, dropped(Items.BREAD, spot));
        } finally {
            Config.tokenRecovery = setting;
        }

        // a child refuses a token from a survival player, takes it from a creative one
        BlockPos school = door.offset(-1, 0, 2);
        ChildEntity child = spawn(ModEntities.Child.get(), school);
        // The survival use is refused and the cleric token stays in the hand. closeContainer shuts
        // any menu the refused click opened.
        use(player, ModItems.CLERIC.get(), child);
        player.closeContainer();
        assertFalse(child.isRemoved());
        assertTrue(player.getMainHandItem().is(ModItems.CLERIC.get()));
        // Creative mode is switched on only around this one click, so the later uses in other
        // tests see a survival player again.
        player.getAbilities().instabuild = true;
        player.interactOn(child, InteractionHand.MAIN_HAND);
        player.getAbilities().instabuild = false;
        assertTrue(child.isRemoved());
        // This counts clerics in a smaller box (inflate 1) than only uses. The child becomes
        // exactly one cleric and drops no child token.
        assertEquals(1, level.getEntitiesOfClass(ClericEntity.class, new AABB(school).inflate(1)).size());
        assertEquals(0, dropped(ModItems.CHILD.get(), school));
        server.getPlayerList().remove(player);
    }

    @Test
    void villagerMenuMovesItemsBetweenVillagerAndPlayerAndShowsProfessions() {
        BlockPos door = new BlockPos(200, 0, 0), spot = door.offset(0, 0, 3);
        ServerPlayer player = village("J12", door, new ArrayList<>());
        VillageMob.spawnNomad(level, spot);
        NomadVillager nomad = only(NomadVillager.class, spot);
        // The extra miner profession guarantees a second profession besides farming, which the tab
        // assertion further down needs (at least two).
        nomad.doProfessionData(professions -> professions.addProfession(new ProfessionData(ModProfessions.MINER.get(), 5, 0))); // its random one may be farming
        use(player, ModItems.FARMER.get(), nomad);
        FarmerEntity farmer = only(FarmerEntity.class, spot);
        // Setup for the menu clicks: seeds in villager slot 0 and a hoe in its hand; bread, helmet
        // and apples in player slots 1 to 3. The player's hand is emptied.
        farmer.getInventory().setItem(0, new ItemStack(Items.WHEAT_SEEDS, 4));
        farmer.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_HOE));
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.getInventory().setItem(1, new ItemStack(Items.BREAD, 5));
        player.getInventory().setItem(2, new ItemStack(Items.IRON_HELMET));
        player.getInventory().setItem(3, new ItemStack(Items.APPLE, 2));

        player.interactOn(farmer, InteractionHand.MAIN_HAND);
        MyCustomMenu menu = assertInstanceOf(MyCustomMenu.class, player.containerMenu);
        // Slot numbers follow from the assertions: 0 is villager slot 0, 27 the villager's hand,
        // and 33 is player inventory index 9 (where the seeds end up). So menu 61 to 63 are player
        // slots 1 to 3. The apples picked up at 63 are refused at 30 and return to the player when
        // the menu closes.
        menu.clicked(0, 0, ClickType.PICKUP, player);          // the villager's seeds
        menu.clicked(33, 0, ClickType.PICKUP, player);         // into the player's first inventory row
        menu.clicked(61, 0, ClickType.QUICK_MOVE, player);     // bread from the hotbar: villager inventory
        menu.clicked(62, 0, ClickType.QUICK_MOVE, player);     // helmet from the hotbar: villager head
        menu.clicked(27, 0, ClickType.QUICK_MOVE, player);     // the villager's hoe: player inventory
        menu.clicked(63, 0, ClickType.PICKUP, player);         // apples onto the villager's chest slot: refused, still carried
        menu.clicked(30, 0, ClickType.PICKUP, player);

        // the professions tab: what the client gets of the villager's professions
        ProfessionDataContainer shown = menu.getEntity().getProfessionData();
        // Round-trips the container through the profession codec over a registry-aware buffer,
        // giving what the client decodes for the tab.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.registryAccess());
        ModSerializer.PROFESSION_SERIALIZER.get().codec().encode(buf, shown);
        ProfessionDataContainer tab = ModSerializer.PROFESSION_SERIALIZER.get().codec().decode(buf);
        assertTrue(tab.getProfessions().size() >= 2);
        assertTrue(tab.getProfessions().stream().anyMatch(p -> p.is(ModProfessions.FARMER.get())));
        for (ProfessionData p : shown.getProfessions()) {
            // Each server profession must reach the client with its boosted level
            // (getCurrentLevelWithBoost) as its current level.
            assertTrue(tab.getProfessions().stream().anyMatch(t -> t.is(p.getCurrentProfession()) && t.getCurrentLevel() == p.getCurrentLevelWithBoost()));
        }

        player.closeContainer();
        Play.tick(server, 1);
        assertNull(player.containerMenu);
        assertEquals(4, player.getInventory().getItem(9).getCount());
        assertTrue(player.getInventory().getItem(9).is(Items.WHEAT_SEEDS));
        assertEquals(5, farmer.getInventory().countItem(Items.BREAD));
        assertTrue(farmer.getItemBySlot(EquipmentSlot.HEAD).is(Items.IRON_HELMET));
        assertTrue(farmer.getMainHandItem().isEmpty());
        assertEquals(1, player.getInventory().countItem(Items.IRON_HOE));
        assertEquals(2, player.getInventory().countItem(Items.APPLE));
        assertTrue(farmer.getItemBySlot(EquipmentSlot.CHEST).isEmpty());
        // The bread and helmet are gone from the player: moved, not copied.
        assertEquals(0, player.getInventory().countItem(Items.BREAD) + player.getInventory().countItem(Items.IRON_HELMET));
        server.getPlayerList().remove(player);
    }

    @Test
    void healingGivesXpTheBottleLevelsUpAndTheClericsBoostLastsWhileItsEffectDoes() {
        BlockPos door = new BlockPos(400, 0, 0);
        ServerPlayer player = village("J17", door, new ArrayList<>());
        ClericEntity cleric = spawn(ModEntities.Cleric.get(), door.offset(-2, 0, 3));
        FarmerEntity farmer = spawn(ModEntities.Farmer.get(), door.offset(2, 0, 3));
        // The bare-handed attack hurts the farmer. The cleric's progress is read before the heal
        // so its gain can be checked. The loop waits at most 600 ticks for the farmer to be
        // healed.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.attack(farmer);
        double xp = cleric.getCurrentProfession().orElseThrow().getCurrentProgress();
        for (int i = 0; i < 600 && farmer.isHurt(); i++) Play.tick(server, 1);
        assertFalse(farmer.isHurt());
        assertTrue(cleric.getCurrentProfession().orElseThrow().getCurrentProgress() > xp);

        int clericLevel = cleric.getEffectiveLevel();
        // Two bottles: one goes to the cleric here and must raise its effective level by more than
        // 10. The other is kept for the farmer.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PROFESSION_BOTTLE.get(), 2));
        player.interactOn(cleric, InteractionHand.MAIN_HAND);
        assertEquals(1, player.getMainHandItem().getCount());
        assertTrue(cleric.getEffectiveLevel() > clericLevel + 10);
        clericLevel = cleric.getEffectiveLevel();

        int farmerLevel = farmer.getEffectiveLevel();
        // Waits up to 1200 ticks for the boost effect. While it lasts, the effective level is the
        // farmer's own level plus the cleric's level; for example, 3 plus 15 gives 18.
        for (int i = 0; i < 1200 && farmer.getEffect(ModEffects.PROFESSION_BOOST) == null; i++) Play.tick(server, 1);
        assertNotNull(farmer.getEffect(ModEffects.PROFESSION_BOOST));
        assertEquals(farmerLevel + clericLevel, farmer.getEffectiveLevel());

        // With the second bottle the base level passes 10, and the boosted sum is capped at 100.
        // For example, base 95 plus cleric 15 gives 100, not 110.
        player.interactOn(farmer, InteractionHand.MAIN_HAND);   // the second bottle, while boosted
        assertTrue(player.getMainHandItem().isEmpty());
        farmerLevel = farmer.getCurrentProfession().orElseThrow().getCurrentLevel();
        assertTrue(farmerLevel > 10);
        assertEquals(Math.min(100, farmerLevel + clericLevel), farmer.getEffectiveLevel());

        // Waits up to 4200 ticks for the boost to end; after that the effective level falls back
        // to the farmer's own level.
        for (int i = 0; i < 4200 && farmer.getEffect(ModEffects.PROFESSION_BOOST) != null; i++) Play.tick(server, 1);
        assertNull(farmer.getEffect(ModEffects.PROFESSION_BOOST));
        assertEquals(farmerLevel, farmer.getEffectiveLevel());
        server.getPlayerList().remove(player);
    }

    @Test
    void combCyclesHairAndTheDebuggerPrintsVillagerAndBlock() {
        // The furnace placed inside the townhall room is what the debugger later reports as a POI.
        // The server runs 60 ticks before the checks.
        BlockPos door = new BlockPos(600, 0, 0), furnace = door.offset(-2, 0, 4);
        List<String> chat = new ArrayList<>();
        ServerPlayer player = village("J18", door, chat);
        level.setBlockAndUpdate(furnace, Blocks.FURNACE.defaultBlockState());
        LumberJackEntity villager = spawn(ModEntities.LumberJack.get(), door.offset(0, 0, 2));
        Play.tick(server, 60);

        // The comb goes from PONY to BOWL to BALD and keeps the colour. With shift held it moves
        // the colour to the next tint instead: the last tint wraps to the first (ordinal plus one,
        // modulo the count), and the style is kept. The comb is not used up.
        villager.setHairStyle(VillageMob.HairStyle.PONY);
        VillageMob.HairTint tint = villager.getHairColor();
        use(player, ModItems.COMB.get(), villager);
        assertEquals(VillageMob.HairStyle.BOWL, villager.getHairStyle());
        player.interactOn(villager, InteractionHand.MAIN_HAND);
        assertEquals(VillageMob.HairStyle.BALD, villager.getHairStyle());
        assertEquals(tint, villager.getHairColor());
        player.setShiftKeyDown(true);
        player.interactOn(villager, InteractionHand.MAIN_HAND);
        assertEquals(VillageMob.HairTint.values()[(tint.ordinal() + 1) % VillageMob.HairTint.values().length], villager.getHairColor());
        assertEquals(VillageMob.HairStyle.BALD, villager.getHairStyle());
        assertTrue(player.getMainHandItem().is(ModItems.COMB.get()));
        player.setShiftKeyDown(false);

        // The debugger on a villager writes its state first, then a village_center line. Clearing
        // the chat leaves only the block output for the next checks.
        use(player, ModItems.HELPER.get(), villager);
        assertTrue(chat.getFirst().startsWith("This villager is currently "));
        assertTrue(chat.stream().anyMatch(l -> l.contains("village_center = ")));
        chat.clear();

        // Sneaking with the debugger on a block prints the position first, then lines for what was
        // found there, its POI and its workplace status.
        player.setShiftKeyDown(true);
        useOn(player, furnace);
        assertEquals("Clicked at: " + furnace, chat.getFirst());
        assertTrue(chat.stream().anyMatch(l -> l.contains("found with")));
        assertTrue(chat.stream().anyMatch(l -> l.startsWith("POI found: villager_industries:furnace")));
        assertTrue(chat.contains("Workplace status:"));
        chat.clear();
        useOn(player, new BlockPos(700, -1, 200));   // outside any village: only the position
        assertEquals(List.of("Clicked at: " + new BlockPos(700, -1, 200)), chat);
        player.setShiftKeyDown(false);
        server.getPlayerList().remove(player);
    }

    /**
     * Simulates a right-click with the held item on the top face of the block, aimed at its
     * centre, through the player's game mode.
     */
    private static void useOn(ServerPlayer player, BlockPos pos) {
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    @Test
    void nonPlayerHoldItemsArePurgedOnSaveAndNotPickedUp() throws Exception {
        // Slot 4 holds two books marked NONPLAYER_HOLD, slot 5 three plain books. After a save
        // only the three plain books remain, so the marked stack is removed and the plain one
        // kept.
        ServerPlayer player = Play.join(server, "J35", 800.5, 0, 0.5);
        ItemStack schoolBook = new ItemStack(Items.BOOK, 2);
        schoolBook.set(ModDataComponents.NONPLAYER_HOLD.get(), true);
        player.getInventory().setItem(4, schoolBook.copy());
        player.getInventory().setItem(5, new ItemStack(Items.BOOK, 3));
        server.saveEverything(true, true, true);
        assertEquals(3, player.getInventory().countItem(Items.BOOK));

        ItemStack villagerBread = new ItemStack(Items.BREAD, 2);
        villagerBread.set(ModDataComponents.VILLAGER_ITEMS_COMPONENT.get(), com.mojang.datafixers.util.Unit.INSTANCE);
        // Drops a marked book and two villager breads at the player's feet. After three ticks the
        // bread has been picked up. The marked book is neither picked up nor still lying nearby.
        level.addFreshEntity(new ItemEntity(level, 800.5, 0, 0.5, schoolBook.copy()));
        level.addFreshEntity(new ItemEntity(level, 800.5, 0, 0.5, villagerBread));
        Play.tick(server, 3);
        assertEquals(3, player.getInventory().countItem(Items.BOOK));
        assertEquals(2, player.getInventory().countItem(Items.BREAD));
        assertEquals(0, dropped(Items.BOOK, player.blockPosition()));
        server.getPlayerList().remove(player);
    }

    @Test
    void aVillagerWithAFullInventoryLosesNothingWhenItTakesItemsToTheStorage() {
        // The storage room lies 10 blocks east of the townhall door, with its chest two blocks
        // inside and the STORAGE item placed at the room's position.
        BlockPos door = new BlockPos(1000, 0, 0), storage = new BlockPos(1010, 0, 0), chestPos = storage.offset(-2, 0, 2);
        ServerPlayer player = village("J15", door, new ArrayList<>());
        Play.room(level, storage, 4);
        level.setBlockAndUpdate(chestPos, Blocks.CHEST.defaultBlockState());
        Play.place(player, new ItemStack(ModItems.STORAGE.get()), storage);
        LumberJackEntity lumberjack = spawn(ModEntities.LumberJack.get(), door.offset(0, 0, 3));
        // Fills every slot of the lumberjack's inventory with 64 dirt and gives it an axe, so it
        // has no free room.
        for (int i = 0; i < lumberjack.getInventory().getContainerSize(); i++) lumberjack.getInventory().setItem(i, new ItemStack(Items.DIRT, 64));
        lumberjack.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STONE_AXE));

        ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(chestPos);
        // Chest slot 0 holds 63 dirt and every other slot a full stack of stone, so exactly one
        // dirt fits. After the trip the chest holds 64 dirt.
        for (int i = 0; i < chest.getContainerSize(); i++) chest.setItem(i, new ItemStack(i == 0 ? Items.DIRT : Items.STONE, i == 0 ? 63 : 64)); // room for one dirt

        level.setDayTime(10000); // after work: it carries what it has to the storage, which takes one dirt
        Play.tick(server, 300);
        level.setDayTime(2000);
        assertEquals(64, chest.countItem(Items.DIRT));
        // Conservation check for the axe and the dirt: items in the villager's whole inventory,
        // plus in the chest, plus dropped within 20 blocks of the door, must equal the start. For
        // dirt, 27 full stacks plus 63 gives 1791, which matches a 27-slot inventory.
        for (Item item : List.of(Items.STONE_AXE, Items.DIRT)) {
            int kept = lumberjack.getWholeInv().stream().filter(stack -> stack.is(item)).mapToInt(ItemStack::getCount).sum() + chest.countItem(item);
            assertEquals(item == Items.DIRT ? 27 * 64 + 63 : 1, kept + level.getEntitiesOfClass(ItemEntity.class, new AABB(door).inflate(20), e -> e.getItem().is(item)).stream().mapToInt(e -> e.getItem().getCount()).sum());
        }
    }

    @Test
    void professionXpFillsLevelsByIntelligenceUpToOneHundred() {
        // A lone farmer without a village or player, so it is discarded by hand at the end.
        FarmerEntity farmer = spawn(ModEntities.Farmer.get(), new BlockPos(800, 0, 100));
        // With intelligence 1, a new farmer starts at level 1 with progress 1.0. Adding
        // getXpForLevel(1) minus 1 completes level 1 exactly, giving level 2 with progress 0.
        farmer.doProfessionData(c -> c.setIntelligence(1));
        ProfessionData data = farmer.getCurrentProfession().orElseThrow();
        assertEquals(1, data.getCurrentLevel());
        assertEquals(1.0, data.getCurrentProgress());
        farmer.rewardXP(ProfessionData.getXpForLevel(1) - 1);
        data = farmer.getCurrentProfession().orElseThrow();
        assertEquals(2, data.getCurrentLevel());
        assertEquals(0.0, data.getCurrentProgress());
        farmer.rewardXP(100);   // intelligence below the level: 0.9 of it
        assertEquals(90.0, farmer.getCurrentProfession().orElseThrow().getCurrentProgress());
        farmer.doProfessionData(c -> c.setIntelligence(21));
        farmer.rewardXP(10);    // 19 above the level: 2.9 times
        // Traced: 100 times 0.9 gives 90. With intelligence 21 against level 2, the factor is 2.9,
        // so 10 more gives 29, and 90 plus 29 is 119.
        assertEquals(119.0, farmer.getCurrentProfession().orElseThrow().getCurrentProgress());
        // A huge reward still caps the effective level at 100.
        farmer.rewardXP(1e15);
        assertEquals(100, farmer.getEffectiveLevel());
        farmer.discard();
    }
}
