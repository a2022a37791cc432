/*
 * Draws the container screen for one VillageMob, with four tabs chosen by the menu's tab slot. Tab
 * 0 shows a live preview of the mob, its sex icon, and health and hunger bars. Tab 1 shows
 * intelligence, level and XP bars for the active profession, plus a paged list of the other
 * professions. Tabs 2 and 3 add nothing of their own. Each tab switch writes the tab slot and then
 * re-runs init, which resizes the panel and rebuilds all widgets. currentPage is shared by init,
 * prevPage, nextPage and renderTab1.
 */
package de.renvania.neoforgetektopia.gui.screens;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.entity.food.VillageMobFoodData;
import de.renvania.neoforgetektopia.entity.professions.ProfessionData;
import de.renvania.neoforgetektopia.entity.professions.ProfessionDataContainer;
import de.renvania.neoforgetektopia.gui.button.TabImageButton;
import de.renvania.neoforgetektopia.gui.menus.MyCustomMenu;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.CrashReport;
import net.minecraft.CrashReportCategory;
import net.minecraft.ReportedException;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class MyCustomScreen extends AbstractContainerScreen<MyCustomMenu> implements MenuAccess<MyCustomMenu> {

    /**
     * Number of non-active professions shown per page on tab 1; at 20 px per row, seven rows span
     * 140 px starting at topPos + 83.
     */
    private static final int ENTRIES_PER_PAGE = 7;
    /**
     * Zero-based page of the profession list; it is not reset when switching tabs, so init derives
     * the paging button states from it.
     */
    private int currentPage = 0;
    /**
     * Per WidgetSprites' constructor order, these are the normal, inactive and highlighted
     * sprites, so the second one shows while the button is disabled at a list end.
     */
    private final WidgetSprites leftButtonWidgetSprites = new WidgetSprites(ResourceLocation.fromNamespaceAndPath("villager_industries", "widget/left_button"), ResourceLocation.fromNamespaceAndPath("villager_industries", "widget/left_pressed_button"), ResourceLocation.fromNamespaceAndPath("villager_industries", "widget/left_high_button"));
    private final WidgetSprites rightButtonWidgetSprites = new WidgetSprites(ResourceLocation.fromNamespaceAndPath("villager_industries", "widget/right_button"), ResourceLocation.fromNamespaceAndPath("villager_industries", "widget/right_pressed_button"), ResourceLocation.fromNamespaceAndPath("villager_industries", "widget/right_high_button"));
    /**
     * Both are created only by init on tab 1. prevPage and nextPage dereference them but run only
     * from these buttons' own callbacks.
     */
    private Button prev;
    private Button next;

    public MyCustomScreen(MyCustomMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    /**
     * Index 0 is the tab 0 background and index 1 the tab 1 panel; every blit from them passes a
     * 512x512 sheet size.
     */
    private static final ResourceLocation[] GUI_TEXTURE = {
            ResourceLocation.fromNamespaceAndPath("villager_industries", "textures/gui/gui_starter.png"),
            ResourceLocation.fromNamespaceAndPath("villager_industries", "textures/gui/profession_panel.png")
    };

    @Override
    protected void renderBg(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Any tab value other than 0 to 3 falls back to the tab 0 background.
        switch (menu.getTabSlot().get()) {
            case 0 -> {
                renderBgTab0(guiGraphics, mouseX, mouseY);
            }
            case 1 -> {
                renderBgTab1(guiGraphics, mouseX, mouseY);
            }
            case 2 -> {
                renderBgTab2(guiGraphics, mouseX, mouseY);
            }
            case 3 -> {
                renderBgTab3(guiGraphics, mouseX, mouseY);
            }
            default -> {
                renderBgTab0(guiGraphics, mouseX, mouseY);
            }
        }
    }

    private void renderBgTab3(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {

    }

    private void renderBgTab2(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {

    }

    private void renderBgTab1(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Copies a 151x256 region from the sheet's top-left corner, matching the size setUpValues
        // chose for tab 1.
        guiGraphics.blit(GUI_TEXTURE[1], leftPos, topPos, 0, 0, imageWidth, imageHeight, 512, 512);
    }

    private void renderBgTab0(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // The source region starts 3 px in on both axes and is 176x235, the size set for tab 0.
        guiGraphics.blit(GUI_TEXTURE[0], leftPos, topPos, 3, 3, imageWidth, imageHeight, 512, 512);
    }

    @Override
    protected void init() {
        // Sizes must be set before super.init, because super.init centres the panel from
        // imageWidth and imageHeight; for example, 176 wide on a 400-wide screen gives leftPos
        // 112.
        setUpValues();
        super.init();
        // switchTab calls init again, so earlier tab and paging buttons are removed first; without
        // this they would pile up on each switch.
        clearWidgets();
        // Tabs sit 28 px apart above the panel, so the fourth tab starts at leftPos + 94.
        for (int i = 0; i < 4; i++) {
            // Copied into a final local so the click lambda captures this iteration's index.
            final int tabId = i;
            ImageButton imageButton = new TabImageButton(leftPos + 10 + i * 28, topPos - 28, 26, 32, i, () -> menu.getTabSlot().get(), new WidgetSprites(ResourceLocation.withDefaultNamespace("container/creative_inventory/tab_top_unselected_2"), ResourceLocation.withDefaultNamespace("container/creative_inventory/tab_top_selected_2")), button -> switchTab(tabId));
            addRenderableWidget(imageButton);
        }
        if (menu.getTabSlot().get() == 1) {
            prev = new ImageButton(leftPos + 17, topPos + 227, 20, 14, leftButtonWidgetSprites, btn -> prevPage());
            next = new ImageButton(leftPos + 111, topPos + 227, 20, 14, rightButtonWidgetSprites, btn -> nextPage());
            addRenderableWidget(prev);
            addRenderableWidget(next);

            // the active profession is not part of the paged list
            int maxPage = (int) Math.ceil(menu.getEntity().getProfessionData().getProfessions().stream().filter(professionData -> !professionData.is(menu.getEntity().getProfession())).count() / (double) ENTRIES_PER_PAGE) - 1;
            // maxPage is the last valid page index. For example, 15 non-active professions give
            // ceil(15/7) - 1 = 2, so pages 0 to 2 exist. With none, it is -1, and next is still
            // disabled.
            if (currentPage >= maxPage) {
                next.active = false;
            }

            // Already on the first page, so there is nothing earlier to go back to.
            if (currentPage == 0) {
                prev.active = false;
            }
        }
    }

    /**
     * Only steps back when not on page 0. Any backward step leaves a later page, so next is
     * re-enabled.
     */
    private void prevPage() {
        if (currentPage > 0) {
            currentPage--;
            next.active = true;
            if (currentPage <= 0) {
                prev.active = false;
            }
        }
    }

    /**
     * Recomputes the page count on each click, so the limit follows the current profession list
     * rather than the value from init.
     */
    private void nextPage() {
        int maxPage = (int) Math.ceil(menu.getEntity().getProfessionData().getProfessions().stream().filter(professionData -> !professionData.is(menu.getEntity().getProfession())).count() / (double) ENTRIES_PER_PAGE) - 1;
        if (currentPage < maxPage) {
            currentPage++;
            prev.active = true;
            if (currentPage >= maxPage) {
                next.active = false;
            }
        }
    }

    /**
     * Clicks on the already-selected tab are ignored. The slot is written before init because
     * setUpValues and init both read it to pick sizes and widgets.
     */
    private void switchTab(int tab) {
        if (tab != menu.getTabSlot().get()) {
            menu.getTabSlot().set(tab);
            menu.setUpSlots();
            this.init();
        }
    }

    /**
     * Picks panel dimensions per tab. Tabs 2 and 3 keep whatever size the previous tab set, and
     * values outside 0 to 3 get 178x236.
     */
    private void setUpValues() {
        switch (menu.getTabSlot().get()) {
            case 0 -> {
                imageHeight = 235;
                imageWidth = 176;
            }
            case 1 -> {
                imageHeight = 256;
                imageWidth = 151;
            }
            case 2 -> {
            }
            case 3 -> {
            }
            default -> {
                imageHeight = 236;
                imageWidth = 178;
            }
        }
    }

    @Override
    protected void renderLabels(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Only tab 0 draws the title and inventory labels, at coordinates relative to the panel;
        // the other tabs draw no labels.
        switch (menu.getTabSlot().get()) {
            case 0 -> {
                this.titleLabelY = 2;
                this.titleLabelX = 8;
                inventoryLabelX = 8;
                this.inventoryLabelY = 148;
                super.renderLabels(guiGraphics, mouseX, mouseY);
            }
            default -> {
            }
        }
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // The base render draws the background via renderBg, plus slots and labels. Tab overlays
        // follow, and the tooltip comes last so it sits on top.
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        switch (menu.getTabSlot().get()) {
            case 0 -> {
                renderTab0(guiGraphics, mouseX, mouseY, partialTicks);
            }
            case 1 -> {
                renderTab1(guiGraphics, mouseX, mouseY, partialTicks);
            }
            case 2 -> {
                renderTab2(guiGraphics, mouseX, mouseY, partialTicks);
            }
            case 3 -> {
                renderTab3(guiGraphics, mouseX, mouseY, partialTicks);
            }
            default -> {
                renderTab0(guiGraphics, mouseX, mouseY, partialTicks);
            }
        }
        renderTooltip(guiGraphics, mouseX, mouseY);
    }

    private void renderTab2(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {

    }

    private void renderTab3(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {

    }

    private void renderTab1(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        ProfessionDataContainer professionDataContainer = menu.getEntity().getProfessionData();

        //render intelligence
        double intelligence = professionDataContainer.getIntelligence();
        // Draws a bar whose width is intelligence times 0.97, so an intelligence of 100 fills the
        // same 97 px as the XP and level bars.
        guiGraphics.blit(GUI_TEXTURE[1], leftPos + 24, topPos + 23, 153, 21, (int) (intelligence * 0.97), 7, 512, 512);
        // With no client instance, null player and level are passed; renderItemScaled then draws
        // nothing because it checks minecraft itself.
        renderItemScaled(guiGraphics, minecraft != null ? minecraft.player : null, minecraft != null ? minecraft.level : null, new ItemStack(Items.BOOK), leftPos + 19, topPos + 26, 0.5f);

        //render level
        renderItemScaled(guiGraphics, minecraft != null ? minecraft.player : null, minecraft != null ? minecraft.level : null, new ItemStack(Items.LECTERN), leftPos + 19, topPos + 37, 0.5f);

        //render xp
        renderItemScaled(guiGraphics, minecraft != null ? minecraft.player : null, minecraft != null ? minecraft.level : null, new ItemStack(Items.EXPERIENCE_BOTTLE), leftPos + 19, topPos + 48, 0.5f);

        //render active profession
        Profession current = menu.getEntity().getProfession();
        // Picks the stored data for the active profession. If there is none, the icon, name and
        // both bars below are skipped.
        Optional<ProfessionData> any = professionDataContainer.getProfessions().stream().filter(professionData -> professionData.is(current)).findAny();
        if (any.isPresent()) {
            ProfessionData profession = any.get();
            guiGraphics.renderFakeItem(profession.getCurrentProfession().getIcon().get().getDefaultInstance(), leftPos + 17, topPos + 60);
            guiGraphics.drawString(font, profession.getCurrentProfession().getName(), leftPos + 39, topPos + 64, 0xFFFFFFFF, false);

            //render xp
            float progress = (float) profession.getCurrentProgress() / profession.getNextLevelXP();
            // The float cast avoids integer division. For example, 30 of 120 XP gives 0.25, or a
            // 24 px bar.
            guiGraphics.blit(GUI_TEXTURE[1], leftPos + 24, topPos + 45, 153, 32,  (int)(progress * 97), 7, 512, 512);

            //render level
            double levelProgress = profession.getCurrentLevelWithBoost() / 100d;
            // Level is scaled against 100. For example, level 50 gives 0.5 * 97 = 48.5, truncated
            // to 48 px.
            guiGraphics.blit(GUI_TEXTURE[1], leftPos + 24, topPos + 34, 153, 43,  (int)(levelProgress * 97), 7, 512, 512);
        }

        //render all others
        int startIndex = currentPage * ENTRIES_PER_PAGE;
        // The copy is streamed without the active profession, then sorted by level and then by
        // progress, reversed. Highest level comes first, and ties put more progress first.
        List<ProfessionData> professionDataList = new ArrayList<>(professionDataContainer.getProfessions()).stream().filter(professionData -> !professionData.is(current)).sorted(Comparator.comparingInt(ProfessionData::getCurrentLevelWithBoost).thenComparingDouble(ProfessionData::getCurrentProgress).reversed()).toList();
        // Clamps the last page. For example, 15 entries on page 2 give start 14 and end 15, so one
        // row.
        int endIndex = Math.min(startIndex + ENTRIES_PER_PAGE, professionDataList.size());
        for (int i = startIndex; i < endIndex; i++) {
            ProfessionData profession = professionDataList.get(i);
            // Each row is 20 px below the previous one on the page, counted from the page's first
            // entry.
            int offsetY = (i - startIndex) * 20;
            guiGraphics.renderFakeItem(profession.getCurrentProfession().getIcon().get().getDefaultInstance(), leftPos + 22, topPos + 83 + offsetY);
            guiGraphics.drawString(font, Component.empty()
                            .append(profession.getCurrentProfession().getName())
                            .append(" (Lv." + profession.getCurrentLevelWithBoost() + ")")
                    , leftPos + 43, topPos + 86 + offsetY, 0xFFFFFFFF, false);

            float progress = (float) profession.getCurrentProgress() / profession.getNextLevelXP();
            // Progress is mapped onto an 85 px track. 0.5 gives 42 px.
            int barWidth = (int) (progress * 85f);
            // The grey track is filled first, then the green portion is drawn over it.
            guiGraphics.fill(leftPos + 40, topPos + 94 + offsetY, leftPos + 40 + 85, topPos + 94 + 4 + offsetY, 0xD3D3D3D3);
            guiGraphics.fill(leftPos + 40, topPos + 94 + offsetY, leftPos + 40 + barWidth, topPos + 94 + 4 + offsetY, 0xFF00FF00);
        }
    }

    private void renderTab0(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        VillageMob villageMob = menu.getEntity();
        // A fresh entity of the same type is created every frame as the preview. It copies only
        // the armour slots and hair settings, so the real mob is not rotated or changed.
        Entity newOne = villageMob.getType().create(villageMob.level());
        if (newOne instanceof VillageMob entity) {
            entity.setYRot(45);
            entity.setItemSlot(EquipmentSlot.HEAD, villageMob.getItemBySlot(EquipmentSlot.HEAD));
            entity.setItemSlot(EquipmentSlot.CHEST, villageMob.getItemBySlot(EquipmentSlot.CHEST));
            entity.setItemSlot(EquipmentSlot.LEGS, villageMob.getItemBySlot(EquipmentSlot.LEGS));
            entity.setItemSlot(EquipmentSlot.FEET, villageMob.getItemBySlot(EquipmentSlot.FEET));

            //set appearance
            entity.setHairStyle(villageMob.getHairStyle());
            entity.setHairColor(villageMob.getHairColor());

            // Babies are drawn at half scale (15 instead of 30) and 15 px lower within the same
            // area.
            renderEntity(guiGraphics, leftPos + 25, villageMob.isBaby() ? topPos + 25 : topPos + 10, villageMob.isBaby() ? 15 : 30, mouseX, mouseY, entity);
        }

        //render icon
        if (villageMob.isFemale()) {  //Female
            // The female icon comes from u 182 and the other from u 195, drawn one pixel apart on
            // screen.
            guiGraphics.blit(GUI_TEXTURE[0], leftPos + 79, topPos + 9, 182, 12, 8, 8, 512, 512);
        } else {
            guiGraphics.blit(GUI_TEXTURE[0], leftPos + 78, topPos + 9, 195, 12, 8, 8, 512, 512);
        }

        //render health
        int barWidth = 58;
        // Both values are floats, so the ratio is fractional. For example, 10 of 20 health gives
        // floor(58 * 0.5) = 29 px.
        double healthResult = villageMob.getHealth() / villageMob.getMaxHealth();
        int realHealthWidth = (int) Math.floor(barWidth * healthResult);
        guiGraphics.blit(GUI_TEXTURE[0], leftPos + 110, topPos + 22, 182, 25, realHealthWidth, 8, 512, 512);

        //render hunger
        double hungerResult = villageMob.getFoodData().getFoodLevel() / (double) VillageMobFoodData.MAX_FOOD;
        // The double cast on MAX_FOOD in the ratio above prevents integer division, which would
        // give 0 for any partly full hunger bar.
        int realHungerWidth = (int) Math.floor(barWidth * hungerResult);
        guiGraphics.blit(GUI_TEXTURE[0], leftPos + 110, topPos + 39, 182, 42, realHungerWidth, 8, 512, 512);
    }

    /**
     * Renders the entity inside a 49x70 box whose top-left corner is x, y, turned toward the mouse
     * position, with no vertical offset.
     */
    public static void renderEntity(GuiGraphics guiGraphics, int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {
        InventoryScreen.renderEntityInInventoryFollowsMouse(guiGraphics, x, y, x + 49, y + 70, scale, 0F, mouseX, mouseY, entity);
    }

    /**
     * Draws an item model at an arbitrary scale. At 0.5 an item becomes 8 px instead of the usual
     * 16.
     */
    private void renderItemScaled(GuiGraphics guiGraphics, @Nullable LivingEntity entity, @Nullable Level level, ItemStack stack, int x, int y, float scale) {
        if (!stack.isEmpty() && this.minecraft != null) {
            BakedModel bakedModel = this.minecraft.getItemRenderer().getModel(stack, level, entity, 0);
            PoseStack pose = guiGraphics.pose();
            pose.pushPose();
            // The z offset of 150 lifts the item in front of the panel drawn earlier.
            pose.translate(x, y, 150.0F);
            try {
                float scaledSize = 16.0F * scale;
                // Y is negated because model space points up while screen space points down.
                pose.scale(scaledSize, -scaledSize, scaledSize);

                // Models without block lighting get flat item lighting for this draw, and 3D item
                // lighting is restored right after it.
                boolean useFlatLighting = !bakedModel.usesBlockLight();
                if (useFlatLighting) {
                    Lighting.setupForFlatItems();
                }

                // 15728880 is the packed maximum block and sky light, so the icon is drawn fully
                // bright.
                this.minecraft.getItemRenderer().render(stack, ItemDisplayContext.GUI, false, pose, guiGraphics.bufferSource(), 15728880, OverlayTexture.NO_OVERLAY, bakedModel);
                // Submits the buffered geometry now, while the flat lighting is still set up.
                guiGraphics.flush();

                if (useFlatLighting) {
                    Lighting.setupFor3DItems();
                }
            } catch (Throwable throwable) {
                // Any failure while rendering is turned into a crash report naming the item, its
                // components and its foil state.
                CrashReport crashReport = CrashReport.forThrowable(throwable, "Rendering scaled item");
                CrashReportCategory crashReportCategory = crashReport.addCategory("Item being rendered");
                crashReportCategory.setDetail("Item Type", () -> String.valueOf(stack.getItem()));
                crashReportCategory.setDetail("Item Components", () -> String.valueOf(stack.getComponents()));
                crashReportCategory.setDetail("Item Foil", () -> String.valueOf(stack.hasFoil()));
                throw new ReportedException(crashReport);
            }

            // Pops the pose pushed above, so later GUI drawing is not left translated and scaled.
            pose.popPose();
        }
    }
}
