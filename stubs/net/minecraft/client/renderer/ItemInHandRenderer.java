// Stand-in for Minecraft's ItemInHandRenderer (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private final ItemRenderer itemRenderer;

    public ItemInHandRenderer(ItemRenderer itemRenderer) { this.itemRenderer = itemRenderer; }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int light) {
        if (stack.isEmpty()) return;
        // Seeds the model with the entity id alone, while Minecraft adds the display context's
        // ordinal.
        itemRenderer.render(stack, context, leftHand, poseStack, buffer, light, OverlayTexture.NO_OVERLAY, itemRenderer.getModel(stack, entity.level(), entity, entity.getId()));
    }
}
