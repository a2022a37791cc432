// Stand-in for Minecraft's BakedModel (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.resources.model;

public interface BakedModel {
    boolean usesBlockLight();
}
