// Stand-in for Minecraft's GuiGraphics (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;

    public GuiGraphics(MultiBufferSource.BufferSource bufferSource) { this.bufferSource = bufferSource; }

    public PoseStack pose() { return pose; }
    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
    public void flush() { bufferSource.endBatch(); }

    /**
     * Draws nothing in this stub, whereas Minecraft fills the rectangle with the colour.
     */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {}
    /**
     * Ignores u, v and the texture size, which Minecraft uses to pick the texture region.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) { quad(texture, x, y, width, height); }
    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) { quad(ResourceLocation.fromNamespaceAndPath(sprite.getNamespace(), "textures/gui/sprites/" + sprite.getPath() + ".png"), x, y, width, height); }

    private void quad(ResourceLocation texture, int x, int y, int width, int height) {
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.guiTextured(texture));
        for (int i = 0; i < 4; i++) consumer.addVertex(pose.last(), x + (i & 1) * width, y + (i >> 1) * height, 0);
    }

    public void renderItem(ItemStack stack, int x, int y) { renderFakeItem(stack, x, y); }
    public void renderFakeItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        ItemRenderer renderer = Minecraft.getInstance().getItemRenderer();
        pose.pushPose();
        pose.translate(x + 8, y + 8, 150);
        pose.scale(16.0F, -16.0F, 16.0F);
        renderer.render(stack, ItemDisplayContext.GUI, false, pose, bufferSource, 15728880, OverlayTexture.NO_OVERLAY, renderer.getModel(stack, null, null, 0));
        pose.popPose();
    }
    /**
     * Neither tooltip overload draws anything here; Minecraft draws the tooltip at the mouse.
     */
    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {}
    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) { Screen.getTooltipFromItem(Minecraft.getInstance(), stack); }

    /**
     * Draws no text and ignores colour and shadow, only returning the end x.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) { return x + font.width(text); }
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) { return x + font.width(text); }
}
