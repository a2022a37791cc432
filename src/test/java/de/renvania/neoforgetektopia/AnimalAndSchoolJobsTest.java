package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.custom.ButcherEntity;
import de.renvania.neoforgetektopia.entity.custom.RancherEntity;
import de.renvania.neoforgetektopia.entity.custom.TeacherEntity;
import de.renvania.neoforgetektopia.entity.custom.ChildEntity;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.items.ModDataComponents;
import de.renvania.neoforgetektopia.registery.items.ModItems;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.RancherPen;
import de.renvania.neoforgetektopia.structures.custom.village.StorageStructure;
import de.renvania.neoforgetektopia.structures.villages.Village;
import de.renvania.neoforgetektopia.structures.villages.VillageSavedData;


import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Tuple;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** The rancher, the butcher, the teacher and children, each in a village a player built on a fresh server. */
class AnimalAndSchoolJobsTest {
    /**
     * The storage lies 8 blocks east of the townhall door and the pen gate 12 blocks south, so the
     * rooms and the pen do not overlap.
     */
    private static final BlockPos TOWNHALL = BlockPos.ZERO, STORAGE = new BlockPos(8, 0, 0), PEN = new BlockPos(0, 0, 12);

    /** The player founds a village at the origin and builds a storage east of the townhall whose chest holds {@code stock}. */
    private static Village village(ServerPlayer player, ItemStack... stock) {
        ServerLevel level = player.serverLevel();
        PlayerJobsTest.placeTownhall(player, TOWNHALL);
        Play.room(level, STORAGE, 4);
        BlockPos chest = STORAGE.offset(2, 0, 3);
        level.setBlockAndUpdate(chest, Blocks.CHEST.defaultBlockState());
        // Each stack goes into its own slot in order, so a chest of 27 slots holds at most 27
        // stacks.
        for (int i = 0; i < stock.length; i++) ((ChestBlockEntity) level.getBlockEntity(chest)).setItem(i, stock[i]);
        Play.place(player, new ItemStack(ModItems.STORAGE.get()), STORAGE);
        return VillageSavedData.getCached(level).getVillageFromTownhallDoor(TOWNHALL).orElseThrow();
    }

    /** A fenced pen, {@code 2 * half + 1} wide and {@code depth + 1} deep, south of its gate, which the player places with the pen item. */
    private static void pen(ServerPlayer player, BlockPos gate, int half, int depth) {
        // With half 4 and depth 6 the pen spans 9 blocks in x and 7 in z: fences on both side
        // columns, the gate row and the back row.
        for (BlockPos pos : BlockPos.betweenClosed(gate.offset(-half, 0, 0), gate.offset(half, 0, depth)))
            if ((Math.abs(pos.getX() - gate.getX()) == half || pos.getZ() == gate.getZ() || pos.getZ() == gate.getZ() + depth) && !pos.equals(gate))
                player.serverLevel().setBlockAndUpdate(pos, Blocks.OAK_FENCE.defaultBlockState());
        // The gate cell is left open, so the pen item is placed where the gate belongs.
        Play.place(player, new ItemStack(ModItems.RANCHERPEN.get()), gate);
    }

    private static <T extends Animal> T animal(EntityType<T> type, ServerLevel level, BlockPos at) {
        return type.spawn(level, at, MobSpawnType.COMMAND);
    }

    private static int inStorage(Village village, Item item) {
        // Only the first storage is read, but its count sums every stack of the item across all of
        // its chests.
        StorageStructure storage = village.<StorageStructure>getStructure(StructureTypeEnum.STORAGE).getFirst();
        return storage.getAllItemsInChests().stream().map(Tuple::getB).filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    /** J28, J45: the rancher shears the pen's sheep (the sheep mixin drops villager wool), milks a cow, patrols to the gate, leads a sheep in from outside and breeds the cows with wheat from the storage; a piglet outside is left alone. */
    @Test
    void rancherShearsMilksPatrolsCatchesAndBreedsInHisPen() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        level.setDayTime(1000);
        ServerPlayer player = Play.join(server, "J28", 0.5, 0, -2);
        Village village = village(player, new ItemStack(Items.SHEARS), new ItemStack(Items.BUCKET, 2), new ItemStack(Items.LEAD, 2), new ItemStack(Items.WHEAT, 8));
        pen(player, PEN, 4, 6);
        AABB pen = village.<RancherPen>getStructure(StructureTypeEnum.RANCHERPEN).getFirst().getBoundBox();
        Sheep shorn = animal(EntityType.SHEEP, level, PEN.offset(-2, 0, 2));
        animal(EntityType.COW, level, PEN.offset(2, 0, 2));
        animal(EntityType.COW, level, PEN.offset(2, 0, 4));
        Sheep stray = animal(EntityType.SHEEP, level, PEN.offset(12, 0, 3));
        Pig piglet = animal(EntityType.PIG, level, PEN.offset(-12, 0, 3));
        piglet.setBaby(true);
        stray.setNoAi(true); // the two outside stand still: a stroll could take them out of the rancher's reach or through the gate he opens
        piglet.setNoAi(true);
        VillageMob rancher = Play.hire(player, ModItems.RANCHER.get(), RancherEntity.class, new BlockPos(4, 0, 8));
        // The array lets the lambda latch the flag: once the patrol cooldown is seen it stays
        // true, even after the memory expires.
        boolean[] patrolled = {false};

        // Every effect must hold at once before the wait ends: patrol done, stray inside, milk and
        // wool stored, and a calf born.
        Play.tickUntil(server, 5000, () -> (patrolled[0] |= rancher.getBrain().hasMemoryValue(ModMemoryModules.PATROL_COOLDOWN.get()))
                && pen.contains(stray.position()) && inStorage(village, Items.MILK_BUCKET) > 0 && inStorage(village, Items.WHITE_WOOL) > 0
                && !level.getEntitiesOfClass(Cow.class, village.getVillageRadius(), Cow::isBaby).isEmpty());

        assertTrue(patrolled[0]);
        assertTrue(shorn.isSheared());
        assertTrue(pen.contains(stray.position()));
        assertFalse(pen.contains(piglet.position()));
        StorageStructure storage = village.<StorageStructure>getStructure(StructureTypeEnum.STORAGE).getFirst();
        assertTrue(storage.getAllItemsInChests().stream().map(Tuple::getB).anyMatch(s -> s.is(Items.WHITE_WOOL) && s.has(ModDataComponents.VILLAGER_ITEMS_COMPONENT)));
        // Exactly one bucket of milk: the rancher milks once even though two buckets are stocked.
        assertEquals(1, inStorage(village, Items.MILK_BUCKET));
        // Exactly one calf is bred from the two cows, and the wheat spent on it shows below.
        assertEquals(1, level.getEntitiesOfClass(Cow.class, village.getVillageRadius(), Cow::isBaby).size());
        assertTrue(inStorage(village, Items.WHEAT) < 8);
        server.halt(false);
    }

    /** J28: the player shears the sheep the rancher holds still for shearing, so the rancher lets it go again; a calf in the pen is not milked. */
    @Test
    void rancherLetsGoASheepThePlayerShearsAndMilksNoCalf() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        level.setDayTime(1000);
        ServerPlayer player = Play.join(server, "J28b", 0.5, 0, -2);
        Village village = village(player, new ItemStack(Items.SHEARS), new ItemStack(Items.BUCKET));
        pen(player, PEN, 4, 6);
        Sheep sheep = animal(EntityType.SHEEP, level, PEN.offset(-2, 0, 2));
        Cow calf = animal(EntityType.COW, level, PEN.offset(2, 0, 4));
        calf.setBaby(true);
        calf.setNoAi(true); // it stays in the pen
        VillageMob rancher = Play.hire(player, ModItems.RANCHER.get(), RancherEntity.class, new BlockPos(4, 0, 8));

        // The rancher holding the sheep still for shearing shows as its AI being turned off.
        Play.tickUntil(server, 3000, sheep::isNoAi);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        player.interactOn(sheep, InteractionHand.MAIN_HAND);
        // No milk is expected, so this wait usually runs the full 1500 ticks and gives the rancher
        // time to milk the calf if he would.
        Play.tickUntil(server, 1500, () -> rancher.getInventory().countItem(Items.MILK_BUCKET) + inStorage(village, Items.MILK_BUCKET) > 0);

        assertTrue(sheep.isSheared());
        // Once the player has shorn the sheep, the rancher turns its AI back on.
        assertFalse(sheep.isNoAi());
        assertEquals(0, rancher.getInventory().countItem(Items.MILK_BUCKET) + inStorage(village, Items.MILK_BUCKET));
        server.halt(false);
    }

    /** J29: the butcher leads the seventh grown cow of the pen to the saw of his butchery, kills it there and brings the beef to the storage; the calf is not counted. */
    @Test
    void butcherCullsTheSurplusOfAFullPenAndTheMeatReachesTheStorage() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        level.setDayTime(1000);
        ServerPlayer player = Play.join(server, "J29", 0.5, 0, -2);
        Village village = village(player, new ItemStack(Items.LEAD, 2));
        pen(player, PEN, 4, 6);
        AABB pen = village.<RancherPen>getStructure(StructureTypeEnum.RANCHERPEN).getFirst().getBoundBox();
        // Seven grown cows stand in a row from x-3 to x+3, one more than the six a pen holds; the
        // calf stands apart.
        for (int i = 0; i < 7; i++) animal(EntityType.COW, level, PEN.offset(-3 + i, 0, 3));
        animal(EntityType.COW, level, PEN.offset(0, 0, 5)).setBaby(true);
        // The stonecutter placed at the butchery offset serves as the saw where the cow is killed.
        BlockPos butchery = new BlockPos(16, 0, 0), saw = butchery.offset(-2, 0, 3);
        Play.room(level, butchery, 4);
        level.setBlockAndUpdate(saw, Blocks.STONECUTTER.defaultBlockState());
        Play.place(player, new ItemStack(ModItems.BUTCHERY.get()), butchery);
        Play.hire(player, ModItems.BUTCHER.get(), ButcherEntity.class, new BlockPos(4, 0, 8));

        Play.tickUntil(server, 2000, () -> inStorage(village, Items.BEEF) > 0);

        assertTrue(inStorage(village, Items.BEEF) > 0);
        // Seven grown cows minus the one culled leaves six; the box is inflated by 64 so that any
        // cow that slipped out still counts.
        assertEquals(6, level.getEntitiesOfClass(Cow.class, pen.inflate(64), cow -> !cow.isBaby()).size()); // one may slip out of the gate the butcher opens
        assertEquals(1, level.getEntitiesOfClass(Cow.class, pen.inflate(64), Cow::isBaby).size());
        server.halt(false);
    }

    /** A school south-west of the townhall with two lecterns and a bookshelf, its door placed by the player. */
    private static void school(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        BlockPos school = new BlockPos(-12, 0, 12);
        Play.room(level, school, 6);
        level.setBlockAndUpdate(school.offset(-1, 0, 3), Blocks.LECTERN.defaultBlockState());
        level.setBlockAndUpdate(school.offset(1, 0, 3), Blocks.LECTERN.defaultBlockState());
        level.setBlockAndUpdate(school.offset(-2, 0, 5), Blocks.BOOKSHELF.defaultBlockState());
        Play.place(player, new ItemStack(ModItems.SCHOOL.get()), school);
    }

    /** J30: the teacher walks to the school and stays; a child the player spawns with /spawnBaby walks to a lectern near the teacher, fetches a book from a shelf and learns: its intelligence grows. */
    @Test
    void teacherWorksInTheSchoolAndAChildLearnsThere() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        level.setDayTime(1000);
        ServerPlayer player = Play.join(server, "J30", 0.5, 0, -2);
        server.getPlayerList().op(player.getGameProfile());
        Village village = village(player);
        school(player);
        AABB box = village.getStructure(StructureTypeEnum.SCHOOL).getFirst().getBoundBox();
        VillageMob teacher = Play.hire(player, ModItems.TEACHER.get(), TeacherEntity.class, new BlockPos(-4, 0, 8));
        player.moveTo(2.5, 0, 8.5);
        assertEquals(1, server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/spawnBaby"));
        // The baby spawns at the player, so a box of 2 blocks around him finds it.
        ChildEntity child = level.getEntitiesOfClass(ChildEntity.class, new AABB(player.blockPosition()).inflate(2)).getFirst();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TEACHER.get()));
        player.interactOn(child, InteractionHand.MAIN_HAND); // a token does not turn a child (but in creative)
        player.closeContainer();
        // The token is still in hand, which shows the child was not turned.
        assertEquals(1, player.getMainHandItem().getCount());
        double before = child.getProfessionData().getIntelligence();

        Play.tickUntil(server, 1500, () -> child.getProfessionData().getIntelligence() > before);

        assertTrue(child.getProfessionData().getIntelligence() > before);
        assertTrue(child.isBaby() && child.isAlive());
        assertTrue(box.contains(teacher.position()));
        assertTrue(box.contains(child.position()));
        server.halt(false);
    }

    /** J30: a child from the far end of the village walks to the school and learns too, and frees its lectern afterwards. */
    @Test
    void aChildFromFarAwayLearnsAndFreesItsLectern() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        level.setDayTime(1000);
        ServerPlayer player = Play.join(server, "J30b", 0.5, 0, -2);
        server.getPlayerList().op(player.getGameProfile());
        village(player);
        school(player);
        Play.hire(player, ModItems.TEACHER.get(), TeacherEntity.class, new BlockPos(-4, 0, 8));
        // Far from the school, so the child has to walk the length of the village.
        player.moveTo(48.5, 0, -47.5);
        assertEquals(1, server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/spawnBaby"));
        ChildEntity child = level.getEntitiesOfClass(ChildEntity.class, new AABB(player.blockPosition()).inflate(2)).getFirst();
        double before = child.getProfessionData().getIntelligence();

        // The lectern is read while the child still holds it, because the memory is gone once it
        // is done.
        Play.tickUntil(server, 1000, () -> child.getBrain().hasMemoryValue(ModMemoryModules.WORK_STAND.get()));
        BlockPos lectern = child.getBrain().getMemory(ModMemoryModules.WORK_STAND.get()).orElseThrow().pos();
        Play.tickUntil(server, 2000, () -> child.getProfessionData().getIntelligence() > before && !child.isWorking());

        assertTrue(child.getProfessionData().getIntelligence() > before);
        // A free ticket on the lectern shows the child released it after learning.
        assertEquals(1, level.getPoiManager().getFreeTickets(lectern));
        server.halt(false);
    }

    /** Rules: a pen is closed by its fences: not with a door where its gate was, nor with a post broken out. */
    @Test
    void aPenIsClosedByItsFences() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerPlayer player = Play.join(server, "fences", 0.5, 0, -2);
        Village village = village(player);
        pen(player, PEN, 4, 6);
        RancherPen pen = village.<RancherPen>getStructure(StructureTypeEnum.RANCHERPEN).getFirst();
        assertTrue(pen.isValid());

        player.gameMode.destroyBlock(PEN);
        // A door where the gate stood leaves the pen invalid.
        Play.useOnGround(player, new ItemStack(Items.OAK_DOOR), PEN);
        // The 52-tick wait gives the pen's validity check time to run before it is read.
        Play.tick(server, 52);
        assertFalse(pen.isValid());
        player.gameMode.destroyBlock(PEN);
        Play.useOnGround(player, new ItemStack(Items.OAK_FENCE_GATE), PEN);
        Play.tick(server, 52);
        assertTrue(pen.isValid());
        // This post lies on the east side column of the pen (half 4, three blocks deep), so the
        // fence ring is broken.
        player.gameMode.destroyBlock(PEN.offset(4, 0, 3));
        Play.tick(server, 52);
        assertFalse(pen.isValid());
        server.halt(false);
    }

    /** Rules: a pen holds at most six of a kind, calves included, so the rancher leaves a cow outside and leads in a sheep; the butcher culls only more than six grown ones, so six cows and a calf stay. */
    @Test
    void penCapacityAndButcherSurplusCount() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        level.setDayTime(1000);
        ServerPlayer player = Play.join(server, "rules", 0.5, 0, -2);
        Village village = village(player, new ItemStack(Items.SHEARS), new ItemStack(Items.LEAD, 12));
        pen(player, PEN, 4, 6);
        AABB pen = village.<RancherPen>getStructure(StructureTypeEnum.RANCHERPEN).getFirst().getBoundBox();
        // Six grown cows and a calf make seven of a kind, more than the six a pen holds, so the
        // cow outside stays out; the sheep is a different kind and is led in.
        for (int i = 0; i < 6; i++) animal(EntityType.COW, level, PEN.offset(-3 + i, 0, 3));
        animal(EntityType.COW, level, PEN.offset(0, 0, 5)).setBaby(true);
        Cow cow = animal(EntityType.COW, level, PEN.offset(8, 0, -2));
        Sheep sheep = animal(EntityType.SHEEP, level, PEN.offset(12, 0, 3));
        cow.setNoAi(true); // the two outside stand still: a stroll could take them out of the rancher's reach or against the pen's fence
        sheep.setNoAi(true);
        BlockPos butchery = new BlockPos(16, 0, 0);
        Play.room(level, butchery, 4);
        level.setBlockAndUpdate(butchery.offset(-2, 0, 3), Blocks.STONECUTTER.defaultBlockState());
        Play.place(player, new ItemStack(ModItems.BUTCHERY.get()), butchery);
        VillageMob butcher = Play.hire(player, ModItems.BUTCHER.get(), ButcherEntity.class, new BlockPos(4, 0, 8));
        Play.hire(player, ModItems.RANCHER.get(), RancherEntity.class, new BlockPos(5, 0, 8));

        Play.tickUntil(server, 3000, () -> pen.contains(sheep.position()) && butcher.getInventory().countItem(Items.LEAD) > 0);

        assertTrue(pen.contains(sheep.position()));
        assertFalse(pen.contains(cow.position()));
        // Six grown cows in the pen plus the one outside make seven; none was culled, since only
        // grown cows beyond six count.
        assertEquals(7, level.getEntitiesOfClass(Cow.class, pen.inflate(64), c -> !c.isBaby()).size()); // one may slip out of the gate the rancher opens
        assertEquals(0, inStorage(village, Items.BEEF));
        // He holds a lead, so only the surplus rule kept him from culling.
        assertTrue(butcher.getInventory().countItem(Items.LEAD) > 0); // he could have culled
        server.halt(false);
    }
}
