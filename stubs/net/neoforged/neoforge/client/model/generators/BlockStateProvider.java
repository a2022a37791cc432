// Stand-in for NeoForge's BlockStateProvider (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FenceBlock;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class BlockStateProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final Map<ResourceLocation, JsonObject> registeredBlocks = new LinkedHashMap<>();
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.output = output; this.modid = modid;
        this.blockModels = new BlockModelProvider(output, modid, exFileHelper) { @Override protected void registerModels() {} };
        this.itemModels = new ItemModelProvider(output, modid, exFileHelper) { @Override protected void registerModels() {} };
    }

    protected abstract void registerStatesAndModels();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        blockModels.generatedModels.clear(); itemModels.generatedModels.clear(); registeredBlocks.clear();
        registerStatesAndModels();
        PackOutput.PathProvider models = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models");
        blockModels.generatedModels.forEach((id, m) -> DataProvider.saveStable(cache, m.toJson(), models.json(id)));
        itemModels.generatedModels.forEach((id, m) -> DataProvider.saveStable(cache, m.toJson(), models.json(id)));
        PackOutput.PathProvider states = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "blockstates");
        registeredBlocks.forEach((id, json) -> DataProvider.saveStable(cache, json, states.json(id)));
        // The futures from saveStable are dropped and a completed future is returned, whereas the
        // game's provider completes only after all model and state writes finish.
        return CompletableFuture.completedFuture(null);
    }

    private ResourceLocation key(Block block) { return BuiltInRegistries.BLOCK.getKey(block); }
    private ResourceLocation blockTexture(Block block) { ResourceLocation id = key(block); return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath()); }

    public ModelFile cubeAll(Block block) { return blockModels.cubeAll(key(block).getPath(), blockTexture(block)); }

    public void simpleBlock(Block block, ModelFile model) {
        JsonObject variant = new JsonObject();
        variant.addProperty("model", model.getLocation().toString());
        JsonObject variants = new JsonObject();
        variants.add("", variant);
        JsonObject json = new JsonObject();
        json.add("variants", variants);
        registeredBlocks.put(key(block), json);
    }
    public void simpleBlockItem(Block block, ModelFile model) { itemModels.getBuilder(key(block).getPath()).parent(model); }
    public void simpleBlockWithItem(Block block, ModelFile model) { simpleBlock(block, model); simpleBlockItem(block, model); }

    public void fenceBlock(FenceBlock block, ResourceLocation texture) {
        String name = key(block).getPath();
        ModelFile post = blockModels.fencePost(name + "_post", texture);
        ModelFile side = blockModels.fenceSide(name + "_side", texture);
        JsonArray parts = new JsonArray();
        parts.add(part(null, post, 0));
        String[] dirs = {"north", "east", "south", "west"};
        for (int i = 0; i < dirs.length; i++) parts.add(part(dirs[i], side, i * 90));
        JsonObject json = new JsonObject();
        json.add("multipart", parts);
        registeredBlocks.put(key(block), json);
    }

    private static JsonObject part(String when, ModelFile model, int y) {
        JsonObject apply = new JsonObject();
        apply.addProperty("model", model.getLocation().toString());
        if (y != 0) apply.addProperty("y", y);
        if (when != null) apply.addProperty("uvlock", true);
        JsonObject part = new JsonObject();
        if (when != null) { JsonObject w = new JsonObject(); w.addProperty(when, "true"); part.add("when", w); }
        part.add("apply", apply);
        return part;
    }

    @Override
    public String getName() { return "Block States: " + modid; }
}
