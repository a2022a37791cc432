// Stand-in for Minecraft's ArmedModel (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.HumanoidArm;

public interface ArmedModel {
    void translateToHand(HumanoidArm side, PoseStack poseStack);
}
