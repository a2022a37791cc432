/*
 * Draws a VillageMob with the vanilla villager model and the fixed base villager skin. Head-item,
 * crossed-arms held-item and a profession overlay layer are drawn on top. Size and shadow follow
 * the mob's age.
 */
package de.renvania.neoforgetektopia.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import de.renvania.neoforgetektopia.entity.VillageMob;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CrossedArmsItemLayer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class VanillaMobRender<T extends VillageMob> extends MobRenderer<T, VillagerModel<T>> {
    private static final ResourceLocation VILLAGER_BASE_SKIN = ResourceLocation.withDefaultNamespace("textures/entity/villager/villager.png");

    public VanillaMobRender(EntityRendererProvider.Context context) {
        super(context, new VillagerModel<>(context.bakeLayer(ModelLayers.VILLAGER)), 0.5F);
        this.addLayer(new CustomHeadLayer<>(this, context.getModelSet(), context.getItemInHandRenderer()));
        this.addLayer(new CrossedArmsItemLayer<>(this, context.getItemInHandRenderer()));
        // The profession overlay receives the "villager" name and the resource manager to find its
        // textures.
        this.addLayer(new VanillaProfessionRender<>(this, context.getResourceManager(), "villager"));
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(@NotNull T entity) {
        return VILLAGER_BASE_SKIN;
    }

    @Override
    protected void scale(T livingEntity, PoseStack poseStack, float partialTickTime) {
        // The model factor is multiplied by the mob's age scale, so an age scale of 0.5 gives
        // 0.9375 × 0.5 = 0.46875 on every axis.
        float scale = 0.9375F * livingEntity.getAgeScale();
        poseStack.scale(scale, scale, scale);
    }

    @Override
    protected float getShadowRadius(@NotNull T entity) {
        float radius = super.getShadowRadius(entity);
        // Babies get half the parent radius, so a 0.5 shadow becomes 0.25.
        return entity.isBaby() ? radius * 0.5F : radius;
    }
}
