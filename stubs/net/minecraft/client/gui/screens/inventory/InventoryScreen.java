// Stand-in for Minecraft's InventoryScreen (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    /**
     * Unlike Minecraft, nothing clips the entity to the box between the two corners.
     */
    public static void renderEntityInInventoryFollowsMouse(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2, int scale, float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        float centerX = (x1 + x2) / 2.0F, centerY = (y1 + y2) / 2.0F;
        float yawInput = (float) Math.atan((centerX - mouseX) / 40.0F), pitchInput = (float) Math.atan((centerY - mouseY) / 40.0F);
        float bodyRot = entity.yBodyRot, yRot = entity.getYRot(), xRot = entity.getXRot(), headRot = entity.yHeadRot;
        entity.yBodyRot = 180.0F + yawInput * 20.0F;
        entity.setYRot(180.0F + yawInput * 40.0F);
        entity.setXRot(-pitchInput * 20.0F);
        entity.yHeadRot = entity.getYRot();
        float heightScale = entity.getAgeScale();
        renderEntityInInventory(guiGraphics, centerX, centerY + yOffset * heightScale, scale / heightScale, entity);
        entity.yBodyRot = bodyRot;
        entity.setYRot(yRot);
        entity.setXRot(xRot);
        entity.yHeadRot = headRot;
    }

    public static void renderEntityInInventory(GuiGraphics guiGraphics, float x, float y, float scale, LivingEntity entity) {
        PoseStack pose = guiGraphics.pose();
        pose.pushPose();
        pose.translate(x, y, 50.0F);
        pose.scale(scale, scale, -scale);
        // No rotation or lighting setup is applied here, unlike Minecraft's version.
        Minecraft.getInstance().getEntityRenderDispatcher().render(entity, 0.0, 0.0, 0.0, 0.0F, 1.0F, pose, guiGraphics.bufferSource(), 15728880);
        guiGraphics.flush();
        pose.popPose();
    }
}
