/*
 * Runs the farmer, lumberjack, miner and druid jobs in a freshly made world per test, with a
 * townhall at the origin and a storage room with one chest east of it. Each test builds the blocks
 * the job needs, stocks the chest with tools or supplies, hires a worker with a profession token,
 * then ticks the server through work() until a condition holds or a tick limit runs out. The
 * asserts after each work() call repeat the condition with messages, so a timeout shows which part
 * failed. Blocks are set either directly, as world generation would leave them, or through
 * click(), the player's item use, so the tests can tell natural blocks from player-placed ones.
 */
package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.ai.behavior.druid.BoneMealBehavior;
import de.renvania.neoforgetektopia.block.blockhandeling.PlacedBlockData;
import de.renvania.neoforgetektopia.entity.custom.DruidEntity;
import de.renvania.neoforgetektopia.entity.custom.FarmerEntity;
import de.renvania.neoforgetektopia.entity.custom.LumberJackEntity;
import de.renvania.neoforgetektopia.entity.custom.MinerEntity;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.MineShaft;
import de.renvania.neoforgetektopia.structures.villages.VillageSavedData;
import de.renvania.neoforgetektopia.registery.items.ModItems;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Farmer, lumberjack, miner and druid made by a player's token in a player's village, at work; each test in a fresh world. */
class WorkerJobsTest {
    /**
     * Set up again before each test and shared by the helpers; the server is halted after each
     * test.
     */
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;
    /**
     * The storage room's chest: tests stock it before hiring and count what workers bring back
     * into it.
     */
    private ChestBlockEntity storage;

    /** A townhall at the origin and a storage room east of it with one chest, both placed by the player with their items. */
    @BeforeEach
    void village() throws Exception {
        // A fresh server per test, so blocks, villages and placed-block marks from one test never
        // reach another.
        server = TestServer.fresh();
        level = server.overworld();
        // The player stands just north of the origin, next to the townhall placed on the next
        // line.
        player = Play.join(server, "Mayor", 0.5, 0, -1.5);
        PlayerJobsTest.placeTownhall(player, BlockPos.ZERO);
        BlockPos door = new BlockPos(10, 0, 0);
        // The chest at door offset (-2, 0, 3), that is (8, 0, 3), is set inside the room before
        // the storage item is placed at the door.
        Play.room(level, door, 6);
        level.setBlockAndUpdate(door.offset(-2, 0, 3), Blocks.CHEST.defaultBlockState());
        storage = (ChestBlockEntity) level.getBlockEntity(door.offset(-2, 0, 3));
        Play.place(player, new ItemStack(ModItems.STORAGE.get()), door);
    }

    @AfterEach
    void stop() {
        // halt(false) stops the server without waiting for its thread to finish.
        server.halt(false);
    }

    @Test
    void farmerHarvestsBothFieldsAndTillsAndReplants() {
        // a natural wheat field (grown as world generation leaves it) and a carrot field the player sowed
        for (int x = -12; x <= -10; x++) {
            // Wheat is set straight to age 7, fully grown, without any player action, as a natural
            // field.
            level.setBlockAndUpdate(new BlockPos(x, -1, 12), Blocks.FARMLAND.defaultBlockState());
            level.setBlockAndUpdate(new BlockPos(x, 0, 12), ((CropBlock) Blocks.WHEAT).getStateForAge(7));
            level.setBlockAndUpdate(new BlockPos(x, -1, 16), Blocks.FARMLAND.defaultBlockState());
            // The carrot is planted through the player's use of the item on the farmland, and only
            // then is its age forced to 7 so it is ripe.
            click(Items.CARROT, new BlockPos(x, -1, 16), Direction.UP);
            level.setBlockAndUpdate(new BlockPos(x, 0, 16), ((CropBlock) Blocks.CARROTS).getStateForAge(7));
        }
        storage.setItem(0, new ItemStack(Items.IRON_HOE));
        storage.setItem(1, new ItemStack(Items.WHEAT_SEEDS, 5));
        worker(ModItems.FARMER.get(), FarmerEntity.class, new BlockPos(-5, 0, 10));

        // The job is done once the storage holds at least 3 wheat and all six crop spots hold a
        // young crop again, that is, each was harvested and replanted.
        work(6000, () -> {
            if (storage.countItem(Items.WHEAT) < 3) return false;
            for (int x = -12; x <= -10; x++)
                if (!young(new BlockPos(x, 0, 12), Blocks.WHEAT) || !young(new BlockPos(x, 0, 16), Blocks.CARROTS)) return false;
            return true;
        });
        for (int x = -12; x <= -10; x++) {
            for (int z : new int[]{12, 16}) assertTrue(level.getBlockState(new BlockPos(x, -1, z)).is(Blocks.FARMLAND), "tilled again at " + x + "," + z);
            assertTrue(young(new BlockPos(x, 0, 12), Blocks.WHEAT) && young(new BlockPos(x, 0, 16), Blocks.CARROTS), "harvested and replanted at " + x);
        }
        assertTrue(storage.countItem(Items.WHEAT) >= 3, "the harvest reaches the storage");
    }

    /**
     * True only for the given crop below its maximum age of 7; air, another block or a ripe crop
     * all give false, so an unreplanted spot fails.
     */
    private boolean young(BlockPos pos, net.minecraft.world.level.block.Block crop) {
        return level.getBlockState(pos).is(crop) && level.getBlockState(pos).getValue(CropBlock.AGE) < 7;
    }

    @Test
    void lumberjackChopsTheNaturalTreeAndReplantsButLeavesThePlayersLogsAndLeaves() {
        BlockPos trunk = new BlockPos(-10, 0, 12);
        naturalTree(trunk, 4);
        // Each click hits the top face of the block below, so the player's logs go to y = 0, 1 and
        // 2 at (-20, 12), a three-log wall.
        for (int y = 0; y < 3; y++) click(Items.OAK_LOG, new BlockPos(-20, y - 1, 12), Direction.UP);
        // Leaves are placed by the player on the four sides and on top of the wall's top log, so
        // they count as placed, not natural.
        for (Direction side : Direction.Plane.HORIZONTAL) click(Items.OAK_LEAVES, new BlockPos(-20, 2, 12), side);
        click(Items.OAK_LEAVES, new BlockPos(-20, 2, 12), Direction.UP);
        storage.setItem(0, new ItemStack(Items.IRON_AXE));
        storage.setItem(1, new ItemStack(Items.OAK_SAPLING, 3));
        LumberJackEntity lumberjack = worker(ModItems.LUMBER.get(), LumberJackEntity.class, new BlockPos(-5, 0, 10));

        // Done once the trunk's base holds a sapling and the storage has at least 4 logs, one per
        // log of the tree.
        work(6000, () -> level.getBlockState(trunk).is(Blocks.OAK_SAPLING) && storage.countItem(Items.OAK_LOG) >= 4);
        for (int y = 0; y < 4; y++) assertFalse(level.getBlockState(trunk.above(y)).is(Blocks.OAK_LOG), "chopped log " + y);
        assertTrue(level.getBlockState(trunk).is(Blocks.OAK_SAPLING), "replanted");
        assertTrue(storage.countItem(Items.OAK_LOG) >= 4, "the logs reach the storage");
        for (int y = 0; y < 3; y++) assertTrue(level.getBlockState(new BlockPos(-20, y, 12)).is(Blocks.OAK_LOG), "the player's wall stands");
    }

    @Test
    void lumberjackWalksThroughNaturalLeavesButNotThroughPlacedOnes() {
        // Two trees 12 blocks apart: the wild one is ringed by natural leaves, the hedged one
        // later by leaves the player places.
        BlockPos wild = new BlockPos(-10, 0, 12), hedged = new BlockPos(-10, 0, 24);
        naturalTree(wild, 4);
        // Leaves set directly, as world generation would leave them, so the lumberjack may pass
        // through them.
        for (BlockPos pos : ring(wild)) level.setBlockAndUpdate(pos, Blocks.OAK_LEAVES.defaultBlockState());
        storage.setItem(0, new ItemStack(Items.IRON_AXE));
        LumberJackEntity lumberjack = worker(ModItems.LUMBER.get(), LumberJackEntity.class, new BlockPos(-4, 0, 16));

        work(4000, () -> !level.getBlockState(wild).is(Blocks.OAK_LOG));
        assertFalse(level.getBlockState(wild).is(Blocks.OAK_LOG), "through the natural leaves to the trunk");
        naturalTree(hedged, 4);
        // Clicking the top face of the block under each ring position places the hedge's leaves
        // there as the player's.
        for (BlockPos pos : ring(hedged)) click(Items.OAK_LEAVES, pos.below(), Direction.UP);
        work(1500, () -> !level.getBlockState(hedged).is(Blocks.OAK_LOG));
        // The top log at height 3 is still there, so the lumberjack never got in to chop the
        // hedged tree.
        assertTrue(level.getBlockState(hedged.above(3)).is(Blocks.OAK_LOG), "the placed hedge keeps it out");
        BlockPos at = lumberjack.blockPosition();
        // The larger of the x and z distances from the trunk is above 2, so the lumberjack stands
        // outside the ring of radius 2.
        assertTrue(Math.max(Math.abs(at.getX() - hedged.getX()), Math.abs(at.getZ() - hedged.getZ())) > 2, "outside the hedge");
        // The wild ring is still all leaves: the lumberjack passed through them without breaking
        // them.
        for (BlockPos pos : ring(wild)) assertTrue(level.getBlockState(pos).is(Blocks.OAK_LEAVES));
    }

    @Test
    void minerMinesOresExtendsTheShaftBuildsGroundAndComesOut() {
        BlockPos door = new BlockPos(20, 0, 0);
        mineShaft(door);
        // The pickaxe in the storage is the tool the miner needs for this job.
        storage.setItem(0, new ItemStack(Items.IRON_PICKAXE));
        MinerEntity miner = worker(ModItems.MINER.get(), MinerEntity.class, new BlockPos(20, 0, -3));
        // The player uses the profession bottle on the miner, then closes the container menu.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PROFESSION_BOTTLE.get()));
        player.interactOn(miner, InteractionHand.MAIN_HAND);
        player.closeContainer();

        // Done once the hole at z = 5 is floored with cobblestone, some cobblestone is stored and
        // the miner stands outside the shaft's bounding box.
        work(6000, () -> level.getBlockState(door.offset(0, -1, 5)).is(Blocks.COBBLESTONE) && storage.countItem(Items.COBBLESTONE) > 0 && !shaft(door).getBoundBox().contains(miner.position()));
        assertTrue(level.getBlockState(door.offset(-1, 0, 2)).isAir() && level.getBlockState(door.offset(1, 1, 3)).isAir(), "the ores are mined");
        assertTrue(miner.getWholeInv().stream().anyMatch(s -> s.is(Items.COAL)) && miner.getWholeInv().stream().anyMatch(s -> s.is(Items.RAW_IRON)), "and their drops collected");
        // The original tunnel ran from z = 1 to 3; z = 4 and 5 now clear two blocks high is the
        // extension.
        for (int z = 4; z <= 5; z++) assertTrue(level.getBlockState(door.offset(0, 0, z)).isAir() && level.getBlockState(door.offset(0, 1, z)).isAir(), "extended to " + z);
        assertTrue(level.getBlockState(door.offset(0, -1, 5)).is(Blocks.COBBLESTONE), "ground built over the hole");
        assertTrue(level.getBlockState(door.offset(0, 0, 6)).is(Blocks.OAK_PLANKS), "no recipe extends into planks");
        assertTrue(storage.countItem(Items.COBBLESTONE) > 0, "stone reaches the storage");
        assertFalse(shaft(door).getBoundBox().contains(miner.position()), "out of the shaft");

        // the ground gives way again once all his stone is in the storage; then it is filled and the player hands him stone: no trip down either time
        work(2000, () -> miner.getWholeInv().stream().noneMatch(s -> s.is(Items.COBBLESTONE)));
        level.setBlockAndUpdate(door.offset(0, -1, 5), Blocks.AIR.defaultBlockState());
        // A one-element array lets the lambda update the flag; with |= it stays true once the
        // miner has been inside the shaft in any tick.
        boolean[] down = {false};
        work(600, () -> down[0] |= shaft(door).getBoundBox().contains(miner.position()));
        assertFalse(down[0], "no stone to build with");
        level.setBlockAndUpdate(door.offset(0, -1, 5), Blocks.STONE.defaultBlockState());
        // Sixty ticks with the condition never true: the hole is filled before the player hands
        // over cobblestone.
        work(60, () -> false);
        Play.hand(player, miner, new ItemStack(Items.COBBLESTONE, 8));
        work(600, () -> down[0] |= shaft(door).getBoundBox().contains(miner.position()));
        assertFalse(down[0], "no hole to fill");
    }

    @Test
    void druidBoneMealsThePlayersSaplingsToTreesAndRefillsTheMine() {
        BlockPos door = new BlockPos(20, 0, 0);
        mineShaft(door);
        // The coal ore spot in the wall and the stone above the tunnel at height 2 are broken by
        // the player, making two holes to refill.
        BlockPos[] holes = {door.offset(-1, 0, 2), door.offset(0, 2, 1)};
        for (BlockPos hole : holes) player.gameMode.destroyBlock(hole);
        BlockPos[] saplings = {new BlockPos(6, 0, 14), new BlockPos(12, 0, 14)};
        for (BlockPos sapling : saplings) click(Items.OAK_SAPLING, sapling.below(), Direction.UP);
        // isNotPlayerPlaced is false right after the click, so the sapling is recorded as the
        // player's.
        assertFalse(PlacedBlockData.getCached(level).isNotPlayerPlaced(saplings[0]), "the player's sapling is marked placed");
        storage.setItem(0, new ItemStack(Items.BONE_MEAL, 20));
        DruidEntity druid = worker(ModItems.DRUID.get(), DruidEntity.class, new BlockPos(9, 0, 10));

        // Done once both saplings have grown into trees and neither hole is air any more.
        work(6000, () -> java.util.Arrays.stream(saplings).allMatch(p -> level.getBlockState(p).is(Blocks.OAK_LOG))
                && java.util.Arrays.stream(holes).noneMatch(h -> level.getBlockState(h).isAir()));
        for (BlockPos sapling : saplings) {
            assertTrue(level.getBlockState(sapling).is(Blocks.OAK_LOG) && level.getBlockState(sapling.above(3)).is(Blocks.OAK_LOG), "grown into a tree");
            assertTrue(PlacedBlockData.getCached(level).isNotPlayerPlaced(sapling), "a grown tree is natural");
        }

        // Collects the block of each druid refill recipe's result; each hole must now hold one of
        // them.
        var fills = level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.DRUID_REFILL.get()).stream().map(r -> r.value().getBlockResult().getBlock()).toList();
        for (BlockPos hole : holes) assertTrue(fills.contains(level.getBlockState(hole).getBlock()), "refilled by a recipe " + hole);
        // Bone meal left in the storage plus the druid's inventory is below the 20 stocked, so
        // some was used.
        assertTrue(storage.countItem(Items.BONE_MEAL) + druid.getWholeInv().stream().filter(s -> s.is(Items.BONE_MEAL)).mapToInt(ItemStack::getCount).sum() < 20, "bone meal used");
    }

    @Test
    void druidGoesOnWhenThePlayerBreaksTheSaplingItIsAboutToBoneMeal() {
        BlockPos first = new BlockPos(6, 0, 14), second = new BlockPos(-6, 0, 30);
        click(Items.OAK_SAPLING, first.below(), Direction.UP);
        storage.setItem(0, new ItemStack(Items.BONE_MEAL, 20));
        DruidEntity druid = worker(ModItems.DRUID.get(), DruidEntity.class, new BlockPos(9, 0, 10));
        // Waits until the druid is running BoneMealBehavior and stands within 1.5 blocks of the
        // first sapling, then the player breaks that sapling.
        work(2000, () -> druid.getBrain().getRunningBehaviors().stream().anyMatch(b -> b instanceof BoneMealBehavior) && druid.blockPosition().closerThan(first, 1.5));
        player.gameMode.destroyBlock(first);
        // A second sapling far from the first at (-6, 0, 30) is the job the druid should move on
        // to.
        click(Items.OAK_SAPLING, second.below(), Direction.UP);

        work(4000, () -> level.getBlockState(second).is(Blocks.OAK_LOG));
        assertTrue(druid.isAlive());
        assertTrue(level.getBlockState(second).is(Blocks.OAK_LOG), "the other sapling grown");
    }

    @Test
    void aWornOutAxeIsReplacedFromTheStorage() {
        BlockPos trunk = new BlockPos(-10, 0, 12);
        naturalTree(trunk, 4);
        ItemStack worn = new ItemStack(Items.IRON_AXE);
        // The damage is one below the maximum, so the iron axe breaks at its next use, before the
        // four logs are chopped.
        worn.setDamageValue(worn.getMaxDamage() - 1);
        storage.setItem(0, worn);
        storage.setItem(1, new ItemStack(Items.STONE_AXE));
        LumberJackEntity lumberjack = worker(ModItems.LUMBER.get(), LumberJackEntity.class, new BlockPos(-5, 0, 10));

        work(4000, () -> !level.getBlockState(trunk).is(Blocks.OAK_LOG));
        for (int y = 0; y < 4; y++) assertFalse(level.getBlockState(trunk.above(y)).is(Blocks.OAK_LOG), "chopped log " + y);
        assertTrue(lumberjack.getWholeInv().stream().anyMatch(s -> s.is(Items.STONE_AXE)), "the second axe fetched");
        assertFalse(lumberjack.getWholeInv().stream().anyMatch(s -> s.is(Items.IRON_AXE)), "the first one broke");
        // Both axes have left the storage: the iron one broke in use and the stone one was
        // fetched.
        assertEquals(0, storage.countItem(Items.STONE_AXE) + storage.countItem(Items.IRON_AXE));
    }

    @Test
    void aShaftOfFiftyIsNotExtendedAShorterOneIs() {
        BlockPos full = new BlockPos(20, 0, 0), shortOne = new BlockPos(30, 0, 0);
        // One stone block from (19, -1, 1) to (31, 2, 51) surrounds both shafts, so each can only
        // grow into stone.
        for (BlockPos pos : BlockPos.betweenClosed(full.offset(-1, -1, 1), shortOne.offset(1, 2, 51))) level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        // The full shaft's tunnel is cleared two high from z = 1 to 49; the short one's from z = 1
        // to 3.
        for (int z = 1; z <= 49; z++) for (int y = 0; y <= 1; y++) level.setBlockAndUpdate(full.offset(0, y, z), Blocks.AIR.defaultBlockState());
        for (int z = 1; z <= 3; z++) for (int y = 0; y <= 1; y++) level.setBlockAndUpdate(shortOne.offset(0, y, z), Blocks.AIR.defaultBlockState());
        Play.place(player, new ItemStack(ModItems.MINESHAFT.get()), full);
        Play.place(player, new ItemStack(ModItems.MINESHAFT.get()), shortOne);
        storage.setItem(0, new ItemStack(Items.IRON_PICKAXE));
        MinerEntity miner = worker(ModItems.MINER.get(), MinerEntity.class, new BlockPos(25, 0, -3));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PROFESSION_BOTTLE.get()));
        player.interactOn(miner, InteractionHand.MAIN_HAND);
        player.closeContainer();

        // Done once the short shaft's upper block at z = 5 is air, that is, it was extended past
        // its third block.
        work(3000, () -> level.getBlockState(shortOne.offset(0, 1, 5)).isAir());
        assertEquals(50, shaft(full).getLength());
        assertTrue(level.getBlockState(shortOne.offset(0, 1, 5)).isAir(), "the short shaft extended");
        // Stone still stands at z = 50 in both rows of the full shaft, which the asserted length
        // of 50 left unextended.
        assertTrue(level.getBlockState(full.offset(0, 0, 50)).is(Blocks.STONE) && level.getBlockState(full.offset(0, 1, 50)).is(Blocks.STONE), "the full one not");
    }

    /**
     * Finds the village by its townhall door at the origin, then the mine shaft among its
     * structures whose door equals door; throws if either is missing.
     */
    private MineShaft shaft(BlockPos door) {
        return VillageSavedData.getCached(level).getVillageFromTownhallDoor(BlockPos.ZERO).orElseThrow().<MineShaft>getStructure(StructureTypeEnum.MINESHAFT)
                .stream().filter(s -> s.getDoor().equals(door)).findFirst().orElseThrow();
    }

    /** A player's mine shaft door (facing south) in a block of stone: a tunnel 3 long with coal and iron ore in its walls, stone at its end, then a hole in the floor and planks. */
    private void mineShaft(BlockPos door) {
        // A stone block from door offset (-3, -2, 1) to (3, 3, 8) is carved below into the tunnel,
        // ores, hole and planks.
        for (BlockPos pos : BlockPos.betweenClosed(door.offset(-3, -2, 1), door.offset(3, 3, 8))) level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        for (int z = 1; z <= 3; z++) for (int y = 0; y <= 1; y++) level.setBlockAndUpdate(door.offset(0, y, z), Blocks.AIR.defaultBlockState());
        level.setBlockAndUpdate(door.offset(-1, 0, 2), Blocks.COAL_ORE.defaultBlockState());
        level.setBlockAndUpdate(door.offset(1, 1, 3), Blocks.IRON_ORE.defaultBlockState());
        // The hole is two deep, at y = -1 and -2 under z = 5, just past the tunnel's stone end at
        // z = 4.
        level.setBlockAndUpdate(door.offset(0, -1, 5), Blocks.AIR.defaultBlockState());
        level.setBlockAndUpdate(door.offset(0, -2, 5), Blocks.AIR.defaultBlockState());
        // Planks two high at z = 6 end the stone in front of the shaft.
        for (int y = 0; y <= 1; y++) level.setBlockAndUpdate(door.offset(0, y, 6), Blocks.OAK_PLANKS.defaultBlockState());
        Play.place(player, new ItemStack(ModItems.MINESHAFT.get()), door);
    }

    /** Two blocks high, two blocks around the trunk. */
    private static Iterable<BlockPos> ring(BlockPos trunk) {
        // Takes the positions in a 5 by 2 by 5 box whose larger x or z distance from the trunk is
        // exactly 2: 16 per layer, 32 in all. immutable() is needed because betweenClosed hands
        // out one reused mutable position.
        java.util.List<BlockPos> ring = new java.util.ArrayList<>();
        for (BlockPos pos : BlockPos.betweenClosed(trunk.offset(-2, 0, -2), trunk.offset(2, 1, 2)))
            if (Math.max(Math.abs(pos.getX() - trunk.getX()), Math.abs(pos.getZ() - trunk.getZ())) == 2) ring.add(pos.immutable());
        return ring;
    }

    /** Logs with leaves around their top, as world generation leaves a tree (leaves not persistent, nothing marked placed). */
    private void naturalTree(BlockPos trunk, int height) {
        // Leaves fill a 5 by 5 box from height - 2 to height, then logs overwrite the trunk
        // column. With height 4: leaves at y = 2..4, logs at 0..3, so one leaf sits on top of the
        // trunk.
        for (BlockPos pos : BlockPos.betweenClosed(trunk.offset(-2, height - 2, -2), trunk.offset(2, height, 2)))
            level.setBlockAndUpdate(pos, Blocks.OAK_LEAVES.defaultBlockState());
        for (int y = 0; y < height; y++) level.setBlockAndUpdate(trunk.above(y), Blocks.OAK_LOG.defaultBlockState());
    }

    /** The player right-clicks the {@code face} of {@code pos} with one {@code item}. */
    private void click(Item item, BlockPos pos, Direction face) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        // The hit point is the block's centre moved half a block toward face, so it lies on that
        // face; for UP that is y + 0.5, the top face.
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5), face, pos, false));
    }

    /** A nomad in the village, made a worker by the player using the job's token on it. */
    private <T extends VillageMob> T worker(Item token, Class<T> type, BlockPos at) {
        T worker = Play.hire(player, token, type, at);
        // The hired worker's token must be gone from the player's main hand.
        assertTrue(player.getMainHandItem().isEmpty(), "the token is used up");
        return worker;
    }

    /** Ticks in the work part of the day until {@code done} holds or {@code ticks} have passed. */
    private void work(int ticks, BooleanSupplier done) {
        // done is checked before each tick, so a condition that already holds costs no ticks.
        for (int i = 0; i < ticks && !done.getAsBoolean(); i++) {
            // The day time modulo 24000 is kept between 2000 and 8000; outside that window it is
            // reset to 2000, so the loop never reaches the evening or night.
            if (level.getDayTime() % 24000 < 2000 || level.getDayTime() % 24000 > 8000) level.setDayTime(2000);
            // The supplier always reports time left, so each call runs one full server tick.
            server.tickServer(() -> true);
        }
    }
}
