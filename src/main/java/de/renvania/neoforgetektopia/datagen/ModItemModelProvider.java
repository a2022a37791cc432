/*
 * Generates item-model files. Most mod items get a flat generated model through basicItem. The
 * guard post item uses the vanilla fence inventory model. The public helpers each take a vanilla
 * inventory or template block model as parent and fill its texture slot, either from a base
 * block's id or from an explicit ResourceLocation.
 */
package de.renvania.neoforgetektopia.datagen;

import de.renvania.neoforgetektopia.registery.blocks.ModBlocks;
import de.renvania.neoforgetektopia.registery.items.ModItems;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredBlock;

public class ModItemModelProvider extends ItemModelProvider {
	public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
		super(output, "villager_industries", existingFileHelper);
	}

	@Override
	protected void registerModels() {
		// basicItem writes a model with parent item/generated whose layer0 texture is
		// villager_industries:item/<registry path>, so each item listed here needs a matching
		// texture under textures/item.
		basicItem(ModItems.FARMER.asItem());
		basicItem(ModItems.MINER.asItem());
		basicItem(ModItems.LUMBER.asItem());
		basicItem(ModItems.CHEF.asItem());
		basicItem(ModItems.SMITH.asItem());
		basicItem(ModItems.DRUID.asItem());
		basicItem(ModItems.SWORD_GUARD.asItem());
		basicItem(ModItems.ARCHER_GUARD.asItem());
		basicItem(ModItems.RANCHER.asItem());
		basicItem(ModItems.BUTCHER.asItem());
		basicItem(ModItems.CLERIC.asItem());
		basicItem(ModItems.PROFESSION_BOTTLE.asItem());
		basicItem(ModItems.TEACHER.asItem());
		basicItem(ModItems.NITWIT.asItem());
		basicItem(ModItems.CHILD.asItem());
		basicItem(ModItems.NOMAD.asItem());
		basicItem(ModItems.TOWNHALL.asItem());
		basicItem(ModItems.STORAGE.asItem());
		basicItem(ModItems.KITCHEN.asItem());
		basicItem(ModItems.SMITHY.asItem());
		basicItem(ModItems.BEDROOM.asItem());
		basicItem(ModItems.BUTCHERY.asItem());
		basicItem(ModItems.MINESHAFT.asItem());
		basicItem(ModItems.RANCHERPEN.asItem());
		basicItem(ModItems.LIBRARY.asItem());
		basicItem(ModItems.SCHOOL.asItem());
		// Uses the overload that takes a ResourceLocation, so the item shows
		// minecraft:block/oak_planks, the same texture the block-state provider gives the guard
		// post block.
		fenceItem(ModBlocks.Guard_Post, ResourceLocation.withDefaultNamespace("block/oak_planks"));


	}


	/**
	 * mcLoc puts the parent in the minecraft namespace; the "texture" slot points to the base
	 * block's texture, villager_industries:block/<base path>, which has to exist.
	 */
	public void buttonItem(final DeferredBlock<?> block, final DeferredBlock<Block> baseBlock) {
		withExistingParent(block.getId().getPath(), mcLoc("block/button_inventory"))
				.texture("texture", ResourceLocation.fromNamespaceAndPath("villager_industries", "block/" + baseBlock.getId().getPath()));
	}

	/**
	 * This overload works out the texture from the base block's registry path; the next one takes
	 * an explicit location, which lets it use textures from other namespaces.
	 */
	public void fenceItem(final DeferredBlock<?> block, final DeferredBlock<Block> baseBlock) {
		withExistingParent(block.getId().getPath(), mcLoc("block/fence_inventory"))
				.texture("texture", ResourceLocation.fromNamespaceAndPath("villager_industries", "block/" + baseBlock.getId().getPath()));
	}

	public void fenceItem(final DeferredBlock<?> block, final ResourceLocation texture) {
		withExistingParent(block.getId().getPath(), mcLoc("block/fence_inventory"))
				.texture("texture", texture);
	}

	public void fenceGateItem(final DeferredBlock<?> block, final ResourceLocation texture) {
		// The template_fence_gate parent also reads a slot named "texture", so the same key serves
		// fence and gate items.
		withExistingParent(block.getId().getPath(), mcLoc("block/template_fence_gate"))
				.texture("texture", texture);
	}

	public void wallItem(final DeferredBlock<?> block, final DeferredBlock<Block> baseBlock) {
		// The vanilla wall_inventory model names its texture slot "wall" and not "texture", so a
		// "texture" key here would leave the wall untextured.
		withExistingParent(block.getId().getPath(), mcLoc("block/wall_inventory"))
				.texture("wall", ResourceLocation.fromNamespaceAndPath("villager_industries", "block/" + baseBlock.getId().getPath()));
	}
}
