// Stand-in for Minecraft's HeadedModel (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public interface HeadedModel {
    ModelPart getHead();
}
