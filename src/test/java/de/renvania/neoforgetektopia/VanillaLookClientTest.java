/*
 * Starts a client of its own with useCustomModel off, so the first mod load reads that config. It
 * spawns a farmer holding an iron hoe, a nitwit and a baby from the spawnBaby command, ticks so
 * the client has copies of them, and renders each one through TestClient.render. Each mob must
 * draw exactly the listed vanilla villager layers, compared as sets so draw order does not matter.
 * The farmer adds its profession, its level badge and the hoe; the nitwit adds only its
 * profession; the baby shows only the base and the plains type.
 */
package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.custom.ChildEntity;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;

import java.util.Set;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** J41 with {@code useCustomModel = false}: the vanilla villager look with the profession overlays. */
class VanillaLookClientTest {

    /**
     * Gives the cutout render type of a vanilla villager texture; for example "profession/farmer"
     * becomes textures/entity/villager/profession/farmer.png.
     */
    static RenderType villager(String path) {
        return RenderType.entityCutoutNoCull(ResourceLocation.withDefaultNamespace("textures/entity/villager/" + path + ".png"));
    }

    @Test
    void villagersDrawTheVanillaLookWithTheirProfession() throws Exception {
        // start boots a new client over a new folder with this config, instead of the shared one
        // that get returns.
        MinecraftServer server = TestClient.start("useCustomModel = false\n");
        ServerLevel level = server.overworld();
        VillageMob farmer = ModEntities.Farmer.get().spawn(level, new BlockPos(2, 0, 0), MobSpawnType.SPAWN_EGG);
        VillageMob nitwit = ModEntities.Nitwit.get().spawn(level, new BlockPos(4, 0, 0), MobSpawnType.SPAWN_EGG);
        farmer.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_HOE));
        // The baby comes from the command rather than a direct spawn, and the command must report
        // 1.
        assertEquals(1, Main.runCommand(server, "/spawnBaby"));
        // Two ticks of the server and then the client let the client receive the new entities,
        // which render looks up by id.
        TestClient.tick(server, 2);
        // The command puts the baby near the origin, so a box one block around it finds it.
        ChildEntity baby = level.getEntitiesOfClass(ChildEntity.class, new AABB(-1, -1, -1, 1, 1, 1)).getFirst();

        assertEquals(Set.of(villager("villager"), villager("type/plains"), villager("profession/farmer"), villager("profession_level/stone"),
                RenderType.itemEntityTranslucentCull(ResourceLocation.withDefaultNamespace("textures/item/iron_hoe.png"))),
                Set.copyOf(TestClient.render(farmer).drawn().keySet()));
        // With no level badge or held item, the nitwit draws only the base, type and profession
        // layers.
        assertEquals(Set.of(villager("villager"), villager("type/plains"), villager("profession/nitwit")), Set.copyOf(TestClient.render(nitwit).drawn().keySet()));
        assertEquals(Set.of(villager("villager"), villager("type/plains")), Set.copyOf(TestClient.render(baby).drawn().keySet()));
    }
}
