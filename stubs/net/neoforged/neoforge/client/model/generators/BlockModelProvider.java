// Stand-in for NeoForge's BlockModelProvider (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class BlockModelProvider extends ModelProvider<BlockModelBuilder> {
    public BlockModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) { super(output, modid, "block", BlockModelBuilder::new, existingFileHelper); }

    public BlockModelBuilder cubeAll(String name, ResourceLocation texture) { return withExistingParent(name, mcLoc("block/cube_all")).texture("all", texture); }
    public BlockModelBuilder fencePost(String name, ResourceLocation texture) { return withExistingParent(name, mcLoc("block/fence_post")).texture("texture", texture); }
    public BlockModelBuilder fenceSide(String name, ResourceLocation texture) { return withExistingParent(name, mcLoc("block/fence_side")).texture("texture", texture); }

    @Override
    public String getName() { return "Block Models: " + modid; }
}
