// Stand-in for Blocks (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.WoodType;

public class Blocks {
    /**
     * Stands in for loot tables: blocks with no entry here drop one of themselves, through
     * Block.getDropItems.
     */
    static final Map<Block, Function<BlockState, List<ItemLike>>> LOOT = new HashMap<>();
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1, 3600000)));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5F, 6).requiresCorrectToolForDrops()));
    /**
     * Cobblestone gets hardness 1.5 here, where the game's is 2.
     */
    public static final Block COBBLESTONE = stone("cobblestone"), ANDESITE = stone("andesite"), DIORITE = stone("diorite"), GRANITE = stone("granite");
    public static final Block EMERALD_BLOCK = register("emerald_block", new Block(Properties.of().strength(5, 6).requiresCorrectToolForDrops()));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5F)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().strength(0.6F)));
    public static final Block FARMLAND = register("farmland", new FarmBlock(Properties.of().strength(0.6F)));
    public static final Block WHEAT = register("wheat", new CropBlock(Properties.of().noCollission().randomTicks().instabreak()));
    /**
     * Carrots and potatoes drop a single item at any age here, where the game drops more from a
     * mature crop.
     */
    public static final Block CARROTS = register("carrots", new CropBlock(Properties.of().noCollission().randomTicks().instabreak()));
    public static final Block BEETROOTS = register("beetroots", new CropBlock(Properties.of().noCollission().randomTicks().instabreak()));
    public static final Block POTATOES = register("potatoes", new CropBlock(Properties.of().noCollission().randomTicks().instabreak()));
    public static final Block OAK_LOG = log("oak_log"), OAK_WOOD = log("oak_wood"), STRIPPED_OAK_LOG = log("stripped_oak_log"), STRIPPED_OAK_WOOD = log("stripped_oak_wood");
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().strength(2, 3)));
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(Properties.of().strength(0.2F).noOcclusion()));
    public static final Block OAK_SAPLING = register("oak_sapling", new SaplingBlock(TreeGrower.OAK, Properties.of().noCollission().randomTicks().instabreak()));
    public static final Block SPRUCE_LOG = log("spruce_log"), SPRUCE_WOOD = log("spruce_wood"), STRIPPED_SPRUCE_LOG = log("stripped_spruce_log"), STRIPPED_SPRUCE_WOOD = log("stripped_spruce_wood");
    public static final Block SPRUCE_PLANKS = register("spruce_planks", new Block(Properties.of().strength(2, 3)));
    public static final Block SPRUCE_LEAVES = register("spruce_leaves", new LeavesBlock(Properties.of().strength(0.2F).noOcclusion()));
    public static final Block SPRUCE_SAPLING = register("spruce_sapling", new SaplingBlock(new TreeGrower("spruce", () -> SPRUCE_LOG, () -> SPRUCE_LEAVES), Properties.of().noCollission().randomTicks().instabreak()));
    public static final Block BIRCH_LOG = log("birch_log"), BIRCH_WOOD = log("birch_wood"), STRIPPED_BIRCH_LOG = log("stripped_birch_log"), STRIPPED_BIRCH_WOOD = log("stripped_birch_wood");
    public static final Block BIRCH_PLANKS = register("birch_planks", new Block(Properties.of().strength(2, 3)));
    public static final Block BIRCH_LEAVES = register("birch_leaves", new LeavesBlock(Properties.of().strength(0.2F).noOcclusion()));
    public static final Block BIRCH_SAPLING = register("birch_sapling", new SaplingBlock(new TreeGrower("birch", () -> BIRCH_LOG, () -> BIRCH_LEAVES), Properties.of().noCollission().randomTicks().instabreak()));
    public static final Block JUNGLE_LOG = log("jungle_log"), JUNGLE_WOOD = log("jungle_wood"), STRIPPED_JUNGLE_LOG = log("stripped_jungle_log"), STRIPPED_JUNGLE_WOOD = log("stripped_jungle_wood");
    public static final Block JUNGLE_PLANKS = register("jungle_planks", new Block(Properties.of().strength(2, 3)));
    public static final Block JUNGLE_LEAVES = register("jungle_leaves", new LeavesBlock(Properties.of().strength(0.2F).noOcclusion()));
    public static final Block JUNGLE_SAPLING = register("jungle_sapling", new SaplingBlock(new TreeGrower("jungle", () -> JUNGLE_LOG, () -> JUNGLE_LEAVES), Properties.of().noCollission().randomTicks().instabreak()));
    public static final Block ACACIA_LOG = log("acacia_log"), ACACIA_WOOD = log("acacia_wood"), STRIPPED_ACACIA_LOG = log("stripped_acacia_log"), STRIPPED_ACACIA_WOOD = log("stripped_acacia_wood");
    public static final Block ACACIA_PLANKS = register("acacia_planks", new Block(Properties.of().strength(2, 3)));
    public static final Block ACACIA_LEAVES = register("acacia_leaves", new LeavesBlock(Properties.of().strength(0.2F).noOcclusion()));
    public static final Block ACACIA_SAPLING = register("acacia_sapling", new SaplingBlock(new TreeGrower("acacia", () -> ACACIA_LOG, () -> ACACIA_LEAVES), Properties.of().noCollission().randomTicks().instabreak()));
    public static final Block DARK_OAK_LOG = log("dark_oak_log"), DARK_OAK_WOOD = log("dark_oak_wood"), STRIPPED_DARK_OAK_LOG = log("stripped_dark_oak_log"), STRIPPED_DARK_OAK_WOOD = log("stripped_dark_oak_wood");
    public static final Block DARK_OAK_PLANKS = register("dark_oak_planks", new Block(Properties.of().strength(2, 3)));
    public static final Block DARK_OAK_LEAVES = register("dark_oak_leaves", new LeavesBlock(Properties.of().strength(0.2F).noOcclusion()));
    public static final Block DARK_OAK_SAPLING = register("dark_oak_sapling", new SaplingBlock(new TreeGrower("dark_oak", () -> DARK_OAK_LOG, () -> DARK_OAK_LEAVES), Properties.of().noCollission().randomTicks().instabreak()));
    public static final Block MANGROVE_LOG = log("mangrove_log"), MANGROVE_WOOD = log("mangrove_wood"), STRIPPED_MANGROVE_LOG = log("stripped_mangrove_log"), STRIPPED_MANGROVE_WOOD = log("stripped_mangrove_wood");
    public static final Block MANGROVE_PLANKS = register("mangrove_planks", new Block(Properties.of().strength(2, 3)));
    public static final Block MANGROVE_LEAVES = register("mangrove_leaves", new LeavesBlock(Properties.of().strength(0.2F).noOcclusion()));
    public static final Block MANGROVE_PROPAGULE = register("mangrove_propagule", new SaplingBlock(new TreeGrower("mangrove", () -> MANGROVE_LOG, () -> MANGROVE_LEAVES), Properties.of().noCollission().randomTicks().instabreak()));
    public static final Block CHERRY_LOG = log("cherry_log"), CHERRY_WOOD = log("cherry_wood"), STRIPPED_CHERRY_LOG = log("stripped_cherry_log"), STRIPPED_CHERRY_WOOD = log("stripped_cherry_wood");
    public static final Block CHERRY_PLANKS = register("cherry_planks", new Block(Properties.of().strength(2, 3)));
    public static final Block CHERRY_LEAVES = register("cherry_leaves", new LeavesBlock(Properties.of().strength(0.2F).noOcclusion()));
    public static final Block CHERRY_SAPLING = register("cherry_sapling", new SaplingBlock(new TreeGrower("cherry", () -> CHERRY_LOG, () -> CHERRY_LEAVES), Properties.of().noCollission().randomTicks().instabreak()));
    public static final Block OAK_FENCE = register("oak_fence", new FenceBlock(Properties.of().strength(2, 3)));
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate", new FenceGateBlock(WoodType.OAK, Properties.of().strength(2, 3)));
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock(Properties.of().strength(3).noOcclusion()));
    public static final Block WHITE_WOOL = register("white_wool", new Block(Properties.of().strength(0.8F)));
    public static final Block RED_BED = register("red_bed", new BedBlock(DyeColor.RED, Properties.of().strength(0.2F).noOcclusion()));
    /**
     * A plain block here, so unlike the game's carpet it stays without support below.
     */
    public static final Block WHITE_CARPET = register("white_carpet", new Block(Properties.of().strength(0.1F).noCollission()));
    public static final Block COAL_ORE = ore("coal_ore"), COPPER_ORE = ore("copper_ore"), IRON_ORE = ore("iron_ore"), GOLD_ORE = ore("gold_ore"), DIAMOND_ORE = ore("diamond_ore"), EMERALD_ORE = ore("emerald_ore"), LAPIS_ORE = ore("lapis_ore"), REDSTONE_ORE = ore("redstone_ore");
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().strength(2.5F), () -> BlockEntityType.CHEST));
    public static final Block LECTERN = register("lectern", new LecternBlock(Properties.of().strength(2.5F)));
    public static final Block BOOKSHELF = register("bookshelf", new Block(Properties.of().strength(1.5F)));
    /**
     * A plain block with no use action, unlike the game's crafting table; the cauldron below is
     * plain too.
     */
    public static final Block CRAFTING_TABLE = register("crafting_table", new Block(Properties.of().strength(2.5F)));
    public static final Block FURNACE = register("furnace", new FurnaceBlock(Properties.of().strength(3.5F).requiresCorrectToolForDrops()));
    public static final Block SMOKER = register("smoker", new FurnaceBlock(Properties.of().strength(3.5F).requiresCorrectToolForDrops()));
    public static final Block BLAST_FURNACE = register("blast_furnace", new FurnaceBlock(Properties.of().strength(3.5F).requiresCorrectToolForDrops()));
    public static final Block CAULDRON = register("cauldron", new Block(Properties.of().strength(2).requiresCorrectToolForDrops().noOcclusion()));
    public static final Block STONECUTTER = register("stonecutter", new StonecutterBlock(Properties.of().strength(3.5F).requiresCorrectToolForDrops()));
    public static final Block ANVIL = register("anvil", new AnvilBlock(Properties.of().strength(5, 1200).requiresCorrectToolForDrops()));
    public static final Block CHIPPED_ANVIL = register("chipped_anvil", new AnvilBlock(Properties.of().strength(5, 1200).requiresCorrectToolForDrops()));
    public static final Block DAMAGED_ANVIL = register("damaged_anvil", new AnvilBlock(Properties.of().strength(5, 1200).requiresCorrectToolForDrops()));

    static {
        // These drops ignore the tool: stone gives cobblestone even without a pickaxe or with silk
        // touch, and leaves and the bed give nothing, where the game can drop saplings, sticks or
        // the bed.
        loot(s -> Items.COBBLESTONE, STONE); loot(s -> Items.DIRT, GRASS_BLOCK, FARMLAND); loot(s -> s.getValue(DoorBlock.HALF) == DoubleBlockHalf.LOWER ? Items.OAK_DOOR : Items.AIR, OAK_DOOR); loot(s -> Items.AIR, RED_BED, OAK_LEAVES, SPRUCE_LEAVES, BIRCH_LEAVES, JUNGLE_LEAVES, ACACIA_LEAVES, DARK_OAK_LEAVES, MANGROVE_LEAVES, CHERRY_LEAVES);
        // Each ore gives exactly one item; the game drops several raw copper, lapis or redstone
        // and applies fortune.
        loot(s -> Items.COAL, COAL_ORE); loot(s -> Items.RAW_IRON, IRON_ORE); loot(s -> Items.RAW_GOLD, GOLD_ORE); loot(s -> Items.RAW_COPPER, COPPER_ORE); loot(s -> Items.DIAMOND, DIAMOND_ORE);
        loot(s -> Items.EMERALD, EMERALD_ORE); loot(s -> Items.LAPIS_LAZULI, LAPIS_ORE); loot(s -> Items.REDSTONE, REDSTONE_ORE);
        // Mature wheat gives one wheat and one seed here; the game adds a random number of extra
        // seeds.
        lootAll(s -> ((CropBlock) s.getBlock()).isMaxAge(s) ? List.of(Items.WHEAT, Items.WHEAT_SEEDS) : List.of(Items.WHEAT_SEEDS), WHEAT); loot(s -> Items.CARROT, CARROTS); loot(s -> Items.POTATO, POTATOES);
        lootAll(s -> ((CropBlock) s.getBlock()).isMaxAge(s) ? List.of(Items.BEETROOT, Items.BEETROOT_SEEDS) : List.of(Items.BEETROOT_SEEDS), BEETROOTS);
    }
    private static void loot(Function<BlockState, ItemLike> drop, Block... blocks) { for (Block b : blocks) LOOT.put(b, st -> List.of(drop.apply(st))); }
    private static void lootAll(Function<BlockState, List<ItemLike>> drops, Block block) { LOOT.put(block, drops); }
    private static Block log(String name) { return register(name, new Block(Properties.of().strength(2))); }
    private static Block stone(String name) { return register(name, new Block(Properties.of().strength(1.5F, 6).requiresCorrectToolForDrops())); }
    private static Block ore(String name) { return register(name, new Block(Properties.of().strength(3).requiresCorrectToolForDrops())); }
    private static Block register(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, name, block); }
}
