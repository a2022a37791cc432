// Stand-in for Minecraft's client (Minecraft) (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    public ClientLevel level;
    public Player player;
    public Screen screen;
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer(itemRenderer);
    private EntityModelSet entityModels;
    private EntityRenderDispatcher entityRenderDispatcher;
    public int guiWidth = 427, guiHeight = 240;

    public static Minecraft getInstance() {
        // Builds the client lazily, whereas Minecraft sets the instance in the client's
        // constructor at startup.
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
        // Unlike Minecraft, the old screen is not told it was removed before the new one replaces
        // it.
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }

    public void tick() {
        if (level != null) level.tickEntities();
    }

    // draws the open screen into a fresh buffer and returns what it drew
    public MultiBufferSource.BufferSource renderScreen(int mouseX, int mouseY, float partialTick) {
        MultiBufferSource.BufferSource bufferSource = MultiBufferSource.immediate();
        if (screen != null) screen.render(new GuiGraphics(bufferSource), mouseX, mouseY, partialTick);
        return bufferSource;
    }

    public ItemRenderer getItemRenderer() { return itemRenderer; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public EntityModelSet getEntityModels() { return entityModels; }
}
