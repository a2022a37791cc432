/*
 * Generates block-state and block-model files in the "villager_industries" namespace.
 * registerStatesAndModels writes a fence block state for the guard post. The private helpers wrap
 * NeoForge's simple-block and block-item generators.
 */
package de.renvania.neoforgetektopia.datagen;

import de.renvania.neoforgetektopia.registery.blocks.ModBlocks;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.FenceBlock;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredBlock;

public class ModBlockStateProvider extends BlockStateProvider {
	public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
		super(output, "villager_industries", exFileHelper);
	}

	@Override
	protected void registerStatesAndModels() {
		// The cast requires Guard_Post to be registered as a FenceBlock, or datagen throws
		// ClassCastException; withDefaultNamespace resolves to minecraft:block/oak_planks.
		fenceBlock((FenceBlock) ModBlocks.Guard_Post.get(), ResourceLocation.withDefaultNamespace("block/oak_planks"));


	}

	private void blockWithItem(final DeferredBlock<?> blockRegistryObject) {
		// cubeAll makes a model with one texture on all six faces, and simpleBlockWithItem uses it
		// for both the block state and the item.
		simpleBlockWithItem(blockRegistryObject.get(), cubeAll(blockRegistryObject.get()));
	}

	private void blockItem(final DeferredBlock<?> deferredBlock) {
		// UncheckedModelFile skips checking that the model exists; a path of example_block yields
		// villager_industries:block/example_block.
		simpleBlockItem(deferredBlock.get(), new ModelFile.UncheckedModelFile("villager_industries" + ":block/" + deferredBlock.getId().getPath()));
	}

	private void blockItem(final DeferredBlock<?> deferredBlock, final String appendix) {
		// The appendix is joined straight onto the path with no separator, so "_inventory" gives
		// villager_industries:block/<path>_inventory.
		simpleBlockItem(deferredBlock.get(), new ModelFile.UncheckedModelFile("villager_industries" + ":block/" + deferredBlock.getId().getPath() + appendix));
	}
}
