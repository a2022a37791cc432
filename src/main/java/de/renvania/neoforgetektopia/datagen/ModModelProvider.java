/*
 * Produces the block and item model files for the mod's namespace during data generation.
 * registerModels writes one fence model for the guard post block, textured from the oak planks
 * family, and a flat item model for each listed item. getKnownBlocks and getKnownItems tell the
 * provider which registry entries belong to this run, so they must line up with what
 * registerModels produces. The HELPER item is the only entry left out of that set.
 */
package de.renvania.neoforgetektopia.datagen;

import de.renvania.neoforgetektopia.registery.blocks.ModBlocks;
import de.renvania.neoforgetektopia.registery.items.ModItems;

import java.util.stream.Stream;

import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.ModelProvider;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.core.Holder;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.NotNull;

public class ModModelProvider extends ModelProvider {

    public ModModelProvider(PackOutput output) {
        // The string passed to the parent constructor is the namespace that the generated model
        // files are written under.
        super(output, "villager_industries");
    }

    @Override
    protected void registerModels(@NotNull BlockModelGenerators blockModels, @NotNull ItemModelGenerators itemModels) {
        // Takes its textures from the vanilla oak planks family, so the guard post fence model
        // uses oak plank textures rather than a texture of its own.
        blockModels.family(Blocks.OAK_PLANKS).fence(ModBlocks.Guard_Post.get());

        // Each call writes a single-layer flat item model for one item, using the item's own
        // texture. An item added to ModItems needs a matching call here unless it is filtered out
        // in getKnownItems.
        itemModels.generateFlatItem(ModItems.FARMER.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.MINER.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.LUMBER.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.CHEF.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.SMITH.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.DRUID.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.ARCHER_GUARD.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.SWORD_GUARD.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.RANCHER.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.BUTCHER.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.PROFESSION_BOTTLE.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.Cleric.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.TOKEN_ICON.asItem(), ModelTemplates.FLAT_ITEM);

        // The calls from here on cover the items that match the structure kinds in StructureType.
        itemModels.generateFlatItem(ModItems.TOWNHALL.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.STORAGE.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.KITCHEN.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.SMITHY.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.BEDROOM.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.BUTCHERY.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.MINESHAFT.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.RANCHERPEN.asItem(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.LIBRARY.asItem(), ModelTemplates.FLAT_ITEM);
    }

    @Override
    protected @NotNull Stream<? extends Holder<Block>> getKnownBlocks() {
        // Returns every block the mod registers. Each of them is then expected to get a model from
        // registerModels.
        return ModBlocks.BLOCKS.getEntries()
                .stream();
    }

    @Override
    protected @NotNull Stream<? extends Holder<Item>> getKnownItems() {
        // Leaves out the HELPER entry by comparing registry ids, so no model is expected for it.
        return ModItems.ITEMS.getEntries().stream()
                .filter(itemDeferredHolder -> !itemDeferredHolder.is(ModItems.HELPER.getId()));
    }
}
