// Stand-in for Minecraft's EntityRenderDispatcher (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final ItemRenderer itemRenderer;
    private final ItemInHandRenderer itemInHandRenderer;
    private final Font font;
    private final EntityModelSet entityModels;
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

    public EntityRenderDispatcher(ItemRenderer itemRenderer, ItemInHandRenderer itemInHandRenderer, Font font, EntityModelSet entityModels) {
        this.itemRenderer = itemRenderer;
        this.itemInHandRenderer = itemInHandRenderer;
        this.font = font;
        this.entityModels = entityModels;
    }

    public void onResourceManagerReload(ResourceManager resourceManager) {
        renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(this, itemRenderer, itemInHandRenderer, resourceManager, entityModels, font));
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) { return (EntityRenderer<? super T>) renderers.get(entity.getType()); }

    /**
     * Unlike Minecraft's dispatcher, this stub draws no shadow, fire or hitbox and applies no
     * render offset; it only translates and calls the renderer.
     */
    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        EntityRenderer<? super E> renderer = getRenderer(entity);
        if (renderer == null) return;
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        renderer.render(entity, rotationYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.popPose();
    }
}
