// Stand-in for BlockTags (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.tags;

import static net.minecraft.world.level.block.Blocks.*;

import net.minecraft.core.WritableRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private static final Block[] LOG_BLOCKS = {OAK_LOG, SPRUCE_LOG, BIRCH_LOG, JUNGLE_LOG, ACACIA_LOG, DARK_OAK_LOG, MANGROVE_LOG, CHERRY_LOG};
    private static final Block[] LEAF_BLOCKS = {OAK_LEAVES, SPRUCE_LEAVES, BIRCH_LEAVES, JUNGLE_LEAVES, ACACIA_LEAVES, DARK_OAK_LEAVES, MANGROVE_LEAVES, CHERRY_LEAVES};
    private static final Block[] PLANK_BLOCKS = {OAK_PLANKS, SPRUCE_PLANKS, BIRCH_PLANKS, JUNGLE_PLANKS, ACACIA_PLANKS, DARK_OAK_PLANKS, MANGROVE_PLANKS, CHERRY_PLANKS};
    /**
     * Real BlockTags only creates the key and leaves membership to data-pack tag files. This stub
     * also writes a fixed, partial member list into the block registry as the class loads, and the
     * static block below adds logs and planks to the axe tag.
     */
    public static final TagKey<Block> BEDS = bind("beds", RED_BED);
    public static final TagKey<Block> CROPS = bind("crops", WHEAT, CARROTS, BEETROOTS, POTATOES);
    public static final TagKey<Block> LEAVES = bind("leaves", LEAF_BLOCKS);
    public static final TagKey<Block> LOGS = bind("logs", LOG_BLOCKS);
    public static final TagKey<Block> SAPLINGS = bind("saplings", OAK_SAPLING, SPRUCE_SAPLING, BIRCH_SAPLING, JUNGLE_SAPLING, ACACIA_SAPLING, DARK_OAK_SAPLING, MANGROVE_PROPAGULE, CHERRY_SAPLING);
    public static final TagKey<Block> WOOL_CARPETS = bind("wool_carpets", WHITE_CARPET);
    public static final TagKey<Block> MINEABLE_WITH_AXE = bind("mineable/axe", CHEST, CRAFTING_TABLE, LECTERN, BOOKSHELF, OAK_FENCE, OAK_FENCE_GATE, OAK_DOOR);
    public static final TagKey<Block> MINEABLE_WITH_HOE = bind("mineable/hoe", LEAF_BLOCKS);
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = bind("mineable/pickaxe", STONE, COBBLESTONE, COAL_ORE, EMERALD_BLOCK, FURNACE, SMOKER, BLAST_FURNACE, CAULDRON, STONECUTTER, ANVIL, CHIPPED_ANVIL, DAMAGED_ANVIL);
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = bind("mineable/shovel", DIRT, GRASS_BLOCK, FARMLAND);

    static {
        for (Block b : LOG_BLOCKS) add(MINEABLE_WITH_AXE, b);
        for (Block b : PLANK_BLOCKS) add(MINEABLE_WITH_AXE, b);
    }

    private static TagKey<Block> bind(String name, Block... members) {
        TagKey<Block> tag = create(ResourceLocation.withDefaultNamespace(name));
        ((WritableRegistry<Block>) BuiltInRegistries.BLOCK).getOrCreateTag(tag);
        for (Block b : members) add(tag, b);
        return tag;
    }
    private static void add(TagKey<Block> tag, Block b) { ((WritableRegistry<Block>) BuiltInRegistries.BLOCK).addToTag(tag, BuiltInRegistries.BLOCK.wrapAsHolder(b)); }
    public static TagKey<Block> create(ResourceLocation id) { return TagKey.create(Registries.BLOCK, id); }
}
