// Stand-in for NeoForge's common Tags (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.common;

import net.minecraft.core.Registry;
import net.minecraft.core.WritableRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class Tags {
    @SafeVarargs
    private static <T> TagKey<T> tag(ResourceKey<? extends Registry<T>> registryKey, Registry<T> registry, String name, T... members) {
        // NeoForge only creates the TagKey and takes members from data-pack tag files; this stub
        // also writes the listed members straight into the registry's tag, so each tag holds just
        // the entries named here.
        TagKey<T> tag = TagKey.create(registryKey, ResourceLocation.fromNamespaceAndPath("c", name));
        WritableRegistry<T> writable = (WritableRegistry<T>) registry;
        writable.getOrCreateTag(tag);
        for (T member : members) writable.addToTag(tag, registry.wrapAsHolder(member));
        return tag;
    }

    public static class Blocks {
        private static TagKey<Block> tag(String name, Block... members) { return Tags.tag(Registries.BLOCK, BuiltInRegistries.BLOCK, name, members); }

        public static final TagKey<Block> BOOKSHELVES = tag("bookshelves", net.minecraft.world.level.block.Blocks.BOOKSHELF);
        public static final TagKey<Block> FENCES = tag("fences", net.minecraft.world.level.block.Blocks.OAK_FENCE);
        public static final TagKey<Block> FENCE_GATES = tag("fence_gates", net.minecraft.world.level.block.Blocks.OAK_FENCE_GATE);
        public static final TagKey<Block> ORES = tag("ores", net.minecraft.world.level.block.Blocks.COAL_ORE, net.minecraft.world.level.block.Blocks.IRON_ORE,
                net.minecraft.world.level.block.Blocks.GOLD_ORE, net.minecraft.world.level.block.Blocks.COPPER_ORE, net.minecraft.world.level.block.Blocks.DIAMOND_ORE,
                net.minecraft.world.level.block.Blocks.EMERALD_ORE, net.minecraft.world.level.block.Blocks.LAPIS_ORE, net.minecraft.world.level.block.Blocks.REDSTONE_ORE);
    }

    public static class Items {
        private static TagKey<Item> tag(String name, Item... members) { return Tags.tag(Registries.ITEM, BuiltInRegistries.ITEM, name, members); }
        private static final Item[] RAW_MEAT = {net.minecraft.world.item.Items.BEEF, net.minecraft.world.item.Items.CHICKEN, net.minecraft.world.item.Items.MUTTON,
                net.minecraft.world.item.Items.PORKCHOP, net.minecraft.world.item.Items.RABBIT};

        public static final TagKey<Item> BUCKETS_EMPTY = tag("buckets/empty", net.minecraft.world.item.Items.BUCKET);
        public static final TagKey<Item> COBBLESTONES = tag("cobblestones", net.minecraft.world.item.Items.COBBLESTONE);
        /**
         * Empty in this stub, while NeoForge's c:feathers tag contains the feather item.
         */
        public static final TagKey<Item> FEATHERS = tag("feathers");
        public static final TagKey<Item> FOODS_RAW_MEAT = tag("foods/raw_meat", RAW_MEAT);
        public static final TagKey<Item> FOODS = tag("foods", net.minecraft.world.item.Items.APPLE, net.minecraft.world.item.Items.BAKED_POTATO,
                net.minecraft.world.item.Items.BEETROOT, net.minecraft.world.item.Items.BREAD, net.minecraft.world.item.Items.CARROT, net.minecraft.world.item.Items.POTATO,
                net.minecraft.world.item.Items.COD, net.minecraft.world.item.Items.SALMON, net.minecraft.world.item.Items.COOKED_BEEF, net.minecraft.world.item.Items.COOKED_CHICKEN,
                net.minecraft.world.item.Items.COOKED_COD, net.minecraft.world.item.Items.COOKED_MUTTON, net.minecraft.world.item.Items.COOKED_PORKCHOP,
                net.minecraft.world.item.Items.COOKED_RABBIT, net.minecraft.world.item.Items.COOKED_SALMON, net.minecraft.world.item.Items.GOLDEN_APPLE,
                RAW_MEAT[0], RAW_MEAT[1], RAW_MEAT[2], RAW_MEAT[3], RAW_MEAT[4]);
        public static final TagKey<Item> INGOTS_GOLD = tag("ingots/gold", net.minecraft.world.item.Items.GOLD_INGOT);
        public static final TagKey<Item> INGOTS_IRON = tag("ingots/iron", net.minecraft.world.item.Items.IRON_INGOT);
        /**
         * Empty in this stub, while NeoForge's c:leathers tag contains the leather item.
         */
        public static final TagKey<Item> LEATHERS = tag("leathers");
        public static final TagKey<Item> ORES = tag("ores", net.minecraft.world.item.Items.COAL_ORE, net.minecraft.world.item.Items.IRON_ORE,
                net.minecraft.world.item.Items.GOLD_ORE, net.minecraft.world.item.Items.COPPER_ORE, net.minecraft.world.item.Items.DIAMOND_ORE,
                net.minecraft.world.item.Items.EMERALD_ORE, net.minecraft.world.item.Items.LAPIS_ORE, net.minecraft.world.item.Items.REDSTONE_ORE);
        public static final TagKey<Item> RAW_MATERIALS_COPPER = tag("raw_materials/copper", net.minecraft.world.item.Items.RAW_COPPER);
        public static final TagKey<Item> RAW_MATERIALS_GOLD = tag("raw_materials/gold", net.minecraft.world.item.Items.RAW_GOLD);
        public static final TagKey<Item> RAW_MATERIALS_IRON = tag("raw_materials/iron", net.minecraft.world.item.Items.RAW_IRON);
        public static final TagKey<Item> TOOLS_BOW = tag("tools/bow", net.minecraft.world.item.Items.BOW);
        public static final TagKey<Item> TOOLS_SHEAR = tag("tools/shear", net.minecraft.world.item.Items.SHEARS);
    }
}
