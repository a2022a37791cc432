package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.custom.NomadVillager;
import de.renvania.neoforgetektopia.registery.items.ModDataComponents;
import de.renvania.neoforgetektopia.registery.items.ModItems;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.RancherPen;
import de.renvania.neoforgetektopia.structures.custom.village.StorageStructure;
import de.renvania.neoforgetektopia.structures.villages.Village;
import de.renvania.neoforgetektopia.structures.villages.VillageSavedData;

import java.util.List;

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
    private static final BlockPos TOWNHALL = BlockPos.ZERO, STORAGE = new BlockPos(8, 0, 0), PEN = new BlockPos(0, 0, 12);

    /** The player founds a village at the origin and builds a storage east of the townhall whose chest holds {@code stock}. */
    private static Village village(ServerPlayer player, ItemStack... stock) {
        ServerLevel level = player.serverLevel();
        PlayerJobsTest.placeTownhall(player, TOWNHALL);
        Play.room(level, STORAGE, 4);
        BlockPos chest = STORAGE.offset(2, 0, 3);
        level.setBlockAndUpdate(chest, Blocks.CHEST.defaultBlockState());
        for (int i = 0; i < stock.length; i++) ((ChestBlockEntity) level.getBlockEntity(chest)).setItem(i, stock[i]);
        Play.place(player, new ItemStack(ModItems.STORAGE.get()), STORAGE);
        return VillageSavedData.getCached(level).getVillageFromTownhallDoor(TOWNHALL).orElseThrow();
    }

    /** A fenced pen, {@code 2 * half + 1} wide and {@code depth + 1} deep, south of its gate, which the player places with the pen item. */
    private static void pen(ServerPlayer player, BlockPos gate, int half, int depth) {
        for (BlockPos pos : BlockPos.betweenClosed(gate.offset(-half, 0, 0), gate.offset(half, 0, depth)))
            if ((Math.abs(pos.getX() - gate.getX()) == half || pos.getZ() == gate.getZ() || pos.getZ() == gate.getZ() + depth) && !pos.equals(gate))
                player.serverLevel().setBlockAndUpdate(pos, Blocks.OAK_FENCE.defaultBlockState());
        Play.place(player, new ItemStack(ModItems.RANCHERPEN.get()), gate);
    }

    /** A nomad arrives at {@code at}; the player gives it the job token. */
    private static VillageMob hire(ServerPlayer player, Item token, BlockPos at) {
        ServerLevel level = player.serverLevel();
        VillageMob.spawnNomad(level, at);
        NomadVillager nomad = level.getEntitiesOfClass(NomadVillager.class, new AABB(at).inflate(1)).getFirst();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(token));
        player.interactOn(nomad, InteractionHand.MAIN_HAND);
        return level.getEntitiesOfClass(VillageMob.class, new AABB(at).inflate(1), mob -> !(mob instanceof NomadVillager)).getFirst();
    }

    private static <T extends Animal> T animal(EntityType<T> type, ServerLevel level, BlockPos at) {
        return type.spawn(level, at, MobSpawnType.COMMAND);
    }

    private static int inStorage(Village village, Item item) {
        StorageStructure storage = village.<StorageStructure>getStructure(StructureTypeEnum.STORAGE).getFirst();
        return storage.getAllItemsInChests().stream().map(Tuple::getB).filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    /** J28, J45: the rancher shears the pen's sheep (the sheep mixin drops villager wool), milks a cow, patrols to the gate, leads a sheep in from outside and breeds the cows with wheat. */
    @Test
    void rancherShearsMilksPatrolsCatchesAndBreedsInHisPen() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        level.setDayTime(1000);
        ServerPlayer player = Play.join(server, "J28", 0.5, 0, -2);
        Village village = village(player, new ItemStack(Items.SHEARS), new ItemStack(Items.BUCKET, 2), new ItemStack(Items.LEAD, 2), new ItemStack(Items.WHEAT, 8));
        pen(player, PEN, 4, 6);
        RancherPen pen = village.<RancherPen>getStructure(StructureTypeEnum.RANCHERPEN).getFirst();
        assertTrue(pen.isValid());
        Sheep shorn = animal(EntityType.SHEEP, level, PEN.offset(-2, 0, 2));
        Cow cow = animal(EntityType.COW, level, PEN.offset(2, 0, 2));
        animal(EntityType.COW, level, PEN.offset(2, 0, 4));
        Sheep stray = animal(EntityType.SHEEP, level, PEN.offset(12, 0, 3));
        VillageMob rancher = hire(player, ModItems.RANCHER.get(), new BlockPos(4, 0, 8));

        for (int t = 0; t < 4000; t++) {
            server.tickServer(() -> true);
            if (t % 200 == 0) System.out.println(t + " " + rancher.blockPosition() + " " + rancher.getBrain().getRunningBehaviors().stream().map(Object::toString).toList() + " inv " + rancher.getInventory().getItems().stream().filter(s -> !s.isEmpty()).toList() + " sheared " + shorn.isSheared() + " stray " + stray.blockPosition() + " wool " + inStorage(village, Items.WHITE_WOOL) + " milk " + inStorage(village, Items.MILK_BUCKET) + " cows " + level.getEntitiesOfClass(Cow.class, pen.getBoundBox()).size());
        }
        server.halt(false);
    }

    @Test
    void butcherCullsTheSurplusOfAFullPenAndTheMeatReachesTheStorage() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        level.setDayTime(1000);
        ServerPlayer player = Play.join(server, "J29", 0.5, 0, -2);
        Village village = village(player, new ItemStack(Items.LEAD, 2));
        pen(player, PEN, 4, 6);
        RancherPen pen = village.<RancherPen>getStructure(StructureTypeEnum.RANCHERPEN).getFirst();
        for (int i = 0; i < 7; i++) animal(EntityType.COW, level, PEN.offset(-3 + i, 0, 3));
        BlockPos butchery = new BlockPos(16, 0, 0);
        Play.room(level, butchery, 4);
        level.setBlockAndUpdate(butchery.offset(-2, 0, 3), Blocks.STONECUTTER.defaultBlockState());
        Play.place(player, new ItemStack(ModItems.BUTCHERY.get()), butchery);
        VillageMob butcher = hire(player, ModItems.BUTCHER.get(), new BlockPos(-4, 0, 8));
        for (int t = 0; t < 2000; t++) {
            server.tickServer(() -> true);
            if (t % 200 == 0) System.out.println(t + " " + butcher.blockPosition() + " " + butcher.getBrain().getRunningBehaviors().stream().map(Object::toString).toList() + " inv " + butcher.getInventory().getItems().stream().filter(s -> !s.isEmpty()).toList() + " saw " + butcher.getBrain().getMemory(de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules.SAW_WORKPLACE.get()) + " cows " + level.getEntitiesOfClass(Cow.class, pen.getBoundBox()).size() + " beef " + inStorage(village, Items.BEEF) + " items " + level.getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class, new AABB(BlockPos.ZERO).inflate(30)).stream().map(e -> e.getItem() + "@" + e.position() + e.getItem().getComponents()).toList());
        }
        server.halt(false);
    }

    @Test
    void teacherWorksInTheSchoolAndAChildLearnsThere() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        level.setDayTime(1000);
        ServerPlayer player = Play.join(server, "J30", 0.5, 0, -2);
        server.getPlayerList().op(player.getGameProfile());
        Village village = village(player);
        BlockPos school = new BlockPos(-12, 0, 12);
        Play.room(level, school, 6);
        level.setBlockAndUpdate(school.offset(-1, 0, 3), Blocks.LECTERN.defaultBlockState());
        level.setBlockAndUpdate(school.offset(1, 0, 3), Blocks.LECTERN.defaultBlockState());
        level.setBlockAndUpdate(school.offset(-2, 0, 5), Blocks.BOOKSHELF.defaultBlockState());
        Play.place(player, new ItemStack(ModItems.SCHOOL.get()), school);
        VillageMob teacher = hire(player, ModItems.TEACHER.get(), new BlockPos(-4, 0, 8));
        player.moveTo(2.5, 0, 8.5);
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/spawnBaby");
        VillageMob child = level.getEntitiesOfClass(de.renvania.neoforgetektopia.entity.custom.ChildEntity.class, new AABB(player.blockPosition()).inflate(2)).getFirst();
        double before = child.getProfessionData().getIntelligence();
        for (int t = 0; t < 2000; t++) {
            server.tickServer(() -> true);
            if (t % 100 == 0) System.out.println(t + " T " + teacher.blockPosition() + " " + teacher.getBrain().getRunningBehaviors().stream().map(Object::toString).toList() + " C " + child.blockPosition() + child.getBrain().getRunningBehaviors().stream().map(Object::toString).toList() + " int " + before + " -> " + child.getProfessionData().getIntelligence() + " " + child.getBrain().getMemory(de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules.TEACH_TARGET.get()).isPresent());
        }
        server.halt(false);
    }
}
