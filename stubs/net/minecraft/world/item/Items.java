// Stand-in for net.minecraft.world.item.Items (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Fuel burn times live in this class in the stub, and any item not listed gives 0 from burnTime;
 * in the game, furnace fuel values come from the furnace fuel lookup (a data map under NeoForge),
 * not from Items.
 */
public class Items {
    private static final Map<Item, Integer> FUEL = new HashMap<>();
    public static final Item AIR = register("air", new BlockItem(Blocks.AIR, new Item.Properties()));
    public static final Item OAK_LOG = block(Blocks.OAK_LOG), OAK_WOOD = block(Blocks.OAK_WOOD), OAK_PLANKS = block(Blocks.OAK_PLANKS);
    public static final Item STRIPPED_OAK_LOG = block(Blocks.STRIPPED_OAK_LOG), STRIPPED_OAK_WOOD = block(Blocks.STRIPPED_OAK_WOOD);
    public static final Item OAK_LEAVES = block(Blocks.OAK_LEAVES);
    public static final Item OAK_SAPLING = block(Blocks.OAK_SAPLING), SPRUCE_LOG = block(Blocks.SPRUCE_LOG), SPRUCE_WOOD = block(Blocks.SPRUCE_WOOD);
    public static final Item SPRUCE_PLANKS = block(Blocks.SPRUCE_PLANKS), STRIPPED_SPRUCE_LOG = block(Blocks.STRIPPED_SPRUCE_LOG);
    public static final Item STRIPPED_SPRUCE_WOOD = block(Blocks.STRIPPED_SPRUCE_WOOD), SPRUCE_SAPLING = block(Blocks.SPRUCE_SAPLING);
    public static final Item BIRCH_LOG = block(Blocks.BIRCH_LOG), BIRCH_WOOD = block(Blocks.BIRCH_WOOD), BIRCH_PLANKS = block(Blocks.BIRCH_PLANKS);
    public static final Item STRIPPED_BIRCH_LOG = block(Blocks.STRIPPED_BIRCH_LOG), STRIPPED_BIRCH_WOOD = block(Blocks.STRIPPED_BIRCH_WOOD);
    public static final Item BIRCH_SAPLING = block(Blocks.BIRCH_SAPLING), JUNGLE_LOG = block(Blocks.JUNGLE_LOG);
    public static final Item JUNGLE_WOOD = block(Blocks.JUNGLE_WOOD), JUNGLE_PLANKS = block(Blocks.JUNGLE_PLANKS);
    public static final Item STRIPPED_JUNGLE_LOG = block(Blocks.STRIPPED_JUNGLE_LOG), STRIPPED_JUNGLE_WOOD = block(Blocks.STRIPPED_JUNGLE_WOOD);
    public static final Item JUNGLE_SAPLING = block(Blocks.JUNGLE_SAPLING), ACACIA_LOG = block(Blocks.ACACIA_LOG);
    public static final Item ACACIA_WOOD = block(Blocks.ACACIA_WOOD), ACACIA_PLANKS = block(Blocks.ACACIA_PLANKS);
    public static final Item STRIPPED_ACACIA_LOG = block(Blocks.STRIPPED_ACACIA_LOG), STRIPPED_ACACIA_WOOD = block(Blocks.STRIPPED_ACACIA_WOOD);
    public static final Item ACACIA_SAPLING = block(Blocks.ACACIA_SAPLING), DARK_OAK_LOG = block(Blocks.DARK_OAK_LOG);
    public static final Item DARK_OAK_WOOD = block(Blocks.DARK_OAK_WOOD), DARK_OAK_PLANKS = block(Blocks.DARK_OAK_PLANKS);
    public static final Item STRIPPED_DARK_OAK_LOG = block(Blocks.STRIPPED_DARK_OAK_LOG);
    public static final Item STRIPPED_DARK_OAK_WOOD = block(Blocks.STRIPPED_DARK_OAK_WOOD), MANGROVE_LOG = block(Blocks.MANGROVE_LOG);
    public static final Item MANGROVE_WOOD = block(Blocks.MANGROVE_WOOD), MANGROVE_PLANKS = block(Blocks.MANGROVE_PLANKS);
    public static final Item STRIPPED_MANGROVE_LOG = block(Blocks.STRIPPED_MANGROVE_LOG);
    public static final Item STRIPPED_MANGROVE_WOOD = block(Blocks.STRIPPED_MANGROVE_WOOD), CHERRY_LOG = block(Blocks.CHERRY_LOG);
    public static final Item CHERRY_WOOD = block(Blocks.CHERRY_WOOD), CHERRY_PLANKS = block(Blocks.CHERRY_PLANKS);
    public static final Item STRIPPED_CHERRY_LOG = block(Blocks.STRIPPED_CHERRY_LOG), STRIPPED_CHERRY_WOOD = block(Blocks.STRIPPED_CHERRY_WOOD);
    public static final Item CHERRY_SAPLING = block(Blocks.CHERRY_SAPLING), MANGROVE_PROPAGULE = block(Blocks.MANGROVE_PROPAGULE);
    public static final Item STONE = block(Blocks.STONE), COBBLESTONE = block(Blocks.COBBLESTONE), DIRT = block(Blocks.DIRT);
    public static final Item GRANITE = block(Blocks.GRANITE), DIORITE = block(Blocks.DIORITE), ANDESITE = block(Blocks.ANDESITE);
    public static final Item COAL_ORE = block(Blocks.COAL_ORE), IRON_ORE = block(Blocks.IRON_ORE), GOLD_ORE = block(Blocks.GOLD_ORE);
    public static final Item COPPER_ORE = block(Blocks.COPPER_ORE), DIAMOND_ORE = block(Blocks.DIAMOND_ORE), EMERALD_ORE = block(Blocks.EMERALD_ORE);
    public static final Item LAPIS_ORE = block(Blocks.LAPIS_ORE), REDSTONE_ORE = block(Blocks.REDSTONE_ORE);
    public static final Item EMERALD_BLOCK = block(Blocks.EMERALD_BLOCK), LECTERN = block(Blocks.LECTERN);
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new BlockItem(Blocks.WHEAT, new Item.Properties()));
    /**
     * Carrot and potato are registered as plain block items with no food properties, so they
     * cannot be eaten here, unlike the game, where both are edible.
     */
    public static final Item CARROT = register("carrot", new BlockItem(Blocks.CARROTS, new Item.Properties()));
    public static final Item POTATO = register("potato", new BlockItem(Blocks.POTATOES, new Item.Properties()));
    public static final Item BEETROOT_SEEDS = register("beetroot_seeds", new BlockItem(Blocks.BEETROOTS, new Item.Properties()));
    public static final Item APPLE = food("apple", 4, 2.4f, false), BAKED_POTATO = food("baked_potato", 5, 6.0f, false);
    public static final Item BEEF = food("beef", 3, 1.8f, false), BEETROOT = food("beetroot", 1, 1.2f, false), BREAD = food("bread", 5, 6.0f, false);
    /**
     * Raw chicken gets an empty effect list here, unlike the game, where eating it may cause
     * Hunger.
     */
    public static final Item CHICKEN = food("chicken", 2, 1.2f, false), COD = food("cod", 2, 0.4f, false);
    public static final Item COOKED_BEEF = food("cooked_beef", 8, 12.8f, false), COOKED_CHICKEN = food("cooked_chicken", 6, 7.2f, false);
    public static final Item COOKED_COD = food("cooked_cod", 5, 6.0f, false), COOKED_MUTTON = food("cooked_mutton", 6, 9.6f, false);
    public static final Item COOKED_PORKCHOP = food("cooked_porkchop", 8, 12.8f, false), COOKED_RABBIT = food("cooked_rabbit", 5, 6.0f, false);
    public static final Item COOKED_SALMON = food("cooked_salmon", 6, 9.6f, false), MUTTON = food("mutton", 2, 1.2f, false);
    public static final Item PORKCHOP = food("porkchop", 3, 1.8f, false), RABBIT = food("rabbit", 3, 1.8f, false);
    public static final Item SALMON = food("salmon", 2, 0.4f, false), OAK_DOOR = block(Blocks.OAK_DOOR), WHITE_WOOL = block(Blocks.WHITE_WOOL);
    public static final Item OAK_FENCE_GATE = block(Blocks.OAK_FENCE_GATE);
    /**
     * The golden apple gets an empty effect list here, unlike the game, where eating it grants
     * Regeneration and Absorption.
     */
    public static final Item BONE_MEAL = item("bone_meal"), GOLDEN_APPLE = food("golden_apple", 4, 9.6f, true), STICK = item("stick");
    public static final Item EMERALD = item("emerald"), IRON_INGOT = item("iron_ingot"), GOLD_INGOT = item("gold_ingot");
    public static final Item COPPER_INGOT = item("copper_ingot"), DIAMOND = item("diamond"), COAL = item("coal"), RAW_IRON = item("raw_iron");
    public static final Item RAW_GOLD = item("raw_gold"), RAW_COPPER = item("raw_copper"), REDSTONE = item("redstone");
    public static final Item LAPIS_LAZULI = item("lapis_lazuli"), CHARCOAL = item("charcoal"), WHEAT = item("wheat"), EGG = item("egg");
    public static final Item BOOK = item("book"), EXPERIENCE_BOTTLE = item("experience_bottle"), ARROW = item("arrow"), LEAD = item("lead");
    /**
     * Rotten flesh is a plain item with no food properties here, unlike the game, where it is
     * edible and may cause Hunger.
     */
    public static final Item ROTTEN_FLESH = item("rotten_flesh");
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().stacksTo(16)));
    public static final Item MILK_BUCKET = register("milk_bucket", new Item(new Item.Properties().stacksTo(1)));
    public static final Item WRITTEN_BOOK = register("written_book", new Item(new Item.Properties().stacksTo(16)));
    public static final Item SHEARS = register("shears", new Item(new Item.Properties().durability(238)));
    public static final Item BOW = register("bow", new BowItem(new Item.Properties().durability(384)));
    public static final Item STONE_SWORD = register("stone_sword", new SwordItem(Tiers.STONE, new Item.Properties()));
    public static final Item STONE_PICKAXE = register("stone_pickaxe", new DiggerItem(Tiers.STONE, BlockTags.MINEABLE_WITH_PICKAXE, new Item.Properties()));
    public static final Item STONE_AXE = register("stone_axe", new DiggerItem(Tiers.STONE, BlockTags.MINEABLE_WITH_AXE, new Item.Properties()));
    public static final Item STONE_HOE = register("stone_hoe", new HoeItem(Tiers.STONE, new Item.Properties()));
    public static final Item IRON_SWORD = register("iron_sword", new SwordItem(Tiers.IRON, new Item.Properties()));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new DiggerItem(Tiers.IRON, BlockTags.MINEABLE_WITH_PICKAXE, new Item.Properties()));
    public static final Item IRON_AXE = register("iron_axe", new DiggerItem(Tiers.IRON, BlockTags.MINEABLE_WITH_AXE, new Item.Properties()));
    public static final Item IRON_HOE = register("iron_hoe", new HoeItem(Tiers.IRON, new Item.Properties()));
    public static final Item IRON_HELMET = register("iron_helmet", new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final Item IRON_SHOVEL = register("iron_shovel", new DiggerItem(Tiers.IRON, BlockTags.MINEABLE_WITH_SHOVEL, new Item.Properties()));
    static {
        for (Item i : List.of(OAK_LOG, SPRUCE_LOG, BIRCH_LOG, JUNGLE_LOG, ACACIA_LOG, DARK_OAK_LOG, MANGROVE_LOG, CHERRY_LOG, OAK_PLANKS, SPRUCE_PLANKS, BIRCH_PLANKS,
                JUNGLE_PLANKS, ACACIA_PLANKS, DARK_OAK_PLANKS, MANGROVE_PLANKS, CHERRY_PLANKS, LECTERN)) FUEL.put(i, 300);
        for (Item i : List.of(OAK_SAPLING, SPRUCE_SAPLING, BIRCH_SAPLING, JUNGLE_SAPLING, ACACIA_SAPLING, CHERRY_SAPLING, STICK, BOW)) FUEL.put(i, i == BOW ? 300 : 100);
        FUEL.put(CHARCOAL, 1600);
        FUEL.put(COAL, 1600);
    }

    private static Item item(String name) { return register(name, new Item(new Item.Properties())); }
    static int burnTime(Item item) { return FUEL.getOrDefault(item, 0); }
    private static Item block(Block block) { return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties())); }
    private static Item food(String name, int nutrition, float saturation, boolean always) {
        return register(name, new Item(new Item.Properties().food(new FoodProperties(nutrition, saturation, always, 1.6f, Optional.empty(), List.of()))));
    }
    private static Item register(String name, Item item) { return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item); }
}
