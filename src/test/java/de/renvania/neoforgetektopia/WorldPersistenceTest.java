/*
 * Builds a small settlement on a fresh test server, restarts the server, and checks that the state
 * it set up is read back from saved data. Two plank rooms become a townhall and a kitchen, and a
 * smoker inside the kitchen is expected to become the mod's workplace block, which is then fuelled
 * and started. A farmer and a lumberjack are spawned with inventory, a flag and brain memory, and
 * the hall door is marked as player placed. After TestServer.restart, every lookup goes through
 * the new server's overworld, using positions and UUIDs taken before the restart.
 */
package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import de.renvania.neoforgetektopia.block.WorkplaceBlockEntity;
import de.renvania.neoforgetektopia.block.blockhandeling.PlacedBlockData;
import de.renvania.neoforgetektopia.entity.custom.FarmerEntity;
import de.renvania.neoforgetektopia.entity.custom.LumberJackEntity;
import de.renvania.neoforgetektopia.recipe.implement.lumber.ReplantTreeRecipe;
import de.renvania.neoforgetektopia.registery.blocks.ModBlocks;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.villages.Village;
import de.renvania.neoforgetektopia.structures.villages.VillageSavedData;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FurnaceBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.junit.jupiter.api.Test;

class WorldPersistenceTest {

    /** A closed 3x3x3 plank room on the ground at (x, 0, z) with an oak door in its north wall; returns the door's lower half. */
    private static BlockPos room(ServerLevel level, int x, int z) {
        // The box spans x..x+4, y 0..3 and z..z+4. Every outer column and the y=3 roof become
        // planks and the rest is cleared to air, which leaves a 3x3x3 hollow. For room(level, 10,
        // 0) the walls sit at x 10 and 14 and at z 0 and 4, and the hollow is x 11..13, z 1..3 at
        // y 0..2.
        for (BlockPos pos : BlockPos.betweenClosed(x, 0, z, x + 4, 3, z + 4)) {
            boolean wall = pos.getX() == x || pos.getX() == x + 4 || pos.getZ() == z || pos.getZ() == z + 4 || pos.getY() == 3;
            // Flag 3 makes each change notify neighbours and reach clients.
            level.setBlock(pos, wall ? Blocks.OAK_PLANKS.defaultBlockState() : Blocks.AIR.defaultBlockState(), 3);
        }
        // The door replaces the middle plank of the z-minimum wall, which is the north side
        // because north is negative z.
        BlockPos door = new BlockPos(x + 2, 0, z);
        level.setBlock(door, Blocks.OAK_DOOR.defaultBlockState().setValue(DoorBlock.FACING, Direction.SOUTH), 3);
        // Both halves are set by hand because setBlock places only the one state it is given and
        // does not add the upper half.
        level.setBlock(door.above(), Blocks.OAK_DOOR.defaultBlockState().setValue(DoorBlock.FACING, Direction.SOUTH).setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER), 3);
        return door;
    }

    @Test
    void villageWorkplaceVillagerAndPlacedBlocksComeBackAfterRestart() throws Exception {
        MinecraftServer server = TestServer.fresh();
        ServerLevel level = server.overworld();
        ServerPlayer owner = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Owner"));
        // The hall occupies x 0..4, z 0..4, so its door is at (2, 0, 0).
        BlockPos hallDoor = room(level, 0, 0);
        StructureTypeEnum.TOWNHALL.create(hallDoor, level, owner);
        BlockPos kitchenDoor = room(level, 10, 0);
        // (11, 0, 3) lies inside the kitchen's hollow (x 11..13, z 1..3). It is placed before the
        // kitchen is created, so creation can find it.
        BlockPos smoker = new BlockPos(11, 0, 3);
        level.setBlock(smoker, Blocks.SMOKER.defaultBlockState().setValue(FurnaceBlock.FACING, Direction.SOUTH), 3);
        StructureTypeEnum.KITCHEN.create(kitchenDoor, level, owner);

        // Kitchen creation is expected to swap the vanilla smoker for the workplace block, and the
        // cast below relies on that.
        assertTrue(level.getBlockState(smoker).is(ModBlocks.WORKPLACE_SMOKER.get()));
        WorkplaceBlockEntity workplace = (WorkplaceBlockEntity) level.getBlockEntity(smoker);
        workplace.refuelFrom(new ItemStack(Items.COAL, 2));
        workplace.start(200, 50, new ItemStack(Items.COOKED_BEEF, 3));
        // This snapshot of the running workplace's data is compared tag for tag with the reloaded
        // one after restart.
        CompoundTag workplaceData = workplace.saveWithoutMetadata(level.registryAccess());

        FarmerEntity farmer = ModEntities.Farmer.get().create(level);
        // (2, 0, 2) is inside the hall, and the village is expected to count this farmer below.
        farmer.moveTo(new BlockPos(2, 0, 2), 0, 0);
        farmer.getInventory().addItem(new ItemStack(Items.WHEAT_SEEDS, 5));
        farmer.setFemale(true);
        level.addFreshEntity(farmer);
        // Entity objects belong to the old server, so only the UUID is carried across the restart.
        UUID farmerId = farmer.getUUID();
        LumberJackEntity lumberjack = ModEntities.LumberJack.get().create(level);
        lumberjack.moveTo(new BlockPos(3, 0, 2), 0, 0);
        GlobalPos stump = GlobalPos.of(level.dimension(), new BlockPos(30, 0, 30));
        // One replant target sits at (30, 0, 30), outside both rooms. The recipe's sapling result
        // is what must survive in brain memory.
        lumberjack.getBrain().setMemory(ModMemoryModules.SAPLINGS_PLANT_TARGETS.get(), Map.of(stump, new ReplantTreeRecipe(0, 0.02, 0.01, Ingredient.of(Items.OAK_LOG), new ItemStack(Items.OAK_SAPLING), 0.2, 0.5)));
        level.addFreshEntity(lumberjack);
        PlacedBlockData.getCached(level).markAsPlayerPlaced(hallDoor);
        Village village = VillageSavedData.getCached(level).getVillageFromTownhallDoor(hallDoor).orElseThrow();
        // This sets the expected count of one, which the loaded village must match.
        assertEquals(1, village.getProfessionCount().get(ModProfessions.FARMER.getKey()));

        MinecraftServer restarted = TestServer.restart(server);
        ServerLevel after = restarted.overworld();

        Village loaded = VillageSavedData.getCached(after).getVillageFromTownhallDoor(hallDoor).orElseThrow();
        assertTrue(loaded.getTownhall().isValid());
        List<Structure> kitchens = loaded.getStructure(StructureTypeEnum.KITCHEN);
        // Mapping to doors and comparing lists also fails if the kitchen was stored twice or not
        // at all.
        assertEquals(List.of(kitchenDoor), kitchens.stream().map(Structure::getDoor).toList());
        assertEquals(1, loaded.getProfessionCount().get(ModProfessions.FARMER.getKey()));
        // False here means the hall door is still recorded as player placed.
        assertFalse(PlacedBlockData.getCached(after).isNotPlayerPlaced(hallDoor));

        WorkplaceBlockEntity loadedWorkplace = assertInstanceOf(WorkplaceBlockEntity.class, after.getBlockEntity(smoker));
        assertEquals(workplaceData, loadedWorkplace.saveWithoutMetadata(after.registryAccess()));
        // Equal tags alone could still hold a stopped workplace, so this also requires fuel left,
        // a running state and contents after load.
        assertFalse(loadedWorkplace.isOutOfFuel() || loadedWorkplace.isStopped() || loadedWorkplace.isEmpty());

        Entity entity = after.getEntity(farmerId);
        FarmerEntity loadedFarmer = assertInstanceOf(FarmerEntity.class, entity);
        assertTrue(loadedFarmer.isFemale());
        assertEquals(5, loadedFarmer.getInventory().countItem(Items.WHEAT_SEEDS));
        // the lumberjack still knows where to replant which sapling
        LumberJackEntity loadedLumberjack = assertInstanceOf(LumberJackEntity.class, after.getEntity(lumberjack.getUUID()));
        // orElseThrow fails the test if the memory was dropped on save.
        Map<GlobalPos, ReplantTreeRecipe> targets = loadedLumberjack.getBrain().getMemory(ModMemoryModules.SAPLINGS_PLANT_TARGETS.get()).orElseThrow();
        assertTrue(targets.get(stump).getResult().is(Items.OAK_SAPLING));
    }
}
