/*
 * Tests how village mobs defend a player-built village and how nomads and the wandering merchant
 * visit it, all on a running server. Each test starts a fresh world with TestServer.fresh, joins a
 * player and places a townhall through village(). It then hires mobs with Play.hire and drives the
 * game with tickServer loops, each capped by a tick limit so a missed behaviour fails an assertion
 * instead of hanging. setDayTime picks which behaviour runs: 2000 for morning work, 13000 for
 * night, and multiples of 24000 for a new day. Shared helpers stock a storage chest, level mobs
 * with a profession bottle, wait out zombie fights and check loot counts and marks.
 */
package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.custom.ArcherGuardEntity;
import de.renvania.neoforgetektopia.entity.custom.ClericEntity;
import de.renvania.neoforgetektopia.entity.custom.FarmerEntity;
import de.renvania.neoforgetektopia.entity.custom.LumberJackEntity;
import de.renvania.neoforgetektopia.entity.custom.MinerEntity;
import de.renvania.neoforgetektopia.entity.custom.NomadVillager;
import de.renvania.neoforgetektopia.entity.custom.SwordGuardEntity;
import de.renvania.neoforgetektopia.entity.merchant.WanderingMerchant;
import de.renvania.neoforgetektopia.registery.blocks.ModBlocks;
import de.renvania.neoforgetektopia.registery.effect.ModEffects;
import de.renvania.neoforgetektopia.recipe.MerchantRecipe;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;
import de.renvania.neoforgetektopia.registery.items.ModDataComponents;
import de.renvania.neoforgetektopia.registery.items.ModItems;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;
import de.renvania.neoforgetektopia.structures.villages.Village;
import de.renvania.neoforgetektopia.structures.villages.VillageSavedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Cleric, guards, nomads, the wandering merchant and villager loot, each in a village a player built in a fresh world. */
class DefenceAndVisitorsTest {

    /** A fresh world with a townhall the player placed at {@code door}. */
    private static Village village(ServerPlayer player, BlockPos door) {
        // Places the townhall door at the given position through the other test's helper, then
        // looks up the village by that door. orElseThrow fails the test at once if placing the
        // door registered no village.
        PlayerJobsTest.placeTownhall(player, door);
        return VillageSavedData.getCached(player.serverLevel()).getVillageFromTownhallDoor(door).orElseThrow();
    }

    /**
     * The farmer loses 5 health, the player 3 and a pig 3, all in the cleric's reach. The cleric
     * must heal the farmer before the player, leave the pig alone and then give the farmer a
     * profession boost.
     */
    @Test
    void clericHealsAHurtVillagerAndAHurtPlayerAndBoostsAWorkingVillager() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        ServerPlayer player = Play.join(server, "J25", 0.5, 0, -1.5);
        village(player, BlockPos.ZERO);
        ClericEntity cleric = Play.hire(player, ModItems.CLERIC.get(), ClericEntity.class, new BlockPos(0, 0, -5));
        FarmerEntity farmer = Play.hire(player, ModItems.FARMER.get(), FarmerEntity.class, new BlockPos(4, 0, -5));
        Pig pig = EntityType.PIG.spawn(level, new BlockPos(-4, 0, -5), MobSpawnType.COMMAND);
        // Stands the player among the hired mobs, so the player is a heal candidate too.
        player.moveTo(2.5, 0, -7.5, 0, 0);
        // Each mob starts from full health: the farmer goes from 20 to 15, the player from 20 to
        // 17 and the pig from its vanilla 10 to 7.
        farmer.hurt(farmer.damageSources().generic(), 5);
        player.hurt(player.damageSources().generic(), 3);
        pig.hurt(pig.damageSources().generic(), 3);
        // Level before any boost, so the boost can be measured as a difference later.
        int farmerLevel = farmer.getEffectiveLevel();
        level.setDayTime(2000);

        // -1 means "not yet seen". On the first tick the farmer is back at 20, the player's health
        // at that moment is kept, which shows whose heal came first.
        float playerWhenFarmerHealed = -1;
        // Runs until the player is full and the farmer carries the boost, or for at most 1200
        // ticks (one minute at 20 ticks per second).
        for (int i = 0; i < 1200 && (player.getHealth() < 20 || farmer.getEffect(ModEffects.PROFESSION_BOOST) == null); i++) {
            server.tickServer(() -> true);
            if (playerWhenFarmerHealed < 0 && farmer.getHealth() == 20) playerWhenFarmerHealed = player.getHealth();
        }

        assertEquals(20, farmer.getHealth());
        // 17 is the player's health right after the hit, 20 - 3. So the player had not been healed
        // at all when the farmer became full.
        assertEquals(17, playerWhenFarmerHealed, "the villager's recipe comes before the player's");
        assertEquals(20, player.getHealth());
        assertEquals(7, pig.getHealth(), "no recipe heals a pig");
        assertNotNull(farmer.getEffect(ModEffects.PROFESSION_BOOST));
        int boost = cleric.getEffectiveLevel();
        assertEquals(farmerLevel + boost, farmer.getEffectiveLevel(), "boosted by the cleric's level");
        // The bottle raises the farmer's base level. The assertion then checks that effective
        // level = new current level + the same cleric boost, so the boost is a fixed addition and
        // not recomputed from experience.
        bottle(player, farmer);
        assertEquals(farmer.getCurrentProfession().orElseThrow().getCurrentLevel() + boost, farmer.getEffectiveLevel(), "the boost outlasts new experience");
    }

    /**
     * Covers three things in turn: the cleric heals a player whose position keeps changing,
     * switches its boost to a living villager when its first target dies, and grants no experience
     * for a heal whose target died on the way.
     */
    @Test
    void clericHealsAPlayerWhoKeepsWalkingToAndFroAndTurnsFromATargetThatDies() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        ServerPlayer player = Play.join(server, "cleric walks", 0.5, 0, -1.5);
        village(player, BlockPos.ZERO);
        ClericEntity cleric = Play.hire(player, ModItems.CLERIC.get(), ClericEntity.class, new BlockPos(0, 0, -5));
        player.hurt(player.damageSources().generic(), 3);
        level.setDayTime(2000);
        int t;
        for (t = 0; t < 1200 && player.getHealth() < 20; t++) {
            // t / 40 % 2 flips every 40 ticks. For example, t = 0..39 puts the player at x = 5.5
            // and t = 40..79 at x = 1.5.
            player.moveTo(t / 40 % 2 == 0 ? 5.5 : 1.5, 0, -9.5, 0, 0); // never two seconds in one place
            server.tickServer(() -> true);
        }
        assertEquals(20, player.getHealth(), "healed while walking to and fro");

        FarmerEntity near = Play.hire(player, ModItems.FARMER.get(), FarmerEntity.class, new BlockPos(-4, 0, -9));
        FarmerEntity far = Play.hire(player, ModItems.FARMER.get(), FarmerEntity.class, new BlockPos(8, 0, -9));
        // Sends the player far off along z so the player no longer competes with the farmers as a
        // target.
        player.moveTo(0.5, 0, 30, 0, 0);
        // Waits up to 200 ticks until the cleric has come within 3 blocks of the nearer farmer, so
        // that farmer is its chosen target when it dies.
        Play.tickUntil(server, 200, () -> cleric.distanceTo(near) < 3);
        near.hurt(near.damageSources().generic(), 100); // dies while the cleric walks to it
        // First tick at which the cleric stands within 1.5 blocks of the far farmer; -1 until
        // then.
        int nextTo = -1;
        for (t = 0; t < 1200 && far.getEffect(ModEffects.PROFESSION_BOOST) == null; t++) {
            server.tickServer(() -> true);
            if (nextTo < 0 && cleric.blockPosition().closerThan(far.blockPosition(), 1.5)) nextTo = t;
        }
        assertNotNull(far.getEffect(ModEffects.PROFESSION_BOOST), "the cleric turns to the living villager");
        // 61 allows the three seconds (60 ticks) of boosting plus one tick for the loop's own
        // check.
        assertTrue(t - nextTo <= 61, "boosted three seconds after the cleric reached it");

        FarmerEntity hurt = Play.hire(player, ModItems.FARMER.get(), FarmerEntity.class, new BlockPos(2, 0, -14));
        player.moveTo(0.5, 0, 30, 0, 0);
        hurt.hurt(hurt.damageSources().generic(), 5);
        // Experience before the heal target dies; any heal credited afterwards would change this
        // value.
        double xp = cleric.getCurrentProfession().orElseThrow().getCurrentProgress();
        Play.tickUntil(server, 200, () -> cleric.distanceTo(hurt) < 3);
        hurt.hurt(hurt.damageSources().generic(), 100); // dies while the cleric walks to heal it
        // 200 ticks gives a finished heal time to be recorded before progress is compared.
        Play.tick(server, 200);
        assertEquals(xp, cleric.getCurrentProfession().orElseThrow().getCurrentProgress(), "no experience for healing the dead");
    }

    /** A storage room with one chest holding {@code stock}, its door placed by the player. */
    private static void storage(ServerPlayer player, BlockPos door, ItemStack... stock) {
        // Builds a room, puts a chest at door + (1, 0, 2) and fills slots 0 onward in order. Only
        // then does the player place the storage block at the door, so the room and stocked chest
        // already exist when it is placed. With door (10, 0, 0) the chest lands at (11, 0, 2),
        // where the loot test reads it.
        ServerLevel level = player.serverLevel();
        Play.room(level, door, 5);
        level.setBlockAndUpdate(door.offset(1, 0, 2), Blocks.CHEST.defaultBlockState());
        ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(door.offset(1, 0, 2));
        for (int i = 0; i < stock.length; i++) chest.setItem(i, stock[i]);
        Play.place(player, new ItemStack(ModItems.STORAGE.get()), door);
    }

    /**
     * Puts a profession bottle in the player's main hand and uses it on the mob. In these tests
     * one bottle takes a fresh hire to an effective level of 40 or more, as the loot test asserts.
     */
    private static void bottle(ServerPlayer player, VillageMob mob) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PROFESSION_BOTTLE.get()));
        player.interactOn(mob, InteractionHand.MAIN_HAND);
    }

    /**
     * Spawns a zombie and ticks up to 600 times until something kills it, then asserts it died.
     * The dead zombie is returned so callers can ask who hurt it last.
     */
    private static Zombie killZombie(MinecraftServer server, BlockPos at) {
        Zombie zombie = EntityType.ZOMBIE.spawn(server.overworld(), at, MobSpawnType.COMMAND);
        for (int i = 0; i < 600 && zombie.isAlive(); i++) server.tickServer(() -> true);
        assertFalse(zombie.isAlive());
        return zombie;
    }

    /**
     * Two guards, levelled by a bottle, must get stronger, reach a guard post at night and fight
     * zombies. The archer fights only once it has arrows.
     */
    @Test
    void guardsPatrolPostsAndFightZombiesUntilDeadWithStrengthGrowingWithLevel() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        ServerPlayer player = Play.join(server, "J27", 0.5, 0, -1.5);
        village(player, BlockPos.ZERO);
        // The chest holds the iron sword the sword guard is later asserted to hold, and a bow.
        storage(player, new BlockPos(10, 0, 0), new ItemStack(Items.IRON_SWORD), new ItemStack(Items.BOW));
        player.moveTo(0.5, 0, -10, 0, 0);
        List<BlockPos> posts = List.of(new BlockPos(-10, 0, -12), new BlockPos(10, 0, -12));
        // Two posts 20 blocks apart on x, both at z = -12.
        for (BlockPos post : posts) Play.useOnGround(player, new ItemStack(ModBlocks.Guard_Post.asItem()), post);
        SwordGuardEntity sword = Play.hire(player, ModItems.SWORD_GUARD.get(), SwordGuardEntity.class, new BlockPos(-2, 0, -5));
        ArcherGuardEntity archer = Play.hire(player, ModItems.ARCHER_GUARD.get(), ArcherGuardEntity.class, new BlockPos(2, 0, -5));
        // Baseline stats before the bottle, so the assertions can show that the level raises sword
        // damage and archer max health.
        double damage = sword.getAttributeValue(Attributes.ATTACK_DAMAGE), health = archer.getMaxHealth();
        bottle(player, sword);
        bottle(player, archer);
        assertTrue(sword.getAttributeValue(Attributes.ATTACK_DAMAGE) > damage);
        assertTrue(archer.getMaxHealth() > health);
        player.moveTo(0.5, 0, 30, 0, 0);
        // 13000 is night, when patrolling is expected.
        level.setDayTime(13000);

        Set<VillageMob> patrolled = new HashSet<>();
        // Each tick, a guard counts as patrolled once it is within 2.5 blocks of either post. The
        // set ignores repeats, so the loop stops when both guards are in it, or after 900 ticks.
        for (int i = 0; i < 900 && patrolled.size() < 2; i++) {
            server.tickServer(() -> true);
            for (VillageMob guard : List.of(sword, archer))
                if (posts.stream().anyMatch(post -> post.closerThan(guard.blockPosition(), 2.5))) patrolled.add(guard);
        }
        assertEquals(2, patrolled.size(), "both guards walked to a guard post");

        // Zombie 8 blocks north (−z) of the sword guard.
        Zombie first = killZombie(server, sword.blockPosition().offset(0, 0, -8));
        assertTrue(sword.getMainHandItem().is(Items.IRON_SWORD));
        // The archer is not given arrows until the next line, so only the sword guard can be the
        // last to hurt this zombie.
        assertTrue(first.getLastHurtByMob() instanceof SwordGuardEntity, "an archer without arrows does not fight");
        Play.hand(player, archer, new ItemStack(Items.ARROW, 16));
        EntityType.ZOMBIE.spawn(level, archer.blockPosition().offset(0, 0, -10), MobSpawnType.COMMAND); // not waited dead: an arrow into the sword guard may turn him on the archer
        // Any arrow use drops the count from the 16 handed over, which shows the archer shot.
        Play.tickUntil(server, 600, () -> archer.getInventory().countItem(Items.ARROW) < 16);
        assertTrue(archer.getInventory().countItem(Items.ARROW) < 16, "the archer shot arrows");
    }

    /**
     * Nomads appear at a new day's start outside the village, walk to the townhall and stay by
     * day. At night they leave, except one turned into a farmer by hiring.
     */
    @Test
    void nomadsFindTheVillageIdleAtTheTownhallAndLeaveAtNight() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        ServerPlayer player = Play.join(server, "J32", 0.5, 0, -1.5);
        Village village = village(player, BlockPos.ZERO);
        // 24000 is the start of the next day; one tick lets the village spawn its visitors.
        level.setDayTime(24000);
        server.tickServer(() -> true);
        List<NomadVillager> nomads = level.getEntitiesOfClass(NomadVillager.class, village.getVillageRadius());
        assertEquals(3, nomads.size());
        // 25 * 25 compares squared distances, so each nomad is more than 25 blocks from the door
        // at the origin.
        for (NomadVillager nomad : nomads) assertTrue(nomad.distanceToSqr(0, 0, 0) > 25 * 25);

        // The townhall box grown by one block on each side, so a nomad standing just outside the
        // walls still counts.
        AABB townhall = village.getTownhall().getBoundBox().inflate(1);
        for (int i = 0; i < 600 && !nomads.stream().allMatch(n -> townhall.contains(n.position())); i++) server.tickServer(() -> true);
        for (NomadVillager nomad : nomads) assertTrue(townhall.contains(nomad.position()), "idles at the townhall");
        Play.tick(server, 200);
        for (NomadVillager nomad : nomads) assertTrue(townhall.contains(nomad.position()), "stays at the townhall by day");

        // Using a farmer item on a nomad hires it. The new FarmerEntity is found in the nomad's
        // box grown by one block.
        NomadVillager hired = nomads.getFirst();
        player.moveTo(hired.getX(), hired.getY(), hired.getZ() - 1.5, 0, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FARMER.get()));
        player.interactOn(hired, InteractionHand.MAIN_HAND);
        FarmerEntity farmer = level.getEntitiesOfClass(FarmerEntity.class, hired.getBoundingBox().inflate(1)).getFirst();
        level.setDayTime(13000);
        // Night: waits until every nomad entity in the list is removed. This includes the hired
        // one, whose nomad entity is gone once it became a farmer.
        for (int i = 0; i < 600 && !nomads.stream().allMatch(NomadVillager::isRemoved); i++) server.tickServer(() -> true);

        for (NomadVillager nomad : nomads) assertTrue(nomad.isRemoved());
        assertTrue(farmer.isAlive(), "the nomad given a job stays");
        // The village's counts by profession key: no nomads left and exactly the one new farmer.
        assertEquals(0, village.getProfessionCount().get(ModProfessions.NOMAD.getKey()));
        assertEquals(1, village.getProfessionCount().get(ModProfessions.FARMER.getKey()));
    }

    /**
     * Checks that a wandering merchant arrives from outside, sells trades drawn from the village's
     * professions, walks to the townhall and leaves in the evening.
     */
    @Test
    void wanderingMerchantArrivesOffersTheVillagesTradesAndGoesAway() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        ServerPlayer player = Play.join(server, "J33", 0.5, 0, -1.5);
        Village village = village(player, BlockPos.ZERO);
        Play.hire(player, ModItems.FARMER.get(), FarmerEntity.class, new BlockPos(-2, 0, -5));
        Play.hire(player, ModItems.MINER.get(), MinerEntity.class, new BlockPos(0, 0, -5));
        Play.hire(player, ModItems.CLERIC.get(), ClericEntity.class, new BlockPos(2, 0, -5));
        List<WanderingMerchant> merchants = List.of();
        long day = 0;
        // Jumps to the start of day 1, 2, … up to 19 and ticks once each time, stopping at the
        // first day a merchant is inside the village.
        while (merchants.isEmpty() && day < 20) { // a merchant comes on half of the mornings
            level.setDayTime(24000 * ++day);
            server.tickServer(() -> true);
            merchants = level.getEntitiesOfClass(WanderingMerchant.class, village.getVillageRadius());
        }
        WanderingMerchant merchant = merchants.getFirst();
        assertTrue(merchant.distanceToSqr(0, 0, 0) > 25 * 25, "arrives from outside");

        Map<String, String> professionOf = new HashMap<>();
        // Maps each merchant recipe, keyed as "cost item>result item", to the path of the
        // profession it belongs to.
        for (RecipeHolder<MerchantRecipe> recipe : level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.MERCHANT_RECIPE.get()))
            professionOf.put(recipe.value().offer().getCostA().getItem() + ">" + recipe.value().offer().getResult().getItem(), recipe.value().partOf().location().getPath());
        Map<String, Integer> offered = new HashMap<>();
        // Counts the merchant's offers per profession using that key. An offer no recipe matches
        // would be counted under a null key, and the map comparison would then fail.
        for (MerchantOffer offer : merchant.getOffers()) offered.merge(professionOf.get(offer.getCostA().getItem() + ">" + offer.getResult().getItem()), 1, Integer::sum);
        // The cleric was hired too but is absent here, so only farmer and miner, three offers
        // each, are expected.
        assertEquals(Map.of("farmer", 3, "miner", 3), offered, "up to merchantTypeTrades offers of each village profession that has merchant recipes");

        // Waits until the merchant is within 6 blocks of (0, 0, -3), compared as squared
        // distances.
        for (int i = 0; i < 600 && merchant.distanceToSqr(0, 0, -3) > 6 * 6; i++) server.tickServer(() -> true);
        assertTrue(merchant.distanceToSqr(0, 0, -3) <= 6 * 6, "walks to the front of the townhall");
        // 10000 ticks into the same day the merchant arrived.
        level.setDayTime(24000 * day + 10000);
        for (int i = 0; i < 600 && !merchant.isRemoved(); i++) server.tickServer(() -> true);
        assertTrue(merchant.isRemoved(), "goes away in the evening");
    }

    /**
     * Drops from a player's kills and breaks must stay vanilla and unmarked. Kills and breaks by
     * villagers of level 40 or more must carry the villager-items mark and a level bonus.
     */
    @Test
    void villagerKillsAndBreaksDropLevelBonusAndMarkedItemsAPlayersDropNone() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        ServerPlayer player = Play.join(server, "J36", 0.5, 0, -1.5);
        Village village = village(player, BlockPos.ZERO);
        // Eight swords match the eight guard rounds below, one each. The axe is there for the
        // lumberjack.
        ItemStack[] stock = new ItemStack[9];
        for (int i = 0; i < 8; i++) stock[i] = new ItemStack(Items.IRON_SWORD);
        stock[8] = new ItemStack(Items.IRON_AXE);
        storage(player, new BlockPos(10, 0, 0), stock);
        // The player stands one block from the zombies' spawn at z = 41, far from the village's
        // mobs.
        player.moveTo(0.5, 0, 40, 0, 0);

        // the player kills zombies: no bonus, no mark
        for (int z = 0; z < 6; z++) {
            Zombie zombie = EntityType.ZOMBIE.spawn(level, new BlockPos(0, 0, 41), MobSpawnType.COMMAND);
            // Up to 40 direct hits per zombie, stopping once it dies.
            for (int hit = 0; hit < 40 && zombie.isAlive(); hit++) player.attack(zombie);
        }
        level.setBlockAndUpdate(new BlockPos(0, 0, 41), Blocks.OAK_LOG.defaultBlockState());
        // The log is broken by the player at the same spot as the kills, so its drop sits among
        // the zombie drops.
        player.gameMode.destroyBlock(new BlockPos(0, 0, 41));
        List<ItemEntity> dropped = level.getEntitiesOfClass(ItemEntity.class, new AABB(new BlockPos(0, 0, 41)).inflate(4));
        assertTrue(dropped.stream().anyMatch(drop -> drop.getItem().is(Items.OAK_LOG)));
        for (ItemEntity drop : dropped) {
            // Without a bonus a log drops one and a zombie drops at most two of anything.
            assertTrue(drop.getItem().getCount() <= (drop.getItem().is(Items.OAK_LOG) ? 1 : 2));
            assertFalse(drop.getItem().has(ModDataComponents.VILLAGER_ITEMS_COMPONENT));
            // Discarded so later searches of the village find no stale drops.
            drop.discard();
        }
        // Drops the player picked up must be unmarked too.
        for (ItemStack stack : player.getInventory().items) assertFalse(stack.has(ModDataComponents.VILLAGER_ITEMS_COMPONENT));

        // a sword guard of level 40+ kills zombies until one drops flesh (a zombie drops 0 to 2)
        level.setDayTime(13000);
        List<ItemStack> flesh = new ArrayList<>();
        // Up to eight rounds, each with a new guard. The loop stops once any rotten flesh has been
        // found.
        for (int round = 0; round < 8 && flesh.isEmpty(); round++) { // a fresh guard each round: the zombies hurt it
            SwordGuardEntity guard = Play.hire(player, ModItems.SWORD_GUARD.get(), SwordGuardEntity.class, new BlockPos(-2, 0, -5));
            // Levelled to 40 or more, which gives a bonus of at least 4 (level / 10, as the loot
            // test computes).
            bottle(player, guard);
            player.moveTo(0.5, 0, 40, 0, 0);
            // Waits up to 300 ticks for the guard to hold or carry an iron sword from the storage
            // chest before the zombie comes.
            for (int i = 0; i < 300 && !guard.getMainHandItem().is(Items.IRON_SWORD) && guard.getInventory().countItem(Items.IRON_SWORD) == 0; i++) server.tickServer(() -> true);
            killZombie(server, guard.blockPosition().offset(0, 0, -6));
            // Two ticks let the dropped items appear.
            Play.tick(server, 2);
            // Flesh is looked for both on the ground inside the village and already in the guard's
            // inventory.
            level.getEntitiesOfClass(ItemEntity.class, village.getVillageRadius(), e -> e.getItem().is(Items.ROTTEN_FLESH)).forEach(e -> flesh.add(e.getItem()));
            guard.getInventory().getItems().stream().filter(s -> s.is(Items.ROTTEN_FLESH)).forEach(flesh::add);
        }
        assertFalse(flesh.isEmpty());
        for (ItemStack stack : flesh) {
            assertTrue(stack.has(ModDataComponents.VILLAGER_ITEMS_COMPONENT));
            // 5 = at least 1 base flesh + 4 bonus.
            assertTrue(stack.getCount() >= 5, "level 40+ adds at least 4: " + stack);
        }

        // a lumberjack of level 40+ chops a tree of four logs: each log comes with at least four more, all marked
        LumberJackEntity lumber = Play.hire(player, ModItems.LUMBER.get(), LumberJackEntity.class, new BlockPos(2, 0, -5));
        bottle(player, lumber);
        player.moveTo(0.5, 0, 40, 0, 0);
        BlockPos tree = new BlockPos(-8, 0, -14);
        // Fills the box tree + (-2..2, 2..4, -2..2) with leaves, except the trunk column below y =
        // 4. With the tree at y = 0, the two lines after it add logs at y 0 and 1, so the trunk
        // has four logs, y 0 to 3.
        for (BlockPos pos : BlockPos.betweenClosed(tree.offset(-2, 2, -2), tree.offset(2, 4, 2)))
            level.setBlockAndUpdate(pos, (pos.getX() == tree.getX() && pos.getZ() == tree.getZ() && pos.getY() < 4 ? Blocks.OAK_LOG : Blocks.OAK_LEAVES).defaultBlockState());
        level.setBlockAndUpdate(tree, Blocks.OAK_LOG.defaultBlockState());
        level.setBlockAndUpdate(tree.above(), Blocks.OAK_LOG.defaultBlockState());
        // Morning of the following day.
        level.setDayTime(24000 + 2000);
        // Waits until the lowest log is gone, up to 4000 ticks, then 100 more ticks for the rest
        // to be carried off.
        for (int i = 0; i < 4000 && !level.getBlockState(tree).isAir(); i++) server.tickServer(() -> true);
        Play.tick(server, 100);
        // Collects oak logs wherever they can be: on the lumberjack, in the chest at (11, 0, 2)
        // and lying in the village.
        List<ItemStack> logs = new ArrayList<>(lumber.getWholeInv()); // in hand too, on his way to the storage
        ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(new BlockPos(11, 0, 2));
        for (int i = 0; i < chest.getContainerSize(); i++) logs.add(chest.getItem(i));
        level.getEntitiesOfClass(ItemEntity.class, village.getVillageRadius()).forEach(e -> logs.add(e.getItem()));
        logs.removeIf(stack -> !stack.is(Items.OAK_LOG));
        assertTrue(logs.stream().allMatch(stack -> stack.has(ModDataComponents.VILLAGER_ITEMS_COMPONENT)));
        // 4 logs × (1 + at least 4 bonus) = 20.
        assertTrue(logs.stream().mapToInt(ItemStack::getCount).sum() >= 4 * 5, logs.toString());
    }

    /**
     * A levelled cleric faces a hurt guard and a hurt farmer. It must heal the guard fully first
     * by the guard recipe, then the farmer by the village-mob recipe. Each heal adds 0.05 per
     * cleric level.
     */
    @Test
    void clericHealsByTheFirstRecipeItsLevelAllowsAndGuardsComeFirst() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        ServerPlayer player = Play.join(server, "cleric rules", 0.5, 0, -1.5);
        village(player, BlockPos.ZERO);
        ClericEntity cleric = Play.hire(player, ModItems.CLERIC.get(), ClericEntity.class, new BlockPos(0, 0, -5));
        // Raises the cleric's level so the level-2 guard recipe is allowed.
        bottle(player, cleric);
        FarmerEntity boosted = Play.hire(player, ModItems.FARMER.get(), FarmerEntity.class, new BlockPos(0, 0, -8));
        level.setDayTime(2000);
        Play.tickUntil(server, 600, () -> boosted.getEffect(ModEffects.PROFESSION_BOOST) != null); // boosted first: the cooldown leaves the guard's max health as it is while it is healed
        FarmerEntity farmer = Play.hire(player, ModItems.FARMER.get(), FarmerEntity.class, new BlockPos(3, 0, -5));
        SwordGuardEntity guard = Play.hire(player, ModItems.SWORD_GUARD.get(), SwordGuardEntity.class, new BlockPos(-3, 0, -5));
        player.moveTo(0.5, 0, 30, 0, 0);
        // Both drop to 10 health (from the farmer's 20), so each first heal can be measured from
        // 10.
        farmer.hurt(farmer.damageSources().generic(), 10);
        guard.hurt(guard.damageSources().generic(), 10);
        // For example, an effective level of 40 gives 2.0, so the guard's first heal would read 10
        // + 2 + 2 = 14.
        double bonus = cleric.getEffectiveLevel() * 0.05;
        level.setDayTime(2000);

        float guardFirstHeal = 0, guardWhenFarmerHealed = 0;
        // Runs while the farmer is untouched, recording the guard's health on its first heal and
        // again on every tick. The last value is the guard's health when the farmer was first
        // healed.
        for (int i = 0; i < 1500 && farmer.getHealth() == 10; i++) {
            server.tickServer(() -> true);
            if (guardFirstHeal == 0 && guard.getHealth() > 10) guardFirstHeal = guard.getHealth();
            guardWhenFarmerHealed = guard.getHealth();
        }
        assertEquals(10 + 2 + bonus, guardFirstHeal, 1e-3, "the guard recipe (level 2, amount 2) before the village mob one");
        assertEquals(guard.getMaxHealth(), guardWhenFarmerHealed, "a hurt guard comes first");
        assertEquals(10 + 3 + bonus, farmer.getHealth(), 1e-3, "the village mob recipe heals 3");
    }

    /**
     * A sword guard must ignore a pig and kill a zombie with the better of two swords. It must
     * then attack the player who hit a farmer.
     */
    @Test
    void guardTargetsHostilesAndWhoeverHurtsAVillagerAndEquipsItsBestSword() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        ServerPlayer player = Play.join(server, "guard rules", 0.5, 0, -1.5);
        village(player, BlockPos.ZERO);
        SwordGuardEntity guard = Play.hire(player, ModItems.SWORD_GUARD.get(), SwordGuardEntity.class, new BlockPos(-2, 0, -5));
        FarmerEntity farmer = Play.hire(player, ModItems.FARMER.get(), FarmerEntity.class, new BlockPos(2, 0, -5));
        bottle(player, guard);
        // Iron sword handed first, stone second: the guard must hold the iron one and keep the
        // stone one in its inventory.
        Play.hand(player, guard, new ItemStack(Items.IRON_SWORD));
        Play.hand(player, guard, new ItemStack(Items.STONE_SWORD));
        // A pig two blocks from the guard must stay at full health through the zombie fight.
        Pig pig = EntityType.PIG.spawn(level, new BlockPos(-2, 0, -7), MobSpawnType.COMMAND);
        player.moveTo(0.5, 0, 30, 0, 0);
        level.setDayTime(13000);

        killZombie(server, new BlockPos(-2, 0, -14));
        assertEquals(pig.getMaxHealth(), pig.getHealth());
        assertTrue(guard.getMainHandItem().is(Items.IRON_SWORD), "the best sword");
        assertEquals(1, guard.getInventory().countItem(Items.STONE_SWORD));

        // Moves the player next to the farmer at (2, -5) so the attack reaches it.
        player.moveTo(2.5, 0, -6.5, 0, 0);
        player.attack(farmer);
        // Waits up to 200 ticks for the guard to hit the player.
        for (int i = 0; i < 200 && player.getLastHurtByMob() != guard; i++) server.tickServer(() -> true);
        assertSame(guard, player.getLastHurtByMob(), "the guard fights whoever hurt a villager");
    }

    /**
     * Calls the loot conditions directly with damage sources and Block.getDrops. The mark and the
     * bonus depend on a village mob being the killer or breaker, with bonus = effective level /
     * 10.
     */
    @Test
    void lootConditionsNeedAVillageMobAsKillerOrBreakerAndItsLevelSetsTheBonus() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        ServerPlayer player = Play.join(server, "loot rules", 0.5, 0, -1.5);
        village(player, BlockPos.ZERO);
        ArcherGuardEntity novice = Play.hire(player, ModItems.ARCHER_GUARD.get(), ArcherGuardEntity.class, new BlockPos(-2, 0, -5));
        ArcherGuardEntity veteran = Play.hire(player, ModItems.ARCHER_GUARD.get(), ArcherGuardEntity.class, new BlockPos(2, 0, -5));
        bottle(player, veteran);
        assertTrue(novice.getEffectiveLevel() < 10 && veteran.getEffectiveLevel() >= 40);
        // Used only as the owner of a hostile, non-village damage source.
        Zombie zombie = EntityType.ZOMBIE.spawn(level, new BlockPos(0, 0, 20), MobSpawnType.COMMAND);

        assertBeef(level, novice.damageSources().mobAttack(novice), true, 1, 4);
        // Integer division: for example, level 43 gives a bonus of 4, so the veteran's beef range
        // is 5 to 8. The novice's level below 10 gives 0.
        int bonus = veteran.getEffectiveLevel() / 10;
        assertBeef(level, veteran.damageSources().mobAttack(veteran), true, 1 + bonus, 4 + bonus);
        assertBeef(level, player.damageSources().playerAttack(player), false, 1, 3);
        assertBeef(level, zombie.damageSources().mobAttack(zombie), false, 1, 3);

        BlockPos at = new BlockPos(0, 0, 10);
        // Logs broken by the veteran get the bonus. Stone broken by the veteran gets no bonus but
        // is still marked.
        assertDrops(Block.getDrops(Blocks.OAK_LOG.defaultBlockState(), level, at, null, veteran, ItemStack.EMPTY), true, 1 + bonus, 2 + bonus);
        assertDrops(Block.getDrops(Blocks.STONE.defaultBlockState(), level, at, null, veteran, ItemStack.EMPTY), true, 1, 1);
        // A player breaker, or none at all, gives one unmarked log.
        assertDrops(Block.getDrops(Blocks.OAK_LOG.defaultBlockState(), level, at, null, player, ItemStack.EMPTY), false, 1, 1);
        assertDrops(Block.getDrops(Blocks.OAK_LOG.defaultBlockState(), level, at, null, null, ItemStack.EMPTY), false, 1, 1);
    }

    /** A cow dies from {@code source}; its beef is marked or not and comes in {@code min} to {@code max}. */
    private static void assertBeef(ServerLevel level, DamageSource source, boolean marked, int min, int max) {
        // Every call spawns the cow at the same spot, so its drops are discarded at the end to
        // keep them from being counted in the next call. 100 damage kills it outright.
        Cow cow = EntityType.COW.spawn(level, new BlockPos(0, 0, 30), MobSpawnType.COMMAND);
        cow.hurt(source, 100);
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, cow.getBoundingBox().inflate(2));
        assertDrops(drops.stream().map(ItemEntity::getItem).toList(), marked, min, max);
        drops.forEach(ItemEntity::discard);
    }

    private static void assertDrops(List<ItemStack> drops, boolean marked, int min, int max) {
        // Adds the counts of all stacks, so a drop split over several stacks is still measured as
        // one total. Every stack must match the expected mark.
        int count = drops.stream().mapToInt(ItemStack::getCount).sum();
        assertTrue(count >= min && count <= max, drops.toString());
        for (ItemStack drop : drops) assertEquals(marked, drop.has(ModDataComponents.VILLAGER_ITEMS_COMPONENT), drop.toString());
    }
}
