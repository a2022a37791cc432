/*
 * A client-side render test for village mobs. It spawns one mob of each entity type in the mod's
 * namespace along z 0 at x 2, 4, 6 and so on, dresses a farmer in iron armor with a hoe, combs a
 * lumberjack bald and spawns a baby by command. Each mob is then rendered through TestClient, and
 * the recorded vertices, grouped by RenderType, are checked for body texture, armor, glint, hair
 * and size.
 */
package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.custom.ChildEntity;
import de.renvania.neoforgetektopia.registery.items.ModItems;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.renderer.MultiBufferSource.Vertex;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** J41 with the custom model (the default config); region x 0..30, z = 0. */
class VillagerLookClientTest {

    /**
     * Builds the cutout render type for a profession's body texture under the mod's namespace,
     * matching how the body is drawn.
     */
    static RenderType body(String profession) {
        return RenderType.entityCutoutNoCull(ResourceLocation.fromNamespaceAndPath(VillagerIndustries.MODID, "textures/entity/profession/" + profession + ".png"));
    }

    /**
     * Finds hair by looking for the hair texture folder in each render type's string form.
     */
    static boolean drawsHair(Map<RenderType, List<Vertex>> drawn) {
        return drawn.keySet().stream().anyMatch(type -> type.toString().contains("textures/entity/hair/"));
    }

    /**
     * Returns the vertical extent, max y minus min y, of the vertices; it throws on an empty list.
     */
    static float height(List<Vertex> vertices) {
        double min = vertices.stream().mapToDouble(v -> v.y).min().orElseThrow(), max = vertices.stream().mapToDouble(v -> v.y).max().orElseThrow();
        return (float) (max - min);
    }

    @Test
    void villagersDrawTheirProfessionHairArmorHeldItemAndBabiesSmall() throws Exception {
        MinecraftServer server = TestClient.get();
        ServerLevel level = server.overworld();
        List<VillageMob> mobs = new ArrayList<>();
        int x = 0;
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE)
            if (BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals(VillagerIndustries.MODID)
                    && type.spawn(level, new BlockPos(x += 2, 0, 0), MobSpawnType.SPAWN_EGG) instanceof VillageMob mob) mobs.add(mob);
        // Picks the first spawned mob whose type string contains the word; it throws if there is
        // none.
        VillageMob farmer = mobs.stream().filter(mob -> mob.getType().toString().contains("farmer")).findFirst().orElseThrow();
        VillageMob lumber = mobs.stream().filter(mob -> mob.getType().toString().contains("lumber")).findFirst().orElseThrow();
        farmer.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        farmer.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        farmer.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_HOE));
        // This player is constructed directly and never added to the player list; it only serves
        // as the one who uses the comb.
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Steve"));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.COMB.get()));
        while (lumber.getHairStyle() != VillageMob.HairStyle.BALD) lumber.mobInteract(player, InteractionHand.MAIN_HAND);
        // The command must report 1. The baby is later looked up in a small box around the origin.
        assertEquals(1, Main.runCommand(server, "/spawnBaby"));
        TestClient.tick(server, 2);

        // each of the 15 professions draws the custom model with its own texture (missing files would throw)
        Set<RenderType> bodies = new HashSet<>();
        // Takes the first render type each mob draws as its body. Fifteen distinct types means
        // fifteen distinct textures.
        for (VillageMob mob : mobs) bodies.add(TestClient.render(mob).drawn().keySet().iterator().next());
        assertEquals(15, bodies.size());
        assertTrue(bodies.contains(body("farmer")) && bodies.contains(body("smith")) && bodies.contains(body("nitwit")));

        // armor pieces and the held item draw; the helmet hides the hair; the parts under the armor, hidden by the
        // armor layers after the first frame, stop drawing (12 boxes of 8 corners, less head, torso, arms and forearms)
        Map<RenderType, List<Vertex>> armored = TestClient.render(farmer).drawn();
        assertTrue(armored.containsKey(RenderType.armorCutoutNoCull(ResourceLocation.fromNamespaceAndPath(VillagerIndustries.MODID, "textures/entity/armor/iron/helmet.png"))));
        assertTrue(armored.containsKey(RenderType.armorCutoutNoCull(ResourceLocation.fromNamespaceAndPath(VillagerIndustries.MODID, "textures/entity/armor/iron/chestplate.png"))));
        assertTrue(armored.containsKey(RenderType.itemEntityTranslucentCull(ResourceLocation.withDefaultNamespace("textures/item/iron_hoe.png"))));
        assertFalse(drawsHair(armored));
        // 6 * 8 = 48 body vertices with helmet and chestplate on.
        assertEquals(6 * 8, armored.get(body("farmer")).size());
        farmer.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        TestClient.tick(server, 1);
        // With the helmet removed, the head box draws again, giving 7 * 8 = 56.
        assertEquals(7 * 8, TestClient.render(farmer).drawn().get(body("farmer")).size());

        // an enchanted chestplate's glint covers the chestplate, vertex for vertex
        ItemStack enchantedPlate = new ItemStack(Items.IRON_CHESTPLATE);
        // The enchantment is built directly with a literal name and applied at level 1, just
        // enough to make the plate glint.
        enchantedPlate.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(new Object2IntOpenHashMap<>(Map.of(Holder.direct(new Enchantment(Component.literal("Protection"), 4, 0)), 1))));
        farmer.setItemSlot(EquipmentSlot.CHEST, enchantedPlate);
        TestClient.tick(server, 1);
        Map<RenderType, List<Vertex>> enchanted = TestClient.render(farmer).drawn();
        List<Vertex> plate = enchanted.get(RenderType.armorCutoutNoCull(ResourceLocation.fromNamespaceAndPath(VillagerIndustries.MODID, "textures/entity/armor/iron/chestplate.png")));
        List<Vertex> glint = enchanted.get(RenderType.armorEntityGlint());
        assertEquals(plate.size(), glint.size());
        // The glint vertices must sit at the same heights as the plate's, within 0.001.
        for (int i = 0; i < plate.size(); i++) assertEquals(plate.get(i).y, glint.get(i).y, 0.001F);

        // the comb's hair style and tint are what the hair layer draws; a bald villager draws none
        assertFalse(drawsHair(TestClient.render(lumber).drawn()));
        // From bald, one plain use of the comb and then one sneaking use; afterwards the long hair
        // texture is expected to draw.
        lumber.mobInteract(player, InteractionHand.MAIN_HAND);
        player.setShiftKeyDown(true);
        lumber.mobInteract(player, InteractionHand.MAIN_HAND);
        TestClient.tick(server, 1);
        List<Vertex> hair = TestClient.render(lumber).drawn().get(RenderType.entityCutoutNoCull(ResourceLocation.fromNamespaceAndPath(VillagerIndustries.MODID, "textures/entity/hair/long.png")));
        // The first hair vertex carries the villager's hair color as a packed int.
        assertEquals(lumber.getHairColor().asPackedInt(), hair.getFirst().color);

        // a baby draws at half the size of a grown child
        ChildEntity baby = level.getEntitiesOfClass(ChildEntity.class, new AABB(-1, -1, -1, 1, 1, 1)).getFirst();
        // The grown child is the first ChildEntity from the spawned list, one that is not a baby.
        ChildEntity grown = (ChildEntity) mobs.stream().filter(ChildEntity.class::isInstance).findFirst().orElseThrow();
        assertTrue(baby.isBaby() && !grown.isBaby());
        // The baby's drawn body height divided by the grown child's must be 0.5, within 0.01.
        assertEquals(0.5F, height(TestClient.render(baby).drawn().get(body("child"))) / height(TestClient.render(grown).drawn().get(body("child"))), 0.01F);
    }
}
