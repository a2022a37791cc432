/*
 * Checks villagers at their structures' workplace blocks: smithing, cooking, fuel and status
 * light, a single user per block, and recipe lookup by villager input. Each job test calls
 * village() for a fresh world with a townhall, a stocked storage chest and the time set to 1500.
 * It then calls workplace() to build a room with its blocks, hires workers and ticks with
 * tickUntil() until stored() or saved() report the expected result. Every test halts its own
 * server at the end; the last one builds only a world and mobs, with no village.
 */
package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.mojang.datafixers.util.Unit;
import com.mojang.serialization.JsonOps;

import de.renvania.neoforgetektopia.ai.behavior.generic.workplace.RefuelWorkplaceBehavior;
import de.renvania.neoforgetektopia.block.WorkplaceBlock;
import de.renvania.neoforgetektopia.entity.custom.BlackSmithEntity;
import de.renvania.neoforgetektopia.entity.custom.ChefEntity;
import de.renvania.neoforgetektopia.recipe.generic.WorkplaceCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.ingredient.OnlyDataIngredient;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.items.ModDataComponents;
import de.renvania.neoforgetektopia.registery.items.ModItems;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.junit.jupiter.api.Test;

/** Villagers working the workplace blocks of their structures, each test in a fresh world with a village at the origin. */
class WorkplaceJobsTest {
    /**
     * Set by village() or directly in a test, then shared by the helpers; each test makes its own.
     */
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;
    private ChestBlockEntity storage;

    /** A player founds a village at the origin and adds a storage at (10, 0, 0) with a chest holding {@code stock}. */
    private void village(ItemStack... stock) throws Exception {
        server = TestServer.fresh();
        level = server.overworld();
        // The day time is set to 1500 before anything else happens in the new world.
        level.setDayTime(1500);
        player = Play.join(server, "Mayor", 0.5, 0, -1.5);
        PlayerJobsTest.placeTownhall(player, BlockPos.ZERO);
        BlockPos door = new BlockPos(10, 0, 0);
        Play.room(level, door, 4);
        // The chest at door offset (2, 0, 3), that is (12, 0, 3), is in the room before the
        // storage item is placed at the door.
        level.setBlockAndUpdate(door.offset(2, 0, 3), Blocks.CHEST.defaultBlockState());
        storage = (ChestBlockEntity) level.getBlockEntity(door.offset(2, 0, 3));
        // The stock goes into slots 0, 1, 2 ... in argument order; no arguments leaves the chest
        // empty.
        for (int i = 0; i < stock.length; i++) storage.setItem(i, stock[i]);
        Play.place(player, new ItemStack(ModItems.STORAGE.get()), door);
    }

    /** A room behind {@code door} with {@code blocks} set along its back wall from its west corner, then its door placed with {@code item}. */
    private void workplace(BlockPos door, Item item, Block... blocks) {
        Play.room(level, door, 6);
        for (int i = 0; i < blocks.length; i++) {
            var state = blocks[i].defaultBlockState();
            // Blocks with a horizontal facing are turned north; those without one, such as the
            // cauldron, keep their default state.
            if (state.hasProperty(HorizontalDirectionalBlock.FACING)) state = state.setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH);
            // Blocks go along z + 5 at x offsets -2 to +2, one per index. With the door at (20, 0,
            // 0), index 3 lands at (21, 0, 5), the furnace or smoker position used below.
            level.setBlockAndUpdate(door.offset(i - 2, 0, 5), state);
        }
        Play.place(player, new ItemStack(item), door);
    }

    /**
     * Sums over every slot, so an item split over several stacks counts in full: two stacks of 8
     * give 16.
     */
    private int stored(Ingredient what) {
        int n = 0;
        for (int i = 0; i < storage.getContainerSize(); i++) if (what.test(storage.getItem(i))) n += storage.getItem(i).getCount();
        return n;
    }

    private int saved(BlockPos pos, String key) {
        // Reads an int from the block entity's saved data; CompoundTag.getInt gives 0 for a
        // missing key.
        return level.getBlockEntity(pos).saveWithoutMetadata(level.registryAccess()).getInt(key);
    }

    private void tickUntil(int max, BooleanSupplier done) {
        Play.tickUntil(server, max, done);
        // Play.tickUntil may stop at the limit, so the condition is asserted again after it.
        assertTrue(done.getAsBoolean(), "not done after " + max + " ticks");
    }

    @Test
    void blacksmithSmeltsOreFromTheStorageAndSmithsToolsIntoIt() throws Exception {
        village(new ItemStack(Items.RAW_IRON, 2), new ItemStack(Items.RAW_GOLD, 1), new ItemStack(Items.COAL, 4));
        workplace(new BlockPos(-10, 0, -20), ModItems.SMITHY.get(), Blocks.CRAFTING_TABLE, Blocks.ANVIL, Blocks.AIR, Blocks.BLAST_FURNACE); // north-west of the townhall, the storage chest 28 blocks away
        BlackSmithEntity smith = Play.hire(player, ModItems.SMITH.get(), BlackSmithEntity.class, new BlockPos(-10, 0, -23));
        // The sticks handed to the smith are the fuel for the blast furnace; none are left when
        // the job is done.
        Play.hand(player, smith, new ItemStack(Items.STICK, 4));

        Ingredient tools = Ingredient.of(Items.IRON_PICKAXE, Items.IRON_AXE, Items.IRON_HOE, Items.IRON_SWORD);
        tickUntil(7000, () -> stored(tools) == 2 && smith.getWholeInv().stream().anyMatch(s -> s.is(Items.GOLD_INGOT))); // each ore by its own recipe, the gold ingot kept

        // No raw ore and no coal is left in the storage: the smith took all of it.
        assertEquals(0, stored(Ingredient.of(Items.RAW_IRON, Items.RAW_GOLD, Items.COAL)));
        assertTrue(smith.getWholeInv().stream().noneMatch(s -> s.is(Items.RAW_IRON) || s.is(Items.RAW_GOLD) || s.is(Items.STICK)));
        assertTrue(smith.getWholeInv().stream().anyMatch(s -> s.is(Items.COAL) && s.getCount() == 3), "one coal went into the blast furnace");
        server.halt(false);
    }

    @Test
    void chefCooksRawFoodFromTheStorageAndBakesBread() throws Exception {
        village(new ItemStack(Items.POTATO, 1), new ItemStack(Items.SALMON, 1), new ItemStack(Items.COAL, 2));
        workplace(new BlockPos(20, 0, 0), ModItems.KITCHEN.get(), Blocks.CRAFTING_TABLE, Blocks.CAULDRON, Blocks.AIR, Blocks.SMOKER);
        ChefEntity chef = Play.hire(player, ModItems.CHEF.get(), ChefEntity.class, new BlockPos(20, 0, -3));
        // Three wheat are handed to the chef for the bread checked below.
        Play.hand(player, chef, new ItemStack(Items.WHEAT, 3));

        // Done with one baked potato, one cooked salmon and one bread in the storage, all three
        // made.
        tickUntil(5000, () -> stored(Ingredient.of(Items.BAKED_POTATO)) == 1 && stored(Ingredient.of(Items.COOKED_SALMON)) == 1 && stored(Ingredient.of(Items.BREAD)) == 1);

        assertEquals(0, stored(Ingredient.of(Items.POTATO, Items.SALMON)));
        assertTrue(chef.getWholeInv().stream().noneMatch(s -> s.is(Items.POTATO) || s.is(Items.SALMON) || s.is(Items.WHEAT)));
        server.halt(false);
    }

    @Test
    void chefCooksNoMoreOfWhatTheStorageHoldsInSeveralStacks() throws Exception {
        // Sixteen baked potatoes are split over two stacks of 8, so stored() counts them together.
        village(new ItemStack(Items.POTATO, 1), new ItemStack(Items.BAKED_POTATO, 8), new ItemStack(Items.BAKED_POTATO, 8), new ItemStack(Items.SALMON, 1), new ItemStack(Items.COAL, 2));
        workplace(new BlockPos(20, 0, 0), ModItems.KITCHEN.get(), Blocks.CRAFTING_TABLE, Blocks.CAULDRON, Blocks.AIR, Blocks.SMOKER);
        Play.hire(player, ModItems.CHEF.get(), ChefEntity.class, new BlockPos(20, 0, -3));

        tickUntil(5000, () -> stored(Ingredient.of(Items.COOKED_SALMON)) == 1);
        // After the salmon is cooked, 2500 more ticks give the chef time to cook the potato if it
        // were going to.
        Play.tick(server, 2500);

        assertEquals(1, stored(Ingredient.of(Items.POTATO)), "16 baked potatoes in two stacks meet the recipe's remaining 16");
        server.halt(false);
    }

    @Test
    void workplaceBlockStallsWithoutFuelAndLightsByItsStatus() throws Exception {
        village(new ItemStack(Items.RAW_IRON, 1));
        workplace(new BlockPos(20, 0, 0), ModItems.SMITHY.get(), Blocks.AIR, Blocks.AIR, Blocks.AIR, Blocks.BLAST_FURNACE);
        // Index 3 of the workplace row at door (20, 0, 0), the blast furnace's spot.
        BlockPos furnace = new BlockPos(21, 0, 5);
        BlackSmithEntity smith = Play.hire(player, ModItems.SMITH.get(), BlackSmithEntity.class, new BlockPos(20, 0, -3));
        Play.hand(player, smith, new ItemStack(Items.STICK, 2)); // the only fuel: 2 sticks burn 2 x 100 x fuelMult 3 = 600 of the 1200 ticks

        List<String> seen = new ArrayList<>(); // the block's status and light, each change
        // Records the furnace's status and light level, as in STALLED=9, adding an entry only when
        // it differs from the last one.
        Runnable watch = () -> {
            var state = level.getBlockState(furnace);
            String now = state.getValue(WorkplaceBlock.STATUS) + "=" + state.getLightEmission();
            if (seen.isEmpty() || !seen.getLast().equals(now)) seen.add(now);
        };
        // Waits until the saved fuel is 0 and the latest recorded state is STALLED=9.
        tickUntil(2000, () -> { watch.run(); return saved(furnace, "Fuel") == 0 && seen.getLast().equals("STALLED=9"); });
        assertEquals(600, saved(furnace, "Progress"), "600 of the 1200 ticks left");
        Play.tick(server, 300);
        // Three hundred more ticks without fuel leave the progress unchanged at 600.
        assertEquals(600, saved(furnace, "Progress"), "no fuel, no progress");

        storage.setItem(0, new ItemStack(Items.COAL, 2)); // coal arrives: the smith fetches it, refuels, the job goes on
        tickUntil(2000, () -> { watch.run(); return smith.getWholeInv().stream().anyMatch(s -> s.is(Items.IRON_INGOT)); });
        assertTrue(seen.containsAll(List.of("WORKING=13", "STALLED=9")), seen.toString()); // READY may last less than a tick: the smith at the block empties it at once
        // The last recorded state is OFF=0 once the smith has taken the ingot.
        assertEquals("OFF=0", seen.getLast(), "emptied");
        storage.setItem(1, new ItemStack(Items.COAL, 1)); // more coal: fetched too, up to the ten the smith keeps
        // Done once the storage holds no coal at all, the last single coal also fetched.
        tickUntil(2000, () -> stored(Ingredient.of(Items.COAL)) == 0);
        server.halt(false);
    }

    @Test
    void villagerHoldingOnlyFoodStartsNoRefuel() throws Exception {
        village();
        workplace(new BlockPos(20, 0, 0), ModItems.KITCHEN.get(), Blocks.AIR, Blocks.AIR, Blocks.AIR, Blocks.SMOKER);
        ChefEntity chef = Play.hire(player, ModItems.CHEF.get(), ChefEntity.class, new BlockPos(20, 0, -3));
        Play.hand(player, chef, new ItemStack(Items.MUTTON, 1)); // burn time 0; the smoker has no fuel

        // Every one of 300 ticks asserts that no refuel behavior runs, not just the state at the
        // end.
        for (int t = 0; t < 300; t++) {
            server.tickServer(() -> true);
            assertTrue(chef.getBrain().getRunningBehaviors().stream().noneMatch(RefuelWorkplaceBehavior.class::isInstance), "refuels with food");
        }
        // The smoker at index 3, (21, 0, 5), still holds no saved fuel.
        assertEquals(0, saved(new BlockPos(21, 0, 5), "Fuel"));
        server.halt(false);
    }

    @Test
    void structureTurnsItsFiveVanillaWorkBlocksIntoWorkplacesAndOneVillagerAtATimeUsesOne() throws Exception {
        village(new ItemStack(Items.BEEF, 2), new ItemStack(Items.COAL, 4));
        // Five vanilla blocks go to x = 18 to 22 along z = 5; the smoker is the fourth, at (21, 0,
        // 5).
        Block[] vanilla = {Blocks.FURNACE, Blocks.CAULDRON, Blocks.STONECUTTER, Blocks.SMOKER, Blocks.BLAST_FURNACE};
        workplace(new BlockPos(20, 0, 0), ModItems.KITCHEN.get(), vanilla);
        for (int i = 0; i < vanilla.length; i++) {
            BlockPos pos = new BlockPos(18 + i, 0, 5);
            // Each vanilla block has become a WorkplaceBlock that mimics it and has a POI at its
            // position.
            WorkplaceBlock block = assertInstanceOf(WorkplaceBlock.class, level.getBlockState(pos).getBlock());
            assertEquals(vanilla[i], block.getMimicBlock());
            assertTrue(level.getPoiManager().getType(pos).isPresent(), "a workplace POI at " + pos);
            // The cauldron is skipped because it has no horizontal facing; the others must face
            // north as workplace() set them.
            if (vanilla[i] != Blocks.CAULDRON) assertEquals(Direction.NORTH, level.getBlockState(pos).getValue(HorizontalDirectionalBlock.FACING));
        }
        GlobalPos smoker = GlobalPos.of(level.dimension(), new BlockPos(21, 0, 5));
        List<ChefEntity> chefs = List.of(Play.hire(player, ModItems.CHEF.get(), ChefEntity.class, new BlockPos(19, 0, -3)),
                Play.hire(player, ModItems.CHEF.get(), ChefEntity.class, new BlockPos(21, 0, -3)));

        Set<ChefEntity> worked = new HashSet<>();
        tickUntil(6000, () -> {
            // The chefs whose WORKPLACE_TO_RELEASE memory holds the smoker's position count as
            // using it in this tick.
            List<ChefEntity> atSmoker = chefs.stream().filter(c -> c.getBrain().getMemory(ModMemoryModules.WORKPLACE_TO_RELEASE.get()).filter(smoker::equals).isPresent()).toList();
            assertTrue(atSmoker.size() < 2, "two chefs at one smoker");
            worked.addAll(atSmoker);
            // Two cooked beef from the two stocked beef end the wait; by then each chef must have
            // been seen at the smoker.
            return stored(Ingredient.of(Items.COOKED_BEEF)) == 2;
        });
        assertEquals(2, worked.size(), "both chefs took their turn at the smoker");
        server.halt(false);
    }

    @Test
    void villagerInputFindsRecipesByInventoryOrByEntityAndVillagerItemIngredientsRoundTrip() throws Exception {
        server = TestServer.fresh();
        level = server.overworld();
        BlackSmithEntity smith = ModEntities.BlackSmith.get().spawn(level, new BlockPos(200, 0, 0), MobSpawnType.COMMAND);
        // An empty smith inventory matches no workplace crafting recipe.
        assertTrue(level.getRecipeManager().getRecipeFor(ModRecipeTypes.WORKPLACE_CRAFTING.get(), VillagerInput.inventoryOf(smith), level).isEmpty());
        smith.getInventory().addItem(new ItemStack(Items.STICK, 2));
        smith.getInventory().addItem(new ItemStack(Items.RAW_GOLD, 1));
        // Two sticks and one raw gold in the smith's inventory find a recipe whose result is a
        // gold ingot.
        RecipeHolder<WorkplaceCraftingRecipe> gold = level.getRecipeManager().getRecipeFor(ModRecipeTypes.WORKPLACE_CRAFTING.get(), VillagerInput.inventoryOf(smith), level).orElseThrow();
        assertTrue(gold.value().getResult().is(Items.GOLD_INGOT));

        // an input that carries only an entity (guards, butchers, ranchers) still finds its recipe
        var guard = ModEntities.SwordGuard.get().spawn(level, new BlockPos(210, 0, 0), MobSpawnType.COMMAND);
        Zombie zombie = EntityType.ZOMBIE.spawn(level, new BlockPos(212, 0, 0), MobSpawnType.COMMAND);
        // The input carries the guard and the zombie, and the guard kill recipe found has the id
        // path guard_zombie.
        assertEquals("guard_zombie", level.getRecipeManager().getRecipeFor(ModRecipeTypes.GUARD_KILL.get(), VillagerInput.withEntity(guard, zombie), level).orElseThrow().id().getPath());

        // only villager-made items pass the villager-item ingredient, after a trip through its JSON and network codecs
        Ingredient villagerBread = OnlyDataIngredient.of(Ingredient.of(Items.BREAD));
        // The ingredient is encoded to JSON, parsed back, then written to and read from a network
        // buffer, so back has passed both codecs.
        JsonElement json = Ingredient.CODEC.encodeStart(JsonOps.INSTANCE, villagerBread).getOrThrow();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), level.registryAccess());
        Ingredient.CONTENTS_STREAM_CODEC.encode(buf, Ingredient.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow());
        Ingredient back = Ingredient.CONTENTS_STREAM_CODEC.decode(buf);
        ItemStack made = new ItemStack(Items.BREAD);
        made.set(ModDataComponents.VILLAGER_ITEMS_COMPONENT.get(), Unit.INSTANCE);
        ItemStack madeApple = new ItemStack(Items.APPLE);
        madeApple.set(ModDataComponents.VILLAGER_ITEMS_COMPONENT.get(), Unit.INSTANCE);
        // Only bread carrying the villager items component passes; plain bread and marked apples
        // are both rejected.
        assertTrue(back.test(made));
        assertFalse(back.test(new ItemStack(Items.BREAD)));
        assertFalse(back.test(madeApple));
        server.halt(false);
    }
}
