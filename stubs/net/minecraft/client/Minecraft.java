// Stand-in for Minecraft's client (Minecraft) (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    public Level level;
    public Player player;
    public Screen screen;
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer(itemRenderer);
    private final MultiBufferSource.BufferSource bufferSource = MultiBufferSource.immediate();
    private EntityModelSet entityModels;
    private EntityRenderDispatcher entityRenderDispatcher;
    public int guiWidth = 427, guiHeight = 240;

    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public void loadEntityRenderers(EntityModelSet entityModels, ResourceManager resourceManager) {
        this.entityModels = entityModels;
        this.entityRenderDispatcher = new EntityRenderDispatcher(itemRenderer, itemInHandRenderer, font, entityModels);
        entityRenderDispatcher.onResourceManagerReload(resourceManager);
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }

    public void renderScreen(int mouseX, int mouseY, float partialTick) {
        if (screen != null) screen.render(new GuiGraphics(bufferSource), mouseX, mouseY, partialTick);
    }

    public ItemRenderer getItemRenderer() { return itemRenderer; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public EntityModelSet getEntityModels() { return entityModels; }
}
