// Stand-in for blaze3d's VertexConsumer (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);
    VertexConsumer setColor(int argb);
    VertexConsumer setLight(int packedLight);
    VertexConsumer setOverlay(int packedOverlay);

    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        float[] p = pose.transform(x, y, z);
        return addVertex(p[0], p[1], p[2]);
    }
}
