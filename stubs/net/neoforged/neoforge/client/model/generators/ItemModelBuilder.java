// Stand-in for NeoForge's ItemModelBuilder (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;

public class ItemModelBuilder extends ModelBuilder<ItemModelBuilder> {
    public ItemModelBuilder(ResourceLocation location) { super(location); }
}
