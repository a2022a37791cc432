// Stand-in for Minecraft's VillagerRenderer (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.layers.CrossedArmsItemLayer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.Villager;

public class VillagerRenderer extends MobRenderer<Villager, VillagerModel<Villager>> {
    private static final ResourceLocation VILLAGER_BASE_SKIN = ResourceLocation.withDefaultNamespace("textures/entity/villager/villager.png");

    /**
     * Minecraft's VillagerRenderer also adds a profession layer for biome and job clothing; this
     * stub adds only the head and crossed-arms layers.
     */
    public VillagerRenderer(EntityRendererProvider.Context context) {
        super(context, new VillagerModel<>(context.bakeLayer(ModelLayers.VILLAGER)), 0.5F);
        addLayer(new CustomHeadLayer<>(this, context.getModelSet(), context.getItemInHandRenderer()));
        addLayer(new CrossedArmsItemLayer<>(this, context.getItemInHandRenderer()));
    }

    @Override
    public ResourceLocation getTextureLocation(Villager entity) { return VILLAGER_BASE_SKIN; }

    @Override
    protected void scale(Villager entity, PoseStack poseStack, float partialTick) {
        float f = entity.isBaby() ? 0.46875F : 0.9375F;
        poseStack.scale(f, f, f);
    }

    @Override
    protected float getShadowRadius(Villager entity) { return entity.isBaby() ? shadowRadius * 0.5F : shadowRadius; }
}
