// Stand-in for Minecraft's MultiBufferSource (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    static BufferSource immediate() { return new BufferSource(); }

    class BufferSource implements MultiBufferSource {
        private int vertices;

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return new VertexConsumer() {
                public VertexConsumer addVertex(float x, float y, float z) { vertices++; return this; }
                public VertexConsumer setColor(int argb) { return this; }
                public VertexConsumer setLight(int packedLight) { return this; }
                public VertexConsumer setOverlay(int packedOverlay) { return this; }
            };
        }

        public void endBatch() { vertices = 0; }
        public int pendingVertices() { return vertices; }
    }
}
