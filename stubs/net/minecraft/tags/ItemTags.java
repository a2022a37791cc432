// Stand-in for ItemTags (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.tags;

import static net.minecraft.world.item.Items.*;

import net.minecraft.core.WritableRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    private static final Item[] LOG_ITEMS = {OAK_LOG, OAK_WOOD, STRIPPED_OAK_LOG, STRIPPED_OAK_WOOD, SPRUCE_LOG, SPRUCE_WOOD, STRIPPED_SPRUCE_LOG, STRIPPED_SPRUCE_WOOD,
        BIRCH_LOG, BIRCH_WOOD, STRIPPED_BIRCH_LOG, STRIPPED_BIRCH_WOOD, JUNGLE_LOG, JUNGLE_WOOD, STRIPPED_JUNGLE_LOG, STRIPPED_JUNGLE_WOOD,
        ACACIA_LOG, ACACIA_WOOD, STRIPPED_ACACIA_LOG, STRIPPED_ACACIA_WOOD, DARK_OAK_LOG, DARK_OAK_WOOD, STRIPPED_DARK_OAK_LOG, STRIPPED_DARK_OAK_WOOD,
        MANGROVE_LOG, MANGROVE_WOOD, STRIPPED_MANGROVE_LOG, STRIPPED_MANGROVE_WOOD, CHERRY_LOG, CHERRY_WOOD, STRIPPED_CHERRY_LOG, STRIPPED_CHERRY_WOOD};
    public static final TagKey<Item> AXES = bind("axes", STONE_AXE, IRON_AXE);
    public static final TagKey<Item> CHICKEN_FOOD = bind("chicken_food", WHEAT_SEEDS, BEETROOT_SEEDS);
    public static final TagKey<Item> COALS = bind("coals", COAL, CHARCOAL);
    public static final TagKey<Item> COAL_ORES = bind("coal_ores", COAL_ORE);
    public static final TagKey<Item> COPPER_ORES = bind("copper_ores", COPPER_ORE);
    public static final TagKey<Item> COW_FOOD = bind("cow_food", WHEAT);
    public static final TagKey<Item> DIAMOND_ORES = bind("diamond_ores", DIAMOND_ORE);
    public static final TagKey<Item> EMERALD_ORES = bind("emerald_ores", EMERALD_ORE);
    public static final TagKey<Item> GOAT_FOOD = bind("goat_food", WHEAT);
    public static final TagKey<Item> GOLD_ORES = bind("gold_ores", GOLD_ORE);
    public static final TagKey<Item> HOES = bind("hoes", STONE_HOE, IRON_HOE);
    public static final TagKey<Item> IRON_ORES = bind("iron_ores", IRON_ORE);
    public static final TagKey<Item> LAPIS_ORES = bind("lapis_ores", LAPIS_ORE);
    public static final TagKey<Item> LOGS = bind("logs", LOG_ITEMS);
    public static final TagKey<Item> LOGS_THAT_BURN = bind("logs_that_burn", LOG_ITEMS);
    public static final TagKey<Item> PICKAXES = bind("pickaxes", STONE_PICKAXE, IRON_PICKAXE);
    public static final TagKey<Item> PIG_FOOD = bind("pig_food", CARROT, POTATO, BEETROOT);
    public static final TagKey<Item> PLANKS = bind("planks", OAK_PLANKS, SPRUCE_PLANKS, BIRCH_PLANKS, JUNGLE_PLANKS, ACACIA_PLANKS, DARK_OAK_PLANKS, MANGROVE_PLANKS, CHERRY_PLANKS);
    public static final TagKey<Item> REDSTONE_ORES = bind("redstone_ores", REDSTONE_ORE);
    public static final TagKey<Item> SAPLINGS = bind("saplings", OAK_SAPLING, SPRUCE_SAPLING, BIRCH_SAPLING, JUNGLE_SAPLING, ACACIA_SAPLING, MANGROVE_PROPAGULE, CHERRY_SAPLING);
    public static final TagKey<Item> SHEEP_FOOD = bind("sheep_food", WHEAT);
    public static final TagKey<Item> SWORDS = bind("swords", STONE_SWORD, IRON_SWORD);
    public static final TagKey<Item> WOOL = bind("wool", WHITE_WOOL);

    /**
     * Real ItemTags only creates the key, and data-pack tag files decide membership. This stub
     * also creates the tag in the item registry and fills it with the fixed, partial lists given
     * here. Code that relies on these tags therefore sees only these members, with LOGS and
     * LOGS_THAT_BURN holding the same items.
     */
    private static TagKey<Item> bind(String name, Item... members) {
        TagKey<Item> tag = create(ResourceLocation.withDefaultNamespace(name));
        WritableRegistry<Item> reg = (WritableRegistry<Item>) BuiltInRegistries.ITEM;
        reg.getOrCreateTag(tag);
        for (Item i : members) reg.addToTag(tag, reg.wrapAsHolder(i));
        return tag;
    }
    public static TagKey<Item> create(ResourceLocation id) { return TagKey.create(Registries.ITEM, id); }
}
