/*
 * Exercises the mod's config, data generation and data reload on a running test server. The first
 * test checks the options in the common TOML config file. It then checks two of their effects:
 * workplace fuel use, and the starter chest with no merchant when a townhall is placed. The second
 * runs the data generators into a temporary folder and requires a byte-for-byte match with
 * src/generated/resources. The third adds a datapack with one valid recipe and three broken ones,
 * reloads and checks what is loaded and logged. It then removes the pack and reloads again to
 * confirm the counts return to the shipped ones.
 */
package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;
import de.renvania.neoforgetektopia.block.WorkplaceBlockEntity;
import de.renvania.neoforgetektopia.entity.merchant.CustomMerchant;
import de.renvania.neoforgetektopia.helper.RecipeHelper;
import de.renvania.neoforgetektopia.registery.ModTags;
import de.renvania.neoforgetektopia.registery.blocks.ModBlocks;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;
import de.renvania.neoforgetektopia.registery.items.ModItems;
import de.renvania.neoforgetektopia.structures.villages.VillageSavedData;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.loot.LootModifierManager;

import org.junit.jupiter.api.Test;

/** J2 config, J3 data generation, J4 data load and reload; world region x in [5000, 6000). */
class ConfigDataTest {
    /**
     * Resolved against the working directory, so these tests expect to run from the project root.
     */
    private static final Path GENERATED = Path.of("src/generated/resources");

    @Test
    void configFileFromTheStartSetsFuelAndMerchant() throws Exception {
        MinecraftServer server = TestServer.get();
        ServerLevel level = server.overworld();
        Config file = new TomlParser().parse(Files.readString(net.neoforged.fml.ModLoader.configDir.resolve("villager_industries-common.toml")));
        // Eleven keys in the value map means none of the options was left out of the written file.
        assertEquals(11, file.valueMap().size(), "the start fills in every option");
        assertEquals(3, file.<Integer>get("fuelMult"));
        assertEquals(false, file.get("token_merchant"));
        assertEquals("ALWAYS", file.get("shouldRecoverToken"));

        // fuelMult = 3: one stick (burn time 100) fuels a 250-tick job that a single skilled poke finishes
        BlockPos furnace = new BlockPos(5000, 100, 10);
        level.setBlock(furnace, ModBlocks.WORKPLACE_FURNACE.get().defaultBlockState(), 3);
        WorkplaceBlockEntity workplace = (WorkplaceBlockEntity) level.getBlockEntity(furnace);
        ItemStack sticks = new ItemStack(Items.STICK, 2);
        workplace.refuelFrom(sticks);
        // refuelFrom takes a single stick from the stack: 2 becomes 1.
        assertEquals(1, sticks.getCount());
        workplace.start(250, 0, new ItemStack(Items.IRON_INGOT));
        workplace.poke(level, 100);
        assertTrue(workplace.retrieveItem(level, furnace).is(Items.IRON_INGOT));
        level.setBlock(furnace, Blocks.AIR.defaultBlockState(), 3);

        // token_merchant = false: a townhall gets its starter chest but no token merchant
        for (int x = 5000; x <= 5004; x++)
            for (int y = 100; y <= 103; y++)
                for (int z = 0; z <= 4; z++) {
                    // Builds a 5x4x5 stone shell from (5000,100,0) to (5004,103,4). Its hollow
                    // inside is x 5001..5003, y 101..102, z 1..3, and a two-high doorway at x 5002
                    // on the z 0 wall gives the townhall door a spot.
                    boolean inside = x > 5000 && x < 5004 && y > 100 && y < 103 && z > 0 && z < 4;
                    boolean doorway = x == 5002 && z == 0 && (y == 101 || y == 102);
                    level.setBlock(new BlockPos(x, y, z), (inside || doorway ? Blocks.AIR : Blocks.STONE).defaultBlockState(), 3);
                }
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Mayor"));
        player.setItemInHand(InteractionHand.MAIN_HAND, ModItems.TOWNHALL.get().getDefaultInstance());
        BlockPos door = new BlockPos(5002, 101, 0);
        // The hit is the top face of the block under the doorway, as if a player clicked the
        // floor, so the item places its door at (5002,101,0).
        ModItems.TOWNHALL.get().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(door), Direction.UP, door.below(), false)));
        VillageSavedData villages = VillageSavedData.getCached(level);
        var village = villages.getVillageFromTownhallDoor(door).orElseThrow();
        // The starter chest is expected in the room's first inner corner, with the storage token
        // in slot 0 and the farmer token in slot 3.
        BaseContainerBlockEntity chest = (BaseContainerBlockEntity) level.getBlockEntity(new BlockPos(5003, 101, 1));
        assertTrue(chest.getItem(0).is(ModItems.STORAGE.get()) && chest.getItem(3).is(ModItems.FARMER.get()));
        // The search box reaches ten blocks past the shell on each side, so a merchant spawned
        // just outside would still be found.
        AABB room = new AABB(4990, 90, -10, 5015, 115, 15);
        assertTrue(level.getEntitiesOfClass(CustomMerchant.class, room).isEmpty());
        // Removes the village this test founded so it does not remain in the level's saved village
        // data.
        villages.deleteVillage(village, level);
    }

    @Test
    void dataGeneratorsWriteWhatIsCommitted() throws Exception {
        TestServer.get();
        Path out = Files.createTempDirectory("villager-industries-data");
        // Generators write into an empty temp folder, so any stale or extra file would show up as
        // a difference from the committed tree.
        net.minecraft.data.Main.run(out);
        List<Path> written = files(out), committed = files(GENERATED);
        // Comparing the sorted relative paths first catches missing or extra files; the loop then
        // compares each file's bytes, naming the file on failure.
        assertEquals(committed, written);
        for (Path file : committed)
            assertArrayEquals(Files.readAllBytes(GENERATED.resolve(file)), Files.readAllBytes(out.resolve(file)), file.toString());
    }

    @Test
    void dataLoadsSkipsABrokenRecipeAndReloadClearsRecipeHelper() throws Exception {
        MinecraftServer server = TestServer.get();
        ServerLevel level = server.overworld();
        RecipeManager recipes = server.getRecipeManager();
        int shipped;
        try (Stream<Path> s = Files.list(GENERATED.resolve("data/villager_industries/recipe"))) { shipped = (int) s.count(); }
        // Every shipped recipe file must load, and nothing else, so the count of JSON files equals
        // the number of recipes.
        assertEquals(shipped, recipes.getRecipes().size());
        assertEquals(4, LootModifierManager.getAllLootMods().size());
        assertTrue(ModEntities.Chef.get().is(ModTags.Village_Mobs));
        assertEquals(8, RecipeHelper.getAllOreIngredient(level).size());

        Path pack = server.getWorldPath().resolve("datapacks/test/data/villager_industries/recipe");
        Files.createDirectories(pack);
        // The shared prefix lacks an ingredient and the closing brace. Stone gets a complete
        // recipe, while the others break the JSON syntax, omit the ingredient field or name an
        // unknown recipe type.
        String ore = "{\"type\": \"villager_industries:mine_ore\", \"level\": 0, \"xp\": 0.3, \"food\": 0.5";
        Files.writeString(pack.resolve("miner_ore_stone.json"), ore + ", \"ingredient\": [\"minecraft:stone\"]}");
        Files.writeString(pack.resolve("broken_syntax.json"), ore + ", \"ingredient\": [");
        Files.writeString(pack.resolve("broken_field.json"), ore + "}");
        Files.writeString(pack.resolve("broken_type.json"), "{\"type\": \"villager_industries:no_such_recipe\"}");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Stderr is captured only around the reload and restored in finally, so a failing reload
        // cannot leave the stream redirected.
        System.setErr(new PrintStream(log, true));
        try {
            Main.runCommand(server, "/reload");
        } finally {
            System.setErr(err);
        }
        for (String broken : List.of("broken_syntax", "broken_field", "broken_type")) {
            assertFalse(recipes.byKey(ResourceLocation.fromNamespaceAndPath(VillagerIndustries.MODID, broken)).isPresent());
            // Each broken file must be both skipped and named in the captured log output.
            assertTrue(log.toString().contains(broken), broken + " is reported");
        }
        assertEquals(shipped + 1, recipes.getRecipes().size());
        List<Ingredient> ores = RecipeHelper.getAllOreIngredient(level);
        // The stone recipe adds one ore ingredient to the eight shipped ones, 8 + 1 = 9, which
        // shows RecipeHelper sees reloaded data.
        assertEquals(9, ores.size());
        assertTrue(ores.stream().anyMatch(ingredient -> ingredient.test(new ItemStack(Items.STONE))));

        try (Stream<Path> s = Files.walk(server.getWorldPath().resolve("datapacks"))) {
            // Reverse path order deletes files before the directories that hold them, so each
            // directory is empty when deleted.
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        Main.runCommand(server, "/reload");
        assertEquals(shipped, recipes.getRecipes().size());
        // Back to 8 after the pack is gone: the reload must drop the stone ingredient RecipeHelper
        // returned before.
        assertEquals(8, RecipeHelper.getAllOreIngredient(level).size());
    }

    private static List<Path> files(Path root) throws Exception {
        try (Stream<Path> s = Files.walk(root)) {
            // Only regular files, as paths relative to the root and sorted, so two trees compare
            // the same however the walk ordered them.
            return s.filter(Files::isRegularFile).map(root::relativize).sorted().toList();
        }
    }
}
