// Stand-in for NeoForge's BlockModelBuilder (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;

public class BlockModelBuilder extends ModelBuilder<BlockModelBuilder> {
    public BlockModelBuilder(ResourceLocation location) { super(location); }
}
