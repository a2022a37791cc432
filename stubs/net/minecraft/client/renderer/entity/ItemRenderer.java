// Stand-in for Minecraft's ItemRenderer (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        boolean block = stack.getItem() instanceof BlockItem;
        return () -> block;
    }

    public void render(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay, BakedModel model) {
        if (stack.isEmpty()) return;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        VertexConsumer consumer = buffer.getBuffer(RenderType.itemEntityTranslucentCull(id.withPrefix(model.usesBlockLight() ? "textures/block/" : "textures/item/")));
        PoseStack.Pose pose = poseStack.last();
        for (int i = 0; i < 4; i++) consumer.addVertex(pose, (i & 1) - 0.5F, (i >> 1) - 0.5F, 0).setLight(light).setOverlay(overlay);
    }
}
