/*
 * Integration tests for a villager's day, run on a live test server. A village is built once for
 * the whole class, and each test then spawns village mobs, sets the day time and ticks the server.
 * The tests then check food, sleep, inventory and storage-chest contents. The server, level and
 * chest are static and shared by every test. After each test only village mobs and dropped items
 * are removed, so chest contents carry over to the next test unless that test calls stock first.
 */
package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.datafixers.util.Unit;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.custom.LumberJackEntity;
import de.renvania.neoforgetektopia.entity.custom.NitwitEntity;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.items.ModDataComponents;
import de.renvania.neoforgetektopia.registery.items.ModItems;

import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A villager's day in a village a player built (townhall, storage, bedroom with two beds, library with two shelves). */
class VillagerLifeTest {
    /**
     * Building origins sit 10 blocks apart along x at y 0: hall at x 0, storage at x 10, bedroom
     * at x 20, library at x 30.
     */
    static final BlockPos HALL = new BlockPos(0, 0, 0), STORAGE = new BlockPos(10, 0, 0), BEDROOM = new BlockPos(20, 0, 0), LIBRARY = new BlockPos(30, 0, 0);
    /**
     * This works out to (8, 0, 2), inside the storage room.
     */
    static final BlockPos CHEST = STORAGE.offset(-2, 0, 2);
    /**
     * Bed heads are at (18, 0, 3) and (22, 0, 3); buildVillage puts each bed's foot one block
     * north of its head.
     */
    static final List<BlockPos> BEDS = List.of(BEDROOM.offset(-2, 0, 3), BEDROOM.offset(2, 0, 3));
    /**
     * These are assigned once in buildVillage and read by every test and helper.
     */
    static MinecraftServer server;
    static ServerLevel level;
    static ChestBlockEntity chest;

    /**
     * Runs once before all tests. Each room's blocks (chest, beds, shelves) are set before that
     * room's building item is placed by the builder player.
     */
    @BeforeAll
    static void buildVillage() throws Exception {
        server = TestServer.fresh();
        level = server.overworld();
        // The builder stands at (0.5, 0, -2), just north of the hall origin, while it places the
        // building items.
        ServerPlayer player = Play.join(server, "Builder", 0.5, 0, -2);
        Play.room(level, HALL, 6);
        Play.place(player, new ItemStack(ModItems.TOWNHALL.get()), HALL);
        Play.room(level, STORAGE, 4);
        level.setBlockAndUpdate(CHEST, Blocks.CHEST.defaultBlockState());
        Play.place(player, new ItemStack(ModItems.STORAGE.get()), STORAGE);
        Play.room(level, BEDROOM, 5);
        for (BlockPos head : BEDS) {
            // The foot faces south so that its head is the block south of it, which is the listed
            // head position.
            level.setBlockAndUpdate(head.relative(Direction.NORTH), Blocks.RED_BED.defaultBlockState().setValue(BedBlock.FACING, Direction.SOUTH));
            level.setBlockAndUpdate(head, Blocks.RED_BED.defaultBlockState().setValue(BedBlock.FACING, Direction.SOUTH).setValue(BedBlock.PART, BedPart.HEAD));
        }
        Play.place(player, new ItemStack(ModItems.BEDROOM.get()), BEDROOM);
        Play.room(level, LIBRARY, 4);
        level.setBlockAndUpdate(LIBRARY.offset(-2, 0, 3), Blocks.BOOKSHELF.defaultBlockState());
        level.setBlockAndUpdate(LIBRARY.offset(2, 0, 3), Blocks.BOOKSHELF.defaultBlockState());
        Play.place(player, new ItemStack(ModItems.LIBRARY.get()), LIBRARY);
        // Removing the builder means no player is online during the tests; the sleep test joins
        // its own player.
        server.getPlayerList().remove(player);
        // This cast relies on the chest block set at CHEST above.
        chest = (ChestBlockEntity) level.getBlockEntity(CHEST);
    }

    @AfterEach
    void clearVillage() {
        // The box from -60 to 60 covers every spawn point the tests use (x from -30 to 40). Blocks
        // and chest contents are left as they are.
        level.getEntitiesOfClass(Entity.class, new AABB(-60, -5, -60, 60, 10, 60), e -> e instanceof VillageMob || e instanceof ItemEntity).forEach(Entity::discard);
    }

    /**
     * Spawns at y 0 with the COMMAND spawn type, then adds each given stack to the mob's inventory
     * in order.
     */
    static <T extends VillageMob> T spawn(EntityType<T> type, int x, int z, ItemStack... items) {
        T mob = type.spawn(level, new BlockPos(x, 0, z), MobSpawnType.COMMAND);
        for (ItemStack item : items) mob.getInventory().addItem(item);
        return mob;
    }

    /** The storage chest holds only {@code items}. */
    static void stock(ItemStack... items) {
        // Slot i gets items[i]; every later slot is emptied, so stock() with no arguments clears
        // the chest. Stacks beyond the container size are ignored.
        for (int i = 0; i < chest.getContainerSize(); i++) chest.setItem(i, i < items.length ? items[i] : ItemStack.EMPTY);
    }

    static int inChest(Item item) {
        // Sums the counts of every chest slot holding this item, whatever components the stacks
        // carry.
        return IntStream.range(0, chest.getContainerSize()).mapToObj(chest::getItem).filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    static int carried(VillageMob mob, Item item) {
        // Sums the counts over getWholeInv, which is the view of the mob's carried stacks the
        // tests count.
        return mob.getWholeInv().stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    /**
     * Sets an absolute day time and then runs the given number of ticks. The tests use 100 and
     * 990/1500 for morning and work, 8990/9000/9990 for after work, 12900 for night, and 23950 to
     * cross into the next morning.
     */
    static void from(long dayTime, int ticks) {
        level.setDayTime(dayTime);
        Play.tick(server, ticks);
    }

    @Test
    void j13HungryVillagersEatFromTheirInventoryOrFetchFoodFromTheStorage() {
        stock();
        // Bread restores 5 here: packed goes from 10 to 20 by eating two of its three loaves,
        // which leaves the 1 asserted below.
        LumberJackEntity packed = spawn(ModEntities.LumberJack.get(), 4, -5, new ItemStack(Items.STONE_AXE), new ItemStack(Items.BREAD, 3));
        LumberJackEntity empty = spawn(ModEntities.LumberJack.get(), 6, -5, new ItemStack(Items.STONE_AXE));
        LumberJackEntity starving = spawn(ModEntities.LumberJack.get(), 8, -5, new ItemStack(Items.STONE_AXE));
        packed.doFoodData(food -> food.setFoodLevel(10)); // after a day's work
        empty.doFoodData(food -> food.setFoodLevel(10));
        // Zero food and zero saturation make the villager take starvation damage.
        starving.doFoodData(food -> { food.setFoodLevel(0); food.setSaturation(0); });

        // The chest is still empty, so empty has nothing to fetch and stays at 10.
        from(100, 200); // morning, nothing in the storage
        assertEquals(20, packed.getFoodData().getFoodLevel());
        assertEquals(1, carried(packed, Items.BREAD));
        assertEquals(10, empty.getFoodData().getFoodLevel());
        assertTrue(starving.isAlive() && starving.getHealth() < 20, "starving hurts");
        assertEquals(0, starving.getFoodData().getFoodLevel());

        stock(new ItemStack(Items.BREAD, 30));
        Play.tick(server, 200);
        assertEquals(20, empty.getFoodData().getFoodLevel());
        assertEquals(20, starving.getFoodData().getFoodLevel());
        // Empty needs two loaves (10 to 20) and starving needs four (0 to 20). The strict bound
        // below 24 means more than those six left the chest.
        assertTrue(inChest(Items.BREAD) < 30 - 2 - 4, "both took bread from the storage");
        // while hungry it holds up to 5 food: the IDLE behaviors still fetch only that
        assertTrue(carried(empty, Items.BREAD) >= 1 && carried(empty, Items.BREAD) <= 5, "carries " + carried(empty, Items.BREAD));
    }

    @Test
    void j13FoodWorthNothingIsPassedOverAndAStarverWithAFullPackLosesNoStorageFood() {
        stock();
        ItemStack hollow = new ItemStack(Items.BREAD);
        // Nutrition 0 and saturation 0 make this bread worth nothing to eat.
        hollow.set(DataComponents.FOOD, new FoodProperties(0, 0, false, 1.6f, Optional.empty(), List.of()));
        // The hollow stack is added first. Picky must pass over it and eat both real loaves to go
        // from 10 to 20.
        NitwitEntity picky = spawn(ModEntities.Nitwit.get(), 40, -10, hollow, new ItemStack(Items.BREAD, 2));
        picky.doFoodData(food -> food.setFoodLevel(10));
        level.setDayTime(9000);
        // Ticks at most 300 times and stops early once the food level is full.
        Play.tickUntil(server, 300, () -> picky.getFoodData().getFoodLevel() == 20);
        assertEquals(20, picky.getFoodData().getFoodLevel(), "eats the bread, passes over the one worth nothing");

        stock(new ItemStack(Items.BREAD, 30));
        // 27 full stacks of dirt are what the test treats as a pack with no free room.
        NitwitEntity packed = spawn(ModEntities.Nitwit.get(), 6, -5, IntStream.range(0, 27).mapToObj(i -> new ItemStack(Items.DIRT, 64)).toArray(ItemStack[]::new));
        packed.doFoodData(food -> { food.setFoodLevel(0); food.setSaturation(0); });
        // At work time only the starving fetch moves food. It cannot take bread into a full pack,
        // so all 30 loaves must stay.
        from(1500, 200); // work time: only the starving fetch moves food
        assertEquals(30, inChest(Items.BREAD), "no room in its pack: the bread stays in the storage");
    }

    @Test
    void j14AtNightEachVillagerSleepsInAFreeBedAndWakesInTheMorning() {
        // Three villagers share two beds, so exactly one must stay awake.
        List<VillageMob> villagers = List.of(spawn(ModEntities.LumberJack.get(), 5, -5), spawn(ModEntities.Miner.get(), 6, -5), spawn(ModEntities.Nitwit.get(), 7, -5));
        from(12900, 300);
        List<VillageMob> sleepers = villagers.stream().filter(VillageMob::isSleeping).toList();
        assertEquals(2, sleepers.size(), "two beds, two sleepers");
        assertTrue(BEDS.contains(sleepers.get(0).blockPosition()) && BEDS.contains(sleepers.get(1).blockPosition()));
        assertNotEquals(sleepers.get(0).blockPosition(), sleepers.get(1).blockPosition());
        VillageMob awake = villagers.stream().filter(v -> !v.isSleeping()).findFirst().orElseThrow();
        // The villager left without a bed holds no bed position memory.
        assertTrue(awake.getBrain().getMemory(ModMemoryModules.BED_POS.get()).isEmpty());

        // The waker joins inside the bedroom, near both beds.
        ServerPlayer player = Play.join(server, "Waker", 20.5, 0, 1.5);
        VillageMob sleeper = sleepers.getFirst(), other = sleepers.getLast();
        // Interacting with the sleeper wakes it. closeContainer leaves the player with no open
        // menu afterwards.
        player.interactOn(sleeper, InteractionHand.MAIN_HAND);
        player.closeContainer();
        assertFalse(sleeper.isSleeping());
        // Checking every single tick for 150 ticks proves the other sleeper never wakes, not just
        // that it is asleep at the end.
        for (int i = 0; i < 150; i++) {
            Play.tick(server, 1);
            assertTrue(other.isSleeping(), "sleeps through the night");
        }
        assertTrue(sleeper.isSleeping(), "still night: the woken one lies down again");
        server.getPlayerList().remove(player);

        // 23950 plus 100 ticks ends 50 ticks into the next day, so every villager should be up and
        // idle.
        from(23950, 100);
        for (VillageMob villager : villagers) {
            assertFalse(villager.isSleeping());
            assertTrue(villager.getBrain().isActive(Activity.IDLE));
        }
    }

    @Test
    void j15VillagersPickUpWantedItemsFetchToolsAndHeldItemsAndStoreTheRest() {
        // The chest offers a tool and 20 saplings, and the lumberjack starts with 4 dirt it has no
        // use for.
        stock(new ItemStack(Items.STONE_AXE), new ItemStack(Items.OAK_SAPLING, 20));
        LumberJackEntity lumberjack = spawn(ModEntities.LumberJack.get(), 10, -3, new ItemStack(Items.DIRT, 4));
        // The logs lie near the lumberjack. The diamond lies farther off and is an item it does
        // not want.
        ItemEntity logs = new ItemEntity(level, 13.5, 0, -6.5, new ItemStack(Items.OAK_LOG, 3));
        ItemEntity diamond = new ItemEntity(level, 4.5, 0, -9.5, new ItemStack(Items.DIAMOND));
        level.addFreshEntity(logs);
        level.addFreshEntity(diamond);

        from(990, 300); // work
        assertEquals(1, carried(lumberjack, Items.STONE_AXE));
        // It fetches 10 saplings, the held count, and leaves the other 10 in the chest.
        assertEquals(10, carried(lumberjack, Items.OAK_SAPLING));
        assertEquals(10, inChest(Items.OAK_SAPLING));
        assertFalse(logs.isAlive());
        assertEquals(3, inChest(Items.OAK_LOG), "the logs it picked up go to the storage");
        assertTrue(diamond.isAlive(), "not wanted");
        // During work the dirt is still carried; it is only stored once work ends.
        assertEquals(4, carried(lumberjack, Items.DIRT));

        // After work the dirt goes to storage, while the tool and the held saplings stay with the
        // lumberjack.
        from(9990, 100); // after work
        assertEquals(0, carried(lumberjack, Items.DIRT));
        assertEquals(4, inChest(Items.DIRT));
        assertEquals(1, carried(lumberjack, Items.STONE_AXE));
        assertEquals(10, carried(lumberjack, Items.OAK_SAPLING));
    }

    @Test
    void j15ItemsThatDoNotFitStayOnTheGroundAndStoredItemsKeepTheirComponents() {
        ItemStack villagerLogs = new ItemStack(Items.OAK_LOG, 10);
        // The chest's 10 logs carry the villager-items component, which sets that stack apart from
        // plain logs.
        villagerLogs.set(ModDataComponents.VILLAGER_ITEMS_COMPONENT.get(), Unit.INSTANCE);
        stock(new ItemStack(Items.STONE_AXE), villagerLogs);
        spawn(ModEntities.LumberJack.get(), 10, -3, new ItemStack(Items.OAK_LOG, 3));
        // A second lumberjack with a full pack stands at (-30, -10), three blocks from the logs on
        // the ground.
        spawn(ModEntities.LumberJack.get(), -30, -10, IntStream.range(0, 27).mapToObj(i -> new ItemStack(Items.DIRT, 64)).toArray(ItemStack[]::new));
        ItemEntity logs = new ItemEntity(level, -30.5, 0, -13.5, new ItemStack(Items.OAK_LOG, 2));
        level.addFreshEntity(logs);

        from(990, 300); // work
        // The first lumberjack's 3 plain logs are stored, giving 10 + 3 = 13 logs in the chest,
        // but only the original 10 carry the component.
        assertTrue(logs.isAlive() && logs.getItem().getCount() == 2, "a full pack leaves the logs on the ground");
        assertEquals(13, inChest(Items.OAK_LOG));
        assertEquals(10, IntStream.range(0, chest.getContainerSize()).mapToObj(chest::getItem)
                .filter(s -> s.has(ModDataComponents.VILLAGER_ITEMS_COMPONENT.get())).mapToInt(ItemStack::getCount).sum(), "plain logs are not stored into the villager-made stack");
    }

    @Test
    void heldAndToolListsKeepTheBestToolAndTheHeldCountAndStoreTheSurplus() {
        stock(new ItemStack(Items.IRON_AXE), new ItemStack(Items.OAK_SAPLING, 20));
        // It starts with a worse axe and 15 saplings, against an iron axe and 20 saplings in the
        // chest.
        LumberJackEntity lumberjack = spawn(ModEntities.LumberJack.get(), 10, -3, new ItemStack(Items.STONE_AXE), new ItemStack(Items.OAK_SAPLING, 15));
        from(990, 150);
        assertEquals(1, carried(lumberjack, Items.IRON_AXE), "a better tool is fetched");
        // Because 15 is already over the held count of 10, the chest keeps all 20.
        assertEquals(20, inChest(Items.OAK_SAPLING), "15 saplings are more than the 10 it holds: none fetched");

        level.setDayTime(9990); // after work it stores the surplus, one stack at a time between its reading
        // Ticks one at a time until the stone axe shows up in the chest, or for at most 900 ticks.
        for (int i = 0; i < 900 && inChest(Items.STONE_AXE) == 0; i++) Play.tick(server, 1);
        assertEquals(1, carried(lumberjack, Items.IRON_AXE));
        assertEquals(0, carried(lumberjack, Items.STONE_AXE));
        assertEquals(1, inChest(Items.STONE_AXE), "the worse tool is stored");
        assertEquals(10, carried(lumberjack, Items.OAK_SAPLING));
        // The 15 carried saplings minus the 10 held leaves 5 surplus, and 20 + 5 = 25.
        assertEquals(25, inChest(Items.OAK_SAPLING), "the surplus over the held count is stored");
    }

    @Test
    void aWornToolIsSwappedForAFreshOneAndEveryWorseToolIsStored() {
        stock(new ItemStack(Items.IRON_AXE));
        ItemStack worn = new ItemStack(Items.IRON_AXE);
        // 240 damage leaves the iron axe with 10 of its 250 durability.
        worn.setDamageValue(240);
        LumberJackEntity lumberjack = spawn(ModEntities.LumberJack.get(), 10, -3, worn);
        // This second lumberjack is not kept in a variable. Its stone axe comes after its better
        // iron axe and must still be stored.
        spawn(ModEntities.LumberJack.get(), 12, -3, new ItemStack(Items.IRON_AXE), new ItemStack(Items.STONE_AXE));
        from(990, 150);
        // The worn lumberjack takes the chest's fresh iron axe.
        assertEquals(0, inChest(Items.IRON_AXE), "the fresh axe is fetched");

        level.setDayTime(9990);
        // Waits up to 900 ticks for both the worn iron axe and the second lumberjack's stone axe
        // to reach the chest.
        Play.tickUntil(server, 900, () -> inChest(Items.STONE_AXE) == 1 && inChest(Items.IRON_AXE) == 1);
        assertEquals(1, inChest(Items.STONE_AXE), "a worse tool after the better one is stored too");
        // The iron axe in the chest is the worn one (damage 240), while the one carried is fresh
        // (damage 0).
        assertEquals(240, IntStream.range(0, chest.getContainerSize()).mapToObj(chest::getItem).filter(s -> s.is(Items.IRON_AXE)).findFirst().orElseThrow().getDamageValue());
        assertEquals(0, lumberjack.getWholeInv().stream().filter(s -> s.is(Items.IRON_AXE)).findFirst().orElseThrow().getDamageValue());
    }

    @Test
    void j16AfterWorkVillagersReadAtLibraryShelvesAndGrowWiser() {
        NitwitEntity reader = spawn(ModEntities.Nitwit.get(), 25, -5);
        // Intelligence 10 is low enough to gain from reading; 80 in the next mob is above the 75
        // limit.
        reader.doProfessionData(data -> data.setIntelligence(10));
        NitwitEntity learned = spawn(ModEntities.Nitwit.get(), 26, -5);
        learned.doProfessionData(data -> data.setIntelligence(80));

        // After-work time gives 400 ticks for reading at the library shelves.
        from(9990, 400);
        assertTrue(reader.getProfessionData().getIntelligence() > 10.5, "read at least twice");
        assertTrue(reader.getFoodData().getExhaustionLevel() > 0.5, "reading tires");
        // past 75 reading gains nothing, so the villager no longer goes reading
        assertEquals(80, learned.getProfessionData().getIntelligence());
        // The learned villager never records a shelf it read at.
        assertTrue(learned.getBrain().getMemory(ModMemoryModules.LAST_READ_SHELF.get()).isEmpty());
    }

    @Test
    void j31NitwitLivesSleepsAndEatsButDoesNoWork() {
        stock(new ItemStack(Items.BREAD, 5), new ItemStack(Items.STONE_AXE));
        NitwitEntity nitwit = spawn(ModEntities.Nitwit.get(), 10, -3);
        nitwit.doFoodData(food -> food.setFoodLevel(10));
        ItemEntity logs = new ItemEntity(level, 12.5, 0, -4.5, new ItemStack(Items.OAK_LOG, 3));
        level.addFreshEntity(logs);

        // At work time the nitwit fetches nothing, picks up nothing and eats nothing; the chest's
        // axe and the nearby logs stay put.
        from(990, 300); // work time: nothing to fetch, pick up or eat
        assertTrue(nitwit.getBrain().isActive(Activity.WORK));
        assertTrue(nitwit.getWholeInv().isEmpty());
        assertTrue(logs.isAlive());
        assertEquals(10, nitwit.getFoodData().getFoodLevel());

        // In the evening it eats bread from the storage until full.
        from(8990, 200); // evening: eats from the storage
        assertEquals(20, nitwit.getFoodData().getFoodLevel());
        assertTrue(inChest(Items.BREAD) < 5);

        // At night it lies down in one of the two beds.
        from(12900, 300); // night: sleeps in a bed
        assertTrue(nitwit.isSleeping());
        assertTrue(BEDS.contains(nitwit.blockPosition()));
    }

    @Test
    void foodDataDrainsSaturationFirstDoublesVillagerFoodAndStarvesToHalfAHeart() {
        stock(); // no food anywhere
        NitwitEntity nitwit = spawn(ModEntities.Nitwit.get(), 40, -10);
        level.setDayTime(1500); // work time: no eating
        // 3.9 exhaustion plus the 0.2 added crosses the step of 4. That first costs the 1 point of
        // saturation and leaves food at 20; the next 4.1 then takes food from 20 to 19.
        nitwit.doFoodData(food -> { food.setSaturation(1); food.setExhaustion(3.9); });
        nitwit.addExhaustion(0.2);
        Play.tick(server, 1);
        assertEquals(20, nitwit.getFoodData().getFoodLevel());
        assertEquals(0, nitwit.getFoodData().getSaturationLevel());
        nitwit.addExhaustion(4.1);
        Play.tick(server, 1);
        assertEquals(19, nitwit.getFoodData().getFoodLevel());

        nitwit.doFoodData(food -> { food.setFoodLevel(0); food.setSaturation(0); food.setExhaustion(0); });
        // Starting at 3 health with no food, 400 ticks of starving must stop at 1 health.
        nitwit.setHealth(3);
        Play.tick(server, 400);
        assertEquals(1, nitwit.getHealth(), 1e-6, "starving stops at half a heart");

        // Villager-made bread restores 10, so going from 0 to 20 eats two of the three loaves and
        // leaves 1.
        ItemStack villagerBread = new ItemStack(Items.BREAD, 3);
        villagerBread.set(ModDataComponents.VILLAGER_ITEMS_COMPONENT.get(), Unit.INSTANCE);
        nitwit.getInventory().addItem(villagerBread);
        // 9000 is idle time, when eating is allowed.
        level.setDayTime(9000); // idle: eats until full
        Play.tickUntil(server, 600, () -> nitwit.getFoodData().getFoodLevel() == 20);
        assertEquals(20, nitwit.getFoodData().getFoodLevel());
        assertEquals(1, carried(nitwit, Items.BREAD), "villager-made bread gives 10, so 0 -> 20 takes two");
    }
}
