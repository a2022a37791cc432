/*
 * Checks on the client that interacting with a spawned village mob opens its menu as
 * MyCustomScreen, and that the screen's tabs and page buttons change what is drawn. Each test
 * spawns the mob and a player on the server, lets the player interact, ticks once, then builds the
 * client screen from the player's open container menu. Each check renders a frame and compares the
 * set of render types that frame drew against textures expected for that tab or page.
 * clickTabAndDraw and the page-button lookup depend on the order in which the screen adds its
 * widgets to its renderables.
 */
package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.entity.professions.ProfessionData;
import de.renvania.neoforgetektopia.gui.button.TabImageButton;
import de.renvania.neoforgetektopia.gui.screens.MyCustomScreen;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** J12 on the client: the villager's menu opens as its screen, which draws the equipment tab and the professions tab (region z = 40). */
class VillagerScreenClientTest {

    /**
     * Builds a location in the mod's own namespace, so an expected texture can be wrapped in the
     * same RenderType the screen would use and compared by equality.
     */
    static ResourceLocation ours(String path) { return ResourceLocation.fromNamespaceAndPath(VillagerIndustries.MODID, path); }

    /**
     * Tabs are found by position: the tab-th TabImageButton in renderable order, so index 0 is the
     * first tab the screen added. A left click (button 0) goes one pixel inside the button's
     * top-left corner, so it lands within the button's bounds rather than on its edge. A fresh
     * frame is then rendered and only the render types it drew are returned.
     */
    static Set<RenderType> clickTabAndDraw(MyCustomScreen screen, int tab) {
        TabImageButton button = (TabImageButton) screen.renderables().stream().filter(TabImageButton.class::isInstance).toList().get(tab);
        screen.mouseClicked(button.getX() + 1, button.getY() + 1, 0);
        return Minecraft.getInstance().renderScreen(0, 0, 0).drawn().keySet();
    }

    @Test
    void theVillagerMenuOpensAsTheVillagerScreenAndItsTabsSwitch() throws Exception {
        MinecraftServer server = TestClient.get();
        ServerLevel level = server.overworld();
        // Spawned in this test's region of the shared client world (z = 40), away from other
        // tests' mobs.
        VillageMob farmer = ModEntities.Farmer.get().spawn(level, new BlockPos(2, 0, 40), MobSpawnType.SPAWN_EGG);
        // The helmet and hoe give the equipment tab an armor layer and a slot item to draw, which
        // the asserts below look for.
        farmer.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        farmer.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_HOE));
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Steve"));
        // The interaction opens the menu on the server side; the following tick comes before the
        // client screen is built from player.containerMenu.
        farmer.mobInteract(player, InteractionHand.MAIN_HAND);
        TestClient.tick(server, 1);
        // MenuScreens.create looks up the screen factory registered for the menu's type, builds
        // the screen and sets it as Minecraft's current screen, so the next line can read it back.
        MenuScreens.create(player.containerMenu, Minecraft.getInstance(), player.getInventory(), farmer.getDisplayName());
        MyCustomScreen screen = assertInstanceOf(MyCustomScreen.class, Minecraft.getInstance().screen);

        // inventory and equipment tab: its background, the villager in its armor, the items in its slots
        Set<RenderType> equipment = Minecraft.getInstance().renderScreen(0, 0, 0).drawn().keySet();
        assertTrue(equipment.contains(RenderType.guiTextured(ours("textures/gui/gui_starter.png"))));
        assertTrue(equipment.contains(RenderType.entityCutoutNoCull(ours("textures/entity/profession/farmer.png"))));
        assertTrue(equipment.contains(RenderType.armorCutoutNoCull(ours("textures/entity/armor/iron/helmet.png"))));
        assertTrue(equipment.contains(RenderType.itemEntityTranslucentCull(ResourceLocation.withDefaultNamespace("textures/item/iron_hoe.png"))));

        // the professions tab: its panel, the profession's token as icon, the page buttons
        Set<RenderType> professions = clickTabAndDraw(screen, 1);
        // The menu's tab slot follows the clicked tab: 1 after the second tab button is clicked, 0
        // again after the first.
        assertEquals(1, screen.getMenu().getTabSlot().get());
        assertTrue(professions.contains(RenderType.guiTextured(ours("textures/gui/profession_panel.png"))));
        assertTrue(professions.contains(RenderType.itemEntityTranslucentCull(ours("textures/item/farmer_token.png"))));
        assertTrue(professions.contains(RenderType.guiTextured(ours("textures/gui/sprites/widget/left_pressed_button.png"))));
        // The starter background is no longer drawn, so the professions panel replaces the
        // equipment view instead of being layered over it.
        assertFalse(professions.contains(RenderType.guiTextured(ours("textures/gui/gui_starter.png"))));

        assertTrue(clickTabAndDraw(screen, 0).contains(RenderType.guiTextured(ours("textures/gui/gui_starter.png"))));
        assertEquals(0, screen.getMenu().getTabSlot().get());

        // the screen writes its title and the player's inventory title
        List<String> texts = new ArrayList<>();
        // An anonymous GuiGraphics records the plain text of every string drawn and returns x
        // without drawing anything, so the screen's titles can be checked as strings.
        screen.render(new GuiGraphics(MultiBufferSource.immediate()) {
            @Override
            public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) { texts.add(text.getString()); return x; }
        }, 0, 0, 0);
        // The collected texts are passed as the failure message, showing what was drawn if a title
        // is missing.
        assertTrue(texts.containsAll(List.of(farmer.getDisplayName().getString(), player.getInventory().getDisplayName().getString())), texts.toString());
    }

    @Test
    void aNomadsEightProfessionsFillTwoPagesAndTheArcherShowsItsOwnToken() throws Exception {
        MinecraftServer server = TestClient.get();
        ServerLevel level = server.overworld();
        VillageMob nomad = ModEntities.Nomad.get().spawn(level, new BlockPos(6, 0, 40), MobSpawnType.SPAWN_EGG);
        // Seven professions plus the archer added below make eight entries in the nomad's
        // profession data.
        List<Profession> others = List.of(ModProfessions.FARMER.get(), ModProfessions.LUMBER.get(), ModProfessions.BLACKSMITH.get(), ModProfessions.CHEF.get(),
                ModProfessions.SWORD_GUARD.get(), ModProfessions.MINER.get(), ModProfessions.RANCHER.get());
        nomad.doProfessionData(professions -> {
            // The second argument counts up with the list position: the farmer gets 20 and the
            // rancher, seventh, gets 26.
            for (Profession profession : others) professions.addProfession(new ProfessionData(profession, 20 + others.indexOf(profession), 0));
            professions.addProfession(new ProfessionData(ModProfessions.ARCHER_GUARD.get(), 5, 0)); // the last, on the second page
        });
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Alex"));
        nomad.mobInteract(player, InteractionHand.MAIN_HAND);
        TestClient.tick(server, 1);
        MenuScreens.create(player.containerMenu, Minecraft.getInstance(), player.getInventory(), nomad.getDisplayName());
        MyCustomScreen screen = assertInstanceOf(MyCustomScreen.class, Minecraft.getInstance().screen);
        // With eight professions, the archer token is absent from the first page, so a page shows
        // fewer than eight.
        assertFalse(clickTabAndDraw(screen, 1).contains(RenderType.itemEntityTranslucentCull(ours("textures/item/archer_guard_token.png"))));

        // Non-tab image buttons are the page buttons; the second of them in renderable order is
        // clicked as the next-page button.
        ImageButton next = (ImageButton) screen.renderables().stream().filter(w -> w instanceof ImageButton && !(w instanceof TabImageButton)).toList().get(1);
        screen.mouseClicked(next.getX() + 1, next.getY() + 1, 0);
        Set<RenderType> page = Minecraft.getInstance().renderScreen(0, 0, 0).drawn().keySet();
        assertTrue(page.contains(RenderType.itemEntityTranslucentCull(ours("textures/item/archer_guard_token.png"))));
        // The sword guard, on the first page, is no longer drawn once the second page is shown.
        assertFalse(page.contains(RenderType.itemEntityTranslucentCull(ours("textures/item/sword_guard_token.png"))));
    }
}
