// Stand-in for Minecraft's MultiBufferSource (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModLoader;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    static BufferSource immediate() { return new BufferSource(); }

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, List<Vertex>> drawn = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            bindTexture(renderType.texture);
            List<Vertex> vertices = drawn.computeIfAbsent(renderType, type -> new ArrayList<>());
            return new VertexConsumer() {
                public VertexConsumer addVertex(float x, float y, float z) { vertices.add(new Vertex(x, y, z)); return this; }
                public VertexConsumer setColor(int argb) { vertices.getLast().color = argb; return this; }
                // Light and overlay are dropped in this stub, whereas Minecraft's vertex consumers
                // write them into the vertex.
                public VertexConsumer setLight(int packedLight) { return this; }
                public VertexConsumer setOverlay(int packedOverlay) { return this; }
            };
        }

        // a texture of a loaded mod must ship with it; Minecraft's and other mods' own textures are not on this classpath
        private static void bindTexture(ResourceLocation texture) {
            if (texture == null || ModLoader.getMods().stream().noneMatch(mod -> mod.getModId().equals(texture.getNamespace()))) return;
            if (ClassLoader.getSystemResource("assets/" + texture.getNamespace() + "/" + texture.getPath()) == null)
                throw new IllegalStateException("Missing texture " + texture);
        }

        /**
         * Empty here, while Minecraft's BufferSource.endBatch draws and clears pending buffers; in
         * this stub the vertices stay in drawn.
         */
        public void endBatch() {}

        public Map<RenderType, List<Vertex>> drawn() { return drawn; }
    }

    final class Vertex {
        public final float x, y, z;
        public int color = -1;

        Vertex(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    }
}
