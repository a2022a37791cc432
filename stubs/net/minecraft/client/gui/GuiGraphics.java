// Stand-in for Minecraft's GuiGraphics (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;

    public GuiGraphics(MultiBufferSource.BufferSource bufferSource) { this.bufferSource = bufferSource; }

    public PoseStack pose() { return pose; }
    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
    public void flush() { bufferSource.endBatch(); }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {}
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {}
    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {}
    public void renderItem(ItemStack stack, int x, int y) {}
    public void renderFakeItem(ItemStack stack, int x, int y) {}
    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {}
    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {}

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) { return x + font.width(text); }
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) { return x + font.width(text); }
}
