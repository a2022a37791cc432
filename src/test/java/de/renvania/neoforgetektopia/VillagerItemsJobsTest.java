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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A villager's job token, menu, levels, comb and debugger, and the villager items' server rules; each test its own village on a fresh server. */
class VillagerItemsJobsTest {
    private static MinecraftServer server;
    private static ServerLevel level;

    @BeforeAll
    static void boot() throws Exception {
        server = TestServer.fresh();
        level = server.overworld();
        level.setDayTime(2000);
    }

    @AfterAll
    static void stop() {
        server.halt(false);
    }

    /** A player whose chat the test reads, standing north of a townhall room founded at {@code door}. */
    private static ServerPlayer village(String name, BlockPos door, List<String> chat) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name)) {
            @Override
            public void sendSystemMessage(Component message) { chat.add(message.getString()); }
        };
        server.getPlayerList().placeNewPlayer(player);
        PlayerJobsTest.placeTownhall(player, door);
        return player;
    }

    private static <T extends VillageMob> T spawn(net.minecraft.world.entity.EntityType<T> type, BlockPos pos) {
        return type.spawn(level, pos, MobSpawnType.COMMAND);
    }

    private static <T extends VillageMob> T only(Class<T> type, BlockPos near) {
        List<T> found = level.getEntitiesOfClass(type, new AABB(near).inflate(3));
        assertEquals(1, found.size(), type.getSimpleName());
        return found.getFirst();
    }

    private static int dropped(Item item, BlockPos near) {
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(near).inflate(3), e -> e.getItem().is(item)).stream().mapToInt(e -> e.getItem().getCount()).sum();
    }

    private static void use(ServerPlayer player, Item item, VillageMob villager) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        player.interactOn(villager, InteractionHand.MAIN_HAND);
    }

    @Test
    void jobTokenTurnsANomadIntoThatProfessionAndTheTokenComesBackAsConfigured() {
        BlockPos door = new BlockPos(0, 0, 0), spot = door.offset(0, 0, 3);
        ServerPlayer player = village("J11", door, new ArrayList<>());
        NomadVillager nomad = spawn(ModEntities.Nomad.get(), spot);
        nomad.setFemale(true);
        nomad.setHairStyle(VillageMob.HairStyle.BOWL);
        nomad.setHairColor(VillageMob.HairTint.AUBURN);
        nomad.getInventory().addItem(new ItemStack(Items.BREAD, 3));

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

        Config.TokenRecovery setting = Config.tokenRecovery;
        try {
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
        use(player, ModItems.CLERIC.get(), child);
        player.closeContainer();
        assertFalse(child.isRemoved());
        assertTrue(player.getMainHandItem().is(ModItems.CLERIC.get()));
        player.getAbilities().instabuild = true;
        player.interactOn(child, InteractionHand.MAIN_HAND);
        player.getAbilities().instabuild = false;
        assertTrue(child.isRemoved());
        assertEquals(1, level.getEntitiesOfClass(ClericEntity.class, new AABB(school).inflate(1)).size());
        assertEquals(0, dropped(ModItems.CHILD.get(), school));
        server.getPlayerList().remove(player);
    }
}
