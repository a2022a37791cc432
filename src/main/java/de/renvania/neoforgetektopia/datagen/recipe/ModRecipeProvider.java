/*
 * Generates the mod's data-pack recipes during data generation. buildRecipes hands each entry to a
 * builder, and the builder's save call writes it to the shared RecipeOutput under a fixed id. One
 * vanilla shapeless crafting recipe sits beside many custom builders for villager jobs, which
 * carry numbers, ingredients, entity predicates, professions and point-of-interest keys. Merchant
 * trades take their cost from getVillagerItemCose, which adds a data-component check to each cost.
 * The vanilla provider rejects a repeated recipe id, so every path passed to save must stay
 * unique. The entries share nothing but the RecipeOutput and do not depend on each other's order.
 */
package de.renvania.neoforgetektopia.datagen.recipe;

import com.mojang.datafixers.util.Unit;

import de.renvania.neoforgetektopia.datagen.recipe.butcher.ButcherRecipeBuilder;
import de.renvania.neoforgetektopia.datagen.recipe.cleric.ClericHealRecipeBuilder;
import de.renvania.neoforgetektopia.datagen.recipe.druid.BoneMealingRecipeBuilder;
import de.renvania.neoforgetektopia.datagen.recipe.druid.RefillMineRecipeBuilder;
import de.renvania.neoforgetektopia.datagen.recipe.farmer.FarmerHarvestReplantRecipeBuilder;
import de.renvania.neoforgetektopia.datagen.recipe.farmer.FarmerTiltRecipeBuilder;
import de.renvania.neoforgetektopia.datagen.recipe.generic.BasicCraftingBuilder;
import de.renvania.neoforgetektopia.datagen.recipe.generic.WorkplaceCraftingBuilder;
import de.renvania.neoforgetektopia.datagen.recipe.guard.GuardKillEntityRecipeBuilder;
import de.renvania.neoforgetektopia.datagen.recipe.lumber.ReplantTreeRecipeBuilder;
import de.renvania.neoforgetektopia.datagen.recipe.miner.BuildMineRecipeBuilder;
import de.renvania.neoforgetektopia.datagen.recipe.miner.ExtendMineRecipeBuilder;
import de.renvania.neoforgetektopia.datagen.recipe.miner.MineOreRecipeBuilder;
import de.renvania.neoforgetektopia.datagen.recipe.rancher.RancherBreedRecipeBuilder;
import de.renvania.neoforgetektopia.datagen.recipe.rancher.RancherCatchRecipeBuilder;
import de.renvania.neoforgetektopia.helper.ItemStackBuilder;
import de.renvania.neoforgetektopia.recipe.ingredient.AmountIngredient;
import de.renvania.neoforgetektopia.registery.ModTags;
import de.renvania.neoforgetektopia.registery.custom.ProfessionRegistry;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;
import de.renvania.neoforgetektopia.registery.entity.brain.ModPOI;
import de.renvania.neoforgetektopia.registery.items.ModDataComponents;
import de.renvania.neoforgetektopia.registery.items.ModItems;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.critereon.EntityTypePredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponentPredicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.conditions.IConditionBuilder;

import org.jetbrains.annotations.NotNull;

/**
 * Extends the vanilla RecipeProvider so the data generator drives it: the provider's run step
 * calls buildRecipes once and serializes whatever is saved into the given output.
 * IConditionBuilder contributes NeoForge's default condition-helper methods to this class.
 */
public class ModRecipeProvider extends RecipeProvider implements IConditionBuilder {

    /**
     * Passes the pack output and the still-pending registry lookup straight to RecipeProvider. The
     * provider composes its run on that future, so registry-backed values used in buildRecipes are
     * resolved by the time recipes are built.
     */
    public ModRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    /**
     * Builds every recipe in one pass, grouped by job: townhall crafting, mine building, chef and
     * blacksmith crafting, tree replanting, butchering, mine refilling, farming, ranching, bone
     * mealing, ore mining, guard kills, merchant trades and cleric healing. Each custom entry is
     * saved with an explicit villager_industries id. The same path used twice here, even under a
     * different builder, would make the vanilla provider throw for a duplicate recipe.
     */
    @Override
    protected void buildRecipes(@NotNull RecipeOutput recipeOutput) {
        // Vanilla shapeless recipe for the townhall item: one each of the five listed items,
        // placed anywhere in the grid. unlockedBy supplies the criterion the vanilla builder
        // requires, because save fails on a recipe with no criterion. With no id given, save names
        // the recipe after the result item's own registry key, so this one is not placed under
        // villager_industries.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS, ModItems.TOWNHALL)
                .requires(Items.EMERALD_BLOCK)
                .requires(Items.IRON_PICKAXE)
                .requires(Items.IRON_AXE)
                .requires(Items.IRON_SWORD)
                .requires(Items.IRON_SHOVEL)
                .unlockedBy("has_emeralds", has(Items.EMERALD_BLOCK))
                .save(recipeOutput);

        // Mine-extension entry keyed to the base-stone tag from ModTags, so any item in that tag
        // matches the ingredient. The three leading numbers go to the builder unchanged.
        new ExtendMineRecipeBuilder(1, 0.1, 0.4, Ingredient.of(ModTags.Overworld_Base_Stone)).save(recipeOutput,
                ResourceLocation.fromNamespaceAndPath("villager_industries", "extend_mine_base_stone"));

        // Mine-building entry that accepts plain cobblestone only, not a tag. Its three numbers
        // differ from the extension entry above only in the middle value, 0.2 instead of 0.1.
        new BuildMineRecipeBuilder(1, 0.2, 0.4, Ingredient.of(Items.COBBLESTONE)).save(recipeOutput,
                ResourceLocation.fromNamespaceAndPath("villager_industries", "build_mine_cobblestone"));

        // Chef crafting at the CRAFTING point of interest: one bread from an AmountIngredient of 3
        // wheat. The trailing block 1, 0.5, 0.3, 50, 10 recurs on the stick and plank recipes. The
        // golden apple below changes every value in it except the final 10.
        new BasicCraftingBuilder(ModProfessions.CHEF.get(), ModPOI.CRAFTING.getKey(), new ItemStack(Items.BREAD),
                List.of(AmountIngredient.of(3, Items.WHEAT)), 1, 0.5, 0.3, 50, 10).save(recipeOutput,
                ResourceLocation.fromNamespaceAndPath("villager_industries", "cook_craft_bread"));
        // Takes two AmountIngredients, 8 from the common gold-ingot tag and 1 apple. Because the
        // tag form is used, any item in Tags.Items.INGOTS_GOLD satisfies the first entry.
        new BasicCraftingBuilder(ModProfessions.CHEF.get(), ModPOI.CRAFTING.getKey(), new ItemStack(Items.GOLDEN_APPLE),
                List.of(AmountIngredient.of(8, Tags.Items.INGOTS_GOLD), AmountIngredient.of(1, Items.APPLE)), 4, 5.0, 0.8, 49, 10).save(recipeOutput,
                ResourceLocation.fromNamespaceAndPath("villager_industries", "cook_craft_golden_apple"));

        // Smoker work for the chef: each raw food becomes its cooked form, with one raw item per
        // AmountIngredient. The raw input is passed as an ItemStack from ItemStackBuilder rather
        // than as an Item or tag. Every smoker food entry uses the identical trailing numbers 1,
        // 5.0, 0.3, 60, 16, 1200, 400, so a change to one usually belongs on all eight.
        new WorkplaceCraftingBuilder(ModProfessions.CHEF.get(), ModPOI.SMOKER.getKey(), new ItemStack(Items.COOKED_BEEF),
                List.of(AmountIngredient.of(1, new ItemStackBuilder(Items.BEEF).build())), 1, 5.0, 0.3, 60, 16, 1200, 400)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "cook_beef"));
        // Same layout as the beef entry, with chicken in and cooked chicken out.
        new WorkplaceCraftingBuilder(ModProfessions.CHEF.get(), ModPOI.SMOKER.getKey(), new ItemStack(Items.COOKED_CHICKEN),
                List.of(AmountIngredient.of(1, new ItemStackBuilder(Items.CHICKEN).build())), 1, 5.0, 0.3, 60, 16, 1200, 400)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "cook_chicken"));
        // Same layout, with mutton in and cooked mutton out.
        new WorkplaceCraftingBuilder(ModProfessions.CHEF.get(), ModPOI.SMOKER.getKey(), new ItemStack(Items.COOKED_MUTTON),
                List.of(AmountIngredient.of(1, new ItemStackBuilder(Items.MUTTON).build())), 1, 5.0, 0.3, 60, 16, 1200, 400)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "cook_mutton"));
        // Same layout, with a porkchop in and a cooked porkchop out, saved as cook_pork.
        new WorkplaceCraftingBuilder(ModProfessions.CHEF.get(), ModPOI.SMOKER.getKey(), new ItemStack(Items.COOKED_PORKCHOP),
                List.of(AmountIngredient.of(1, new ItemStackBuilder(Items.PORKCHOP).build())), 1, 5.0, 0.3, 60, 16, 1200, 400)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "cook_pork"));
        // Same layout, with rabbit in and cooked rabbit out.
        new WorkplaceCraftingBuilder(ModProfessions.CHEF.get(), ModPOI.SMOKER.getKey(), new ItemStack(Items.COOKED_RABBIT),
                List.of(AmountIngredient.of(1, new ItemStackBuilder(Items.RABBIT).build())), 1, 5.0, 0.3, 60, 16, 1200, 400)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "cook_rabbit"));
        // Fish also go through the smoker with the same numbers: cod in, cooked cod out.
        new WorkplaceCraftingBuilder(ModProfessions.CHEF.get(), ModPOI.SMOKER.getKey(), new ItemStack(Items.COOKED_COD),
                List.of(AmountIngredient.of(1, new ItemStackBuilder(Items.COD).build())), 1, 5.0, 0.3, 60, 16, 1200, 400)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "cook_cod"));
        // Same layout, with salmon in and cooked salmon out.
        new WorkplaceCraftingBuilder(ModProfessions.CHEF.get(), ModPOI.SMOKER.getKey(), new ItemStack(Items.COOKED_SALMON),
                List.of(AmountIngredient.of(1, new ItemStackBuilder(Items.SALMON).build())), 1, 5.0, 0.3, 60, 16, 1200, 400)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "cook_salmon"));
        // The potato as smoker input, saved as cook_potato; the farmer and bone-meal potato
        // entries further down use different ids, so none of them collide.
        new WorkplaceCraftingBuilder(ModProfessions.CHEF.get(), ModPOI.SMOKER.getKey(), new ItemStack(Items.BAKED_POTATO),
                List.of(AmountIngredient.of(1, new ItemStackBuilder(Items.POTATO).build())), 1, 5.0, 0.3, 60, 16, 1200, 400)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "cook_potato"));
        // Charcoal from any log in the vanilla LOGS_THAT_BURN tag, saved as cook_coal. Its fourth
        // trailing number is 30 where the food entries use 60; the other numbers match them.
        new WorkplaceCraftingBuilder(ModProfessions.CHEF.get(), ModPOI.SMOKER.getKey(), new ItemStack(Items.CHARCOAL),
                List.of(AmountIngredient.of(1, ItemTags.LOGS_THAT_BURN)), 1, 5.0, 0.3, 30, 16, 1200, 400)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "cook_coal"));

        // Blacksmith smelting at the BLAST_FURNACE point of interest. Each ingredient is a
        // NeoForge common raw-material tag, so any raw iron item in that tag matches. The trailing
        // numbers equal those of the chef's charcoal entry, 30 included.
        new WorkplaceCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.BLAST_FURNACE.getKey(), new ItemStackBuilder(Items.IRON_INGOT).build(),
                List.of(AmountIngredient.of(1, Tags.Items.RAW_MATERIALS_IRON)), 1, 5.0, 0.3, 30, 16, 1200, 400)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_iron"));
        // Same layout as the iron entry, using the raw-gold common tag.
        new WorkplaceCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.BLAST_FURNACE.getKey(), new ItemStackBuilder(Items.GOLD_INGOT).build(),
                List.of(AmountIngredient.of(1, Tags.Items.RAW_MATERIALS_GOLD)), 1, 5.0, 0.3, 30, 16, 1200, 400)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_gold"));
        // Same layout as the iron entry, using the raw-copper common tag.
        new WorkplaceCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.BLAST_FURNACE.getKey(), new ItemStackBuilder(Items.COPPER_INGOT).build(),
                List.of(AmountIngredient.of(1, Tags.Items.RAW_MATERIALS_COPPER)), 1, 5.0, 0.3, 30, 16, 1200, 400)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_copper"));
        // Same input tag and output as cook_coal, but tied to the blacksmith and the blast
        // furnace. The distinct id smith_coal is what keeps the two from clashing in the
        // provider's duplicate check.
        new WorkplaceCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.BLAST_FURNACE.getKey(), new ItemStackBuilder(Items.CHARCOAL).build(),
                List.of(AmountIngredient.of(1, ItemTags.LOGS_THAT_BURN)), 1, 5.0, 0.3, 30, 16, 1200, 400)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_coal"));

        // Sticks from 2 of any item in the vanilla PLANKS tag; the result stack is built through
        // ItemStackBuilder with setCount(4). It shares the 1, 0.5, 0.3, 50, 10 block with bread.
        new BasicCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.CRAFTING.getKey(), new ItemStackBuilder(Items.STICK).setCount(4).build(),
                List.of(AmountIngredient.of(2, ItemTags.PLANKS)), 1, 0.5, 0.3, 50, 10)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_craft_stick"));
        // Plank crafting lists four items for one AmountIngredient: the log, wood, stripped log
        // and stripped wood of the same species, so any of them satisfies the single required
        // unit. The seven entries after this one repeat the pattern for birch, spruce, jungle,
        // acacia, dark oak, mangrove and cherry.
        new BasicCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.CRAFTING.getKey(), new ItemStackBuilder(Items.OAK_PLANKS).setCount(4).build(),
                List.of(AmountIngredient.of(1, Items.OAK_LOG, Items.OAK_WOOD, Items.STRIPPED_OAK_LOG, Items.STRIPPED_OAK_WOOD)), 1, 0.5, 0.3, 50, 10)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_craft_oak_planks"));
        // Birch follows the same four-form list and the same numbers as oak.
        new BasicCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.CRAFTING.getKey(), new ItemStackBuilder(Items.BIRCH_PLANKS).setCount(4).build(),
                List.of(AmountIngredient.of(1, Items.BIRCH_LOG, Items.BIRCH_WOOD, Items.STRIPPED_BIRCH_LOG, Items.STRIPPED_BIRCH_WOOD)), 1, 0.5, 0.3, 50, 10)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_craft_birch_planks"));
        // Spruce follows the same four-form list and numbers.
        new BasicCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.CRAFTING.getKey(), new ItemStackBuilder(Items.SPRUCE_PLANKS).setCount(4).build(),
                List.of(AmountIngredient.of(1, Items.SPRUCE_LOG, Items.SPRUCE_WOOD, Items.STRIPPED_SPRUCE_LOG, Items.STRIPPED_SPRUCE_WOOD)), 1, 0.5, 0.3, 50, 10)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_craft_spruce_planks"));
        // Jungle follows the same four-form list and numbers.
        new BasicCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.CRAFTING.getKey(), new ItemStackBuilder(Items.JUNGLE_PLANKS).setCount(4).build(),
                List.of(AmountIngredient.of(1, Items.JUNGLE_LOG, Items.JUNGLE_WOOD, Items.STRIPPED_JUNGLE_LOG, Items.STRIPPED_JUNGLE_WOOD)), 1, 0.5, 0.3, 50, 10)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_craft_jungle_planks"));
        // Acacia follows the same four-form list and numbers.
        new BasicCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.CRAFTING.getKey(), new ItemStackBuilder(Items.ACACIA_PLANKS).setCount(4).build(),
                List.of(AmountIngredient.of(1, Items.ACACIA_LOG, Items.ACACIA_WOOD, Items.STRIPPED_ACACIA_LOG, Items.STRIPPED_ACACIA_WOOD)), 1, 0.5, 0.3, 50, 10)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_craft_acacia_planks"));
        // Dark oak follows the same four-form list and numbers.
        new BasicCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.CRAFTING.getKey(), new ItemStackBuilder(Items.DARK_OAK_PLANKS).setCount(4).build(),
                List.of(AmountIngredient.of(1, Items.DARK_OAK_LOG, Items.DARK_OAK_WOOD, Items.STRIPPED_DARK_OAK_LOG, Items.STRIPPED_DARK_OAK_WOOD)), 1, 0.5, 0.3, 50, 10)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_craft_dark_oak_planks"));
        // Mangrove follows the same four-form list and numbers.
        new BasicCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.CRAFTING.getKey(), new ItemStackBuilder(Items.MANGROVE_PLANKS).setCount(4).build(),
                List.of(AmountIngredient.of(1, Items.MANGROVE_LOG, Items.MANGROVE_WOOD, Items.STRIPPED_MANGROVE_LOG, Items.STRIPPED_MANGROVE_WOOD)), 1, 0.5, 0.3, 50, 10)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_craft_mangrove_planks"));
        // Cherry follows the same four-form list and numbers.
        new BasicCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.CRAFTING.getKey(), new ItemStackBuilder(Items.CHERRY_PLANKS).setCount(4).build(),
                List.of(AmountIngredient.of(1, Items.CHERRY_LOG, Items.CHERRY_WOOD, Items.STRIPPED_CHERRY_LOG, Items.STRIPPED_CHERRY_WOOD)), 1, 0.5, 0.3, 50, 10)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_craft_cherry_planks"));
        // Tool crafting swaps the last two numbers to 25, 1, which every tool entry here shares.
        // Cobblestone comes from the common COBBLESTONES tag. The amounts are 3 plus 2 sticks for
        // the pickaxe and axe, 2 plus 2 for the hoe, and 2 plus 1 for the sword.
        new BasicCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.CRAFTING.getKey(), new ItemStackBuilder(Items.STONE_PICKAXE).build(),
                List.of(AmountIngredient.of(3, Tags.Items.COBBLESTONES), AmountIngredient.of(2, Items.STICK)), 1, 0.5, 0.3, 25, 1)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_craft_stone_pickaxe"));
        // Axe: 3 cobblestone and 2 sticks, the same amounts as the pickaxe.
        new BasicCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.CRAFTING.getKey(), new ItemStackBuilder(Items.STONE_AXE).build(),
                List.of(AmountIngredient.of(3, Tags.Items.COBBLESTONES), AmountIngredient.of(2, Items.STICK)), 1, 0.5, 0.3, 25, 1)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_craft_stone_axe"));
        // Hoe: 2 cobblestone and 2 sticks.
        new BasicCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.CRAFTING.getKey(), new ItemStackBuilder(Items.STONE_HOE).build(),
                List.of(AmountIngredient.of(2, Tags.Items.COBBLESTONES), AmountIngredient.of(2, Items.STICK)), 1, 0.5, 0.3, 25, 1)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_craft_stone_hoe"));
        // Sword: 2 cobblestone and 1 stick.
        new BasicCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.CRAFTING.getKey(), new ItemStackBuilder(Items.STONE_SWORD).build(),
                List.of(AmountIngredient.of(2, Tags.Items.COBBLESTONES), AmountIngredient.of(1, Items.STICK)), 1, 0.5, 0.3, 25, 1)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_craft_stone_sword"));
        // Iron tools take 1 item from the common iron-ingot tag each, whatever the tool. Pickaxe,
        // axe and hoe add 2 sticks, and the sword adds 1.
        new BasicCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.CRAFTING.getKey(), new ItemStackBuilder(Items.IRON_PICKAXE).build(),
                List.of(AmountIngredient.of(1, Tags.Items.INGOTS_IRON), AmountIngredient.of(2, Items.STICK)), 1, 0.5, 0.3, 25, 1)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_craft_iron_pickaxe"));
        // Axe: 1 iron ingot and 2 sticks.
        new BasicCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.CRAFTING.getKey(), new ItemStackBuilder(Items.IRON_AXE).build(),
                List.of(AmountIngredient.of(1, Tags.Items.INGOTS_IRON), AmountIngredient.of(2, Items.STICK)), 1, 0.5, 0.3, 25, 1)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_craft_iron_axe"));
        // Hoe: 1 iron ingot and 2 sticks.
        new BasicCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.CRAFTING.getKey(), new ItemStackBuilder(Items.IRON_HOE).build(),
                List.of(AmountIngredient.of(1, Tags.Items.INGOTS_IRON), AmountIngredient.of(2, Items.STICK)), 1, 0.5, 0.3, 25, 1)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_craft_iron_hoe"));
        // Sword: 1 iron ingot and 1 stick.
        new BasicCraftingBuilder(ModProfessions.BLACKSMITH.get(), ModPOI.CRAFTING.getKey(), new ItemStackBuilder(Items.IRON_SWORD).build(),
                List.of(AmountIngredient.of(1, Tags.Items.INGOTS_IRON), AmountIngredient.of(1, Items.STICK)), 1, 0.5, 0.3, 25, 1)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "smith_craft_iron_sword"));

        // Tree replanting, one entry per log type. Each pairs a single-item log ingredient with a
        // sapling stack and uses the same numbers: 0, 0.02, 0.01 before the pair and 0.2, 0.5
        // after it.
        new ReplantTreeRecipeBuilder(0, 0.02, 0.01, Ingredient.of(Items.OAK_LOG), new ItemStack(Items.OAK_SAPLING), 0.2, 0.5)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "replant_oak"));
        // Birch log paired with a birch sapling.
        new ReplantTreeRecipeBuilder(0, 0.02, 0.01, Ingredient.of(Items.BIRCH_LOG), new ItemStack(Items.BIRCH_SAPLING), 0.2, 0.5)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "replant_birch"));
        // Cherry log paired with a cherry sapling.
        new ReplantTreeRecipeBuilder(0, 0.02, 0.01, Ingredient.of(Items.CHERRY_LOG), new ItemStack(Items.CHERRY_SAPLING), 0.2, 0.5)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "replant_cherry"));
        // Acacia log paired with an acacia sapling.
        new ReplantTreeRecipeBuilder(0, 0.02, 0.01, Ingredient.of(Items.ACACIA_LOG), new ItemStack(Items.ACACIA_SAPLING), 0.2, 0.5)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "replant_acacia"));
        // Jungle log paired with a jungle sapling.
        new ReplantTreeRecipeBuilder(0, 0.02, 0.01, Ingredient.of(Items.JUNGLE_LOG), new ItemStack(Items.JUNGLE_SAPLING), 0.2, 0.5)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "replant_jungle"));
        // Mangrove pairs with MANGROVE_PROPAGULE, because vanilla gives mangroves a propagule item
        // where other trees have a sapling.
        new ReplantTreeRecipeBuilder(0, 0.02, 0.01, Ingredient.of(Items.MANGROVE_LOG), new ItemStack(Items.MANGROVE_PROPAGULE), 0.2, 0.5)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "replant_mangrove"));
        // Spruce log paired with a spruce sapling.
        new ReplantTreeRecipeBuilder(0, 0.02, 0.01, Ingredient.of(Items.SPRUCE_LOG), new ItemStack(Items.SPRUCE_SAPLING), 0.2, 0.5)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "replant_spruce"));

        // Butcher entries match one animal each through EntityTypePredicate.of, which checks for
        // exactly that entity type. All five share 0, 0.2, 0.1. The same five animals reappear
        // under the rancher catch and breed builders with different id prefixes.
        new ButcherRecipeBuilder(0, 0.2, 0.1, EntityTypePredicate.of(EntityType.SHEEP))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "butcher_sheep"));
        // Cow, with the same numbers as sheep.
        new ButcherRecipeBuilder(0, 0.2, 0.1, EntityTypePredicate.of(EntityType.COW))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "butcher_cow"));
        // Goat, with the same numbers.
        new ButcherRecipeBuilder(0, 0.2, 0.1, EntityTypePredicate.of(EntityType.GOAT))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "butcher_goat"));
        // Pig, with the same numbers.
        new ButcherRecipeBuilder(0, 0.2, 0.1, EntityTypePredicate.of(EntityType.PIG))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "butcher_pig"));
        // Chicken, with the same numbers.
        new ButcherRecipeBuilder(0, 0.2, 0.1, EntityTypePredicate.of(EntityType.CHICKEN))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "butcher_chicken"));

        // Mine-refill entries give a block stack and four numbers. The first number is 0 for
        // stone, its variants, coal and copper, then rises 5, 10, 12, 15, 20, 25 from iron to
        // emerald. Over that same run the last number falls from 13 to 1. Stone's last value is
        // 65, against 15 for each stone variant.
        new RefillMineRecipeBuilder(new ItemStack(Items.STONE), 0, 0.1, 0.3, 65)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "druid_fill_stone"));
        // Granite takes the same first three numbers as stone, with 15 as the last.
        new RefillMineRecipeBuilder(new ItemStack(Items.GRANITE), 0, 0.1, 0.3, 15)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "druid_fill_granite"));
        // Diorite matches granite's numbers.
        new RefillMineRecipeBuilder(new ItemStack(Items.DIORITE), 0, 0.1, 0.3, 15)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "druid_fill_diorite"));
        // Andesite matches granite's numbers.
        new RefillMineRecipeBuilder(new ItemStack(Items.ANDESITE), 0, 0.1, 0.3, 15)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "druid_fill_andesite"));
        // Coal keeps the leading 0 but raises the next two to 0.3 and 0.4, with a last value of
        // 20.
        new RefillMineRecipeBuilder(new ItemStack(Items.COAL_ORE), 0, 0.3, 0.4, 20)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "druid_fill_coal"));

        // Copper raises both middle values to 0.5; its last value is 10.
        new RefillMineRecipeBuilder(new ItemStack(Items.COPPER_ORE), 0, 0.5, 0.5, 10)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "druid_fill_copper"));
        // Iron is the first entry with a nonzero leading number, 5, and 0.8 in second place.
        new RefillMineRecipeBuilder(new ItemStack(Items.IRON_ORE), 5, 0.8, 0.3, 13)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "druid_fill_iron"));
        // Gold: 10, 0.9, 0.3, 6.
        new RefillMineRecipeBuilder(new ItemStack(Items.GOLD_ORE), 10, 0.9, 0.3, 6)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "druid_fill_gold"));
        // Lapis: 12, 1.0, 0.3, 4.
        new RefillMineRecipeBuilder(new ItemStack(Items.LAPIS_ORE), 12, 1.0, 0.3, 4)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "druid_fill_lapis"));
        // Redstone: 15, 1.0, 0.3, 6.
        new RefillMineRecipeBuilder(new ItemStack(Items.REDSTONE_ORE), 15, 1.0, 0.3, 6)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "druid_fill_redstone"));
        // Diamond: 20, 2.0, 0.3, 2.
        new RefillMineRecipeBuilder(new ItemStack(Items.DIAMOND_ORE), 20, 2.0, 0.3, 2)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "druid_fill_diamond"));
        // Emerald holds the largest first and second numbers in the group (25 and 3.0) and the
        // smallest last one (1).
        new RefillMineRecipeBuilder(new ItemStack(Items.EMERALD_ORE), 25, 3.0, 0.3, 1)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "druid_fill_emerald"));

        // Farmer tilling accepts plain dirt only, as a single-item ingredient.
        new FarmerTiltRecipeBuilder(0, 0.4, 0.3, Ingredient.of(Items.DIRT)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "farmer_tilt_dirt"));
        // Harvest-and-replant entries are keyed by the item that plants the crop. Wheat and
        // beetroot use their seeds, while carrot and potato use the crop item itself, since
        // vanilla plants those directly. All four share 0, 0.2, 0.3 and 0.2, 0.5.
        new FarmerHarvestReplantRecipeBuilder(0, 0.2, 0.3, Ingredient.of(Items.WHEAT_SEEDS), 0.2, 0.5).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "farmer_wheat"));
        // Carrot is keyed by the carrot item itself.
        new FarmerHarvestReplantRecipeBuilder(0, 0.2, 0.3, Ingredient.of(Items.CARROT), 0.2, 0.5).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "farmer_carrot"));
        // Potato is keyed by the potato item itself.
        new FarmerHarvestReplantRecipeBuilder(0, 0.2, 0.3, Ingredient.of(Items.POTATO), 0.2, 0.5).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "farmer_potato"));
        // Beetroot is keyed by its seeds.
        new FarmerHarvestReplantRecipeBuilder(0, 0.2, 0.3, Ingredient.of(Items.BEETROOT_SEEDS), 0.2, 0.5).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "farmer_beetroot"));

        // Rancher catching covers the same five animals and numbers as the butcher entries. The
        // rancher_catch_ prefix keeps the ids apart from butcher_.
        new RancherCatchRecipeBuilder(0, 0.2, 0.1, EntityTypePredicate.of(EntityType.SHEEP)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "rancher_catch_sheep"));
        // Cow, with the same numbers as sheep.
        new RancherCatchRecipeBuilder(0, 0.2, 0.1, EntityTypePredicate.of(EntityType.COW)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "rancher_catch_cow"));
        // Goat, with the same numbers.
        new RancherCatchRecipeBuilder(0, 0.2, 0.1, EntityTypePredicate.of(EntityType.GOAT)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "rancher_catch_goat"));
        // Pig, with the same numbers.
        new RancherCatchRecipeBuilder(0, 0.2, 0.1, EntityTypePredicate.of(EntityType.PIG)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "rancher_catch_pig"));
        // Chicken, with the same numbers.
        new RancherCatchRecipeBuilder(0, 0.2, 0.1, EntityTypePredicate.of(EntityType.CHICKEN)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "rancher_catch_chicken"));

        // Breeding pairs each animal predicate with that animal's vanilla food tag, so any item in
        // SHEEP_FOOD matches for sheep, and so on down the list.
        new RancherBreedRecipeBuilder(0, 0.2, 0.1, EntityTypePredicate.of(EntityType.SHEEP), Ingredient.of(ItemTags.SHEEP_FOOD)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "rancher_breed_sheep"));
        // Cow uses the COW_FOOD tag.
        new RancherBreedRecipeBuilder(0, 0.2, 0.1, EntityTypePredicate.of(EntityType.COW), Ingredient.of(ItemTags.COW_FOOD)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "rancher_breed_cow"));
        // Goat uses the GOAT_FOOD tag.
        new RancherBreedRecipeBuilder(0, 0.2, 0.1, EntityTypePredicate.of(EntityType.GOAT), Ingredient.of(ItemTags.GOAT_FOOD)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "rancher_breed_goat"));
        // Pig uses the PIG_FOOD tag.
        new RancherBreedRecipeBuilder(0, 0.2, 0.1, EntityTypePredicate.of(EntityType.PIG), Ingredient.of(ItemTags.PIG_FOOD)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "rancher_breed_pig"));
        // Chicken uses the CHICKEN_FOOD tag.
        new RancherBreedRecipeBuilder(0, 0.2, 0.1, EntityTypePredicate.of(EntityType.CHICKEN), Ingredient.of(ItemTags.CHICKEN_FOOD)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "rancher_breed_chicken"));

        // Bone-mealing targets: any item in the vanilla SAPLINGS tag, then the same four crop
        // items the farmer entries use. All share 0, 0.5, 0.2.
        new BoneMealingRecipeBuilder(0, 0.5, 0.2, Ingredient.of(ItemTags.SAPLINGS)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "druid_bone_meal_saplings"));
        // Wheat is matched by its seeds.
        new BoneMealingRecipeBuilder(0, 0.5, 0.2, Ingredient.of(Items.WHEAT_SEEDS)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "druid_bone_meal_wheat"));
        // Carrot is matched by the carrot item.
        new BoneMealingRecipeBuilder(0, 0.5, 0.2, Ingredient.of(Items.CARROT)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "druid_bone_meal_carrot"));
        // Potato is matched by the potato item.
        new BoneMealingRecipeBuilder(0, 0.5, 0.2, Ingredient.of(Items.POTATO)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "druid_bone_meal_potato"));
        // Beetroot is matched by its seeds.
        new BoneMealingRecipeBuilder(0, 0.5, 0.2, Ingredient.of(Items.BEETROOT_SEEDS)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "druid_bone_meal_beetroot"));

        // Ore mining uses the vanilla ore item tags, which hold both the stone and deepslate forms
        // of each ore. Every ore entry shares 0, 0.3, 0.5.
        new MineOreRecipeBuilder(0, 0.3, 0.5, Ingredient.of(ItemTags.COAL_ORES)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "miner_ore_coal"));
        // Iron ores, with the same numbers.
        new MineOreRecipeBuilder(0, 0.3, 0.5, Ingredient.of(ItemTags.IRON_ORES)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "miner_ore_iron"));
        // Diamond ores, with the same numbers.
        new MineOreRecipeBuilder(0, 0.3, 0.5, Ingredient.of(ItemTags.DIAMOND_ORES)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "miner_ore_diamond"));
        // Gold ores, with the same numbers.
        new MineOreRecipeBuilder(0, 0.3, 0.5, Ingredient.of(ItemTags.GOLD_ORES)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "miner_ore_gold"));
        // Copper ores, with the same numbers.
        new MineOreRecipeBuilder(0, 0.3, 0.5, Ingredient.of(ItemTags.COPPER_ORES)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "miner_ore_copper"));
        // Redstone ores, with the same numbers.
        new MineOreRecipeBuilder(0, 0.3, 0.5, Ingredient.of(ItemTags.REDSTONE_ORES)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "miner_ore_redstone"));
        // Emerald ores, with the same numbers.
        new MineOreRecipeBuilder(0, 0.3, 0.5, Ingredient.of(ItemTags.EMERALD_ORES)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "miner_ore_emerald"));
        // Lapis ores, with the same numbers.
        new MineOreRecipeBuilder(0, 0.3, 0.5, Ingredient.of(ItemTags.LAPIS_ORES)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "miner_ore_lapis"));

        // Guard kill entries keep the middle 0.1 fixed while the first and last numbers rise
        // together by mob: zombie 3 and 6, skeleton 3 and 7, spider 5 and 10, creeper 10 and 40.
        new GuardKillEntityRecipeBuilder(3, 0.1, 6, EntityTypePredicate.of(EntityType.ZOMBIE)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "guard_zombie"));
        // Skeleton: 3, 0.1, 7.
        new GuardKillEntityRecipeBuilder(3, 0.1, 7, EntityTypePredicate.of(EntityType.SKELETON)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "guard_skeleton"));
        // Spider: 5, 0.1, 10.
        new GuardKillEntityRecipeBuilder(5, 0.1, 10, EntityTypePredicate.of(EntityType.SPIDER)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "guard_spider"));
        // Creeper has the largest values: 10, 0.1, 40.
        new GuardKillEntityRecipeBuilder(10, 0.1, 40, EntityTypePredicate.of(EntityType.CREEPER)).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "guard_creeper"));

        // Merchant trades use the vanilla MerchantOffer constructor with cost, result, max uses,
        // xp and price multiplier. Here the buyer pays 20 marked oak logs, receives 5 emeralds,
        // and can trade 5 times for 0 xp. With a 0.0f multiplier the demand term of the vanilla
        // price formula is always 0, e.g. floor(20 × 3 demand × 0.0) = 0 extra logs. The
        // profession key comes from ProfessionRegistry; orElseThrow aborts generation if LUMBER is
        // not in that registry. The trailing number differs per log: 40 here, 30 for birch, 10 for
        // acacia, cherry and mangrove, 20 for spruce, 8 for jungle and 5 for dark oak.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.OAK_LOG, 20)), new ItemStack(Items.EMERALD, 5), 5, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.LUMBER.get()).orElseThrow(), 40)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_lumber_oak_log"));
        // Birch: 20 logs for 5 emeralds, 5 uses, trailing 30.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.BIRCH_LOG, 20)), new ItemStack(Items.EMERALD, 5), 5, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.LUMBER.get()).orElseThrow(), 30)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_lumber_birch_log"));
        // Acacia: the same trade with a trailing 10.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.ACACIA_LOG, 20)), new ItemStack(Items.EMERALD, 5), 5, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.LUMBER.get()).orElseThrow(), 10)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_lumber_acacia_log"));
        // Spruce: the same trade with a trailing 20.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.SPRUCE_LOG, 20)), new ItemStack(Items.EMERALD, 5), 5, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.LUMBER.get()).orElseThrow(), 20)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_lumber_spruce_log"));
        // Dark oak has the smallest trailing number of the log trades, 5.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.DARK_OAK_LOG, 20)), new ItemStack(Items.EMERALD, 5), 5, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.LUMBER.get()).orElseThrow(), 5)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_lumber_dark_oak_log"));
        // Cherry: the same trade with a trailing 10.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.CHERRY_LOG, 20)), new ItemStack(Items.EMERALD, 5), 5, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.LUMBER.get()).orElseThrow(), 10)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_lumber_cherry_log"));
        // Jungle: the same trade with a trailing 8.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.JUNGLE_LOG, 20)), new ItemStack(Items.EMERALD, 5), 5, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.LUMBER.get()).orElseThrow(), 8)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_lumber_jungle_log"));
        // Mangrove: the same trade with a trailing 10.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.MANGROVE_LOG, 20)), new ItemStack(Items.EMERALD, 5), 5, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.LUMBER.get()).orElseThrow(), 10)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_lumber_mangrove_log"));

        // Farmer trades use the same constructor: 15 wheat for 6 emeralds, up to 5 times. The
        // profession key resolves through FARMER.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.WHEAT, 15)), new ItemStack(Items.EMERALD, 6), 5, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.FARMER.get()).orElseThrow(), 15)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_farmer_wheat"));
        // Seeds sell in bulk but only twice: 2 uses × 64 seeds = 128 seeds for 8 emeralds before
        // the offer is used up.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.WHEAT_SEEDS, 64)), new ItemStack(Items.EMERALD, 4), 2, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.FARMER.get()).orElseThrow(), 20)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_farmer_wheat_seeds"));
        // Carrots: 10 for 6 emeralds, 5 uses, trailing 12.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.CARROT, 10)), new ItemStack(Items.EMERALD, 6), 5, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.FARMER.get()).orElseThrow(), 12)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_farmer_carrot"));
        // Potatoes: 15 for 6 emeralds, 5 uses, trailing 13.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.POTATO, 15)), new ItemStack(Items.EMERALD, 6), 5, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.FARMER.get()).orElseThrow(), 13)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_farmer_potato"));
        // Beetroot: 15 for 6 emeralds, 5 uses, trailing 15.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.BEETROOT, 15)), new ItemStack(Items.EMERALD, 6), 5, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.FARMER.get()).orElseThrow(), 15)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_farmer_beetroot"));
        // Beetroot seeds: 32 for 6 emeralds, limited to 2 uses.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.BEETROOT_SEEDS, 32)), new ItemStack(Items.EMERALD, 6), 2, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.FARMER.get()).orElseThrow(), 6)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_farmer_beetroot_seeds"));

        // Chef trades: 5 bread pays 12 emeralds over 3 uses. Each cooked meat or fish below costs
        // 5 items and allows a single use, and every chef trade keeps a trailing 8.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.BREAD, 5)), new ItemStack(Items.EMERALD, 12), 3, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.CHEF.get()).orElseThrow(), 8)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_chef_bread"));
        // Cooked beef pays the most of the chef trades: 18 emeralds for 5.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.COOKED_BEEF, 5)), new ItemStack(Items.EMERALD, 18), 1, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.CHEF.get()).orElseThrow(), 8)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_chef_beef"));
        // Cooked chicken: 5 for 12 emeralds, 1 use.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.COOKED_CHICKEN, 5)), new ItemStack(Items.EMERALD, 12), 1, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.CHEF.get()).orElseThrow(), 8)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_chef_chicken"));
        // Cooked mutton: 5 for 12 emeralds, 1 use.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.COOKED_MUTTON, 5)), new ItemStack(Items.EMERALD, 12), 1, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.CHEF.get()).orElseThrow(), 8)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_chef_mutton"));
        // Cooked porkchop: 5 for 12 emeralds, 1 use.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.COOKED_PORKCHOP, 5)), new ItemStack(Items.EMERALD, 12), 1, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.CHEF.get()).orElseThrow(), 8)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_chef_pork"));
        // Cooked rabbit: 5 for 12 emeralds, 1 use.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.COOKED_RABBIT, 5)), new ItemStack(Items.EMERALD, 12), 1, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.CHEF.get()).orElseThrow(), 8)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_chef_rabbit"));
        // Cooked cod: 5 for 12 emeralds, 1 use.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.COOKED_COD, 5)), new ItemStack(Items.EMERALD, 12), 1, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.CHEF.get()).orElseThrow(), 8)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_chef_cod"));
        // Cooked salmon: 5 for 12 emeralds, 1 use.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.COOKED_SALMON, 5)), new ItemStack(Items.EMERALD, 12), 1, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.CHEF.get()).orElseThrow(), 8)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_chef_salmon"));
        // Baked potatoes pay less: 15 for 5 emeralds over 3 uses.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.BAKED_POTATO, 15)), new ItemStack(Items.EMERALD, 5), 3, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.CHEF.get()).orElseThrow(), 8)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_chef_potato"));

        // Blacksmith tool trades build the cost from a one-item stack, so the buyer pays a single
        // pickaxe that must carry the villager marker component. Each tool gives 6 emeralds with 2
        // uses.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.IRON_PICKAXE)), new ItemStack(Items.EMERALD, 6), 2, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.BLACKSMITH.get()).orElseThrow(), 8)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_smith_iron_pickaxe"));
        // Iron axe: one marked axe for 6 emeralds, 2 uses.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.IRON_AXE)), new ItemStack(Items.EMERALD, 6), 2, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.BLACKSMITH.get()).orElseThrow(), 8)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_smith_iron_axe"));
        // Iron hoe: one marked hoe for 6 emeralds, 2 uses.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.IRON_HOE)), new ItemStack(Items.EMERALD, 6), 2, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.BLACKSMITH.get()).orElseThrow(), 8)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_smith_iron_hoe"));
        // Iron sword: one marked sword for 6 emeralds, 2 uses.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.IRON_SWORD)), new ItemStack(Items.EMERALD, 6), 2, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.BLACKSMITH.get()).orElseThrow(), 8)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_smith_iron_sword"));
        // Ingot trades all pay 6 emeralds with 5 uses and a trailing 10. The cost differs by
        // metal: 7 iron here, 4 gold and 12 copper below.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.IRON_INGOT, 7)), new ItemStack(Items.EMERALD, 6), 5, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.BLACKSMITH.get()).orElseThrow(), 10)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_smith_iron_ingot"));
        // Gold: 4 ingots for 6 emeralds.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.GOLD_INGOT, 4)), new ItemStack(Items.EMERALD, 6), 5, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.BLACKSMITH.get()).orElseThrow(), 10)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_smith_gold_ingot"));
        // Copper: 12 ingots for 6 emeralds.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.COPPER_INGOT, 12)), new ItemStack(Items.EMERALD, 6), 5, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.BLACKSMITH.get()).orElseThrow(), 10)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_smith_copper_ingot"));

        // Miner trades: one diamond pays 10 emeralds, the best emerald-per-item rate in the file,
        // with 5 uses.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.DIAMOND, 1)), new ItemStack(Items.EMERALD, 10), 5, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.MINER.get()).orElseThrow(), 8)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_miner_diamond"));
        // Redstone: 16 dust for 7 emeralds, 5 uses.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.REDSTONE, 16)), new ItemStack(Items.EMERALD, 7), 5, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.MINER.get()).orElseThrow(), 8)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_miner_redstone"));
        // Lapis: 16 for 5 emeralds, 5 uses.
        new MerchantRecipeBuilder(new MerchantOffer(getVillagerItemCose(new ItemStack(Items.LAPIS_LAZULI, 16)), new ItemStack(Items.EMERALD, 5), 5, 0, 0.0f),
                ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(ModProfessions.MINER.get()).orElseThrow(), 8)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "merchant_miner_lapis"));

        // Cleric healing for players, matched by exact entity type. The builder receives 0, 5, 10
        // before the predicate and 2, 10 after it.
        new ClericHealRecipeBuilder(0, 5, 10, EntityTypePredicate.of(EntityType.PLAYER), 2, 10).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "cleric_heal_player"));
        // Village mobs are matched through the ModTags entity-type tag via
        // EntityTypePredicate.of(TagKey), so any type in that tag qualifies.
        new ClericHealRecipeBuilder(0, 10, 8, EntityTypePredicate.of(ModTags.Village_Mobs), 3, 5).save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "cleric_heal_village_mob"));
        // Guards are matched by a direct HolderSet of the two registered guard types, each wrapped
        // as a holder from the entity-type registry. This entry has a nonzero first number, 2, and
        // a final 0.
        new ClericHealRecipeBuilder(2, 15, 6, new EntityTypePredicate(HolderSet.direct(BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(ModEntities.SwordGuard.get()), BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(ModEntities.ArcherGuard.get()))), 2, 0)
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("villager_industries", "cleric_heal_guard"));
    }

    /**
     * Turns a stack into a trade cost that uses the stack's item holder and count. A
     * DataComponentPredicate requires VILLAGER_ITEMS_COMPONENT to be present with the value
     * Unit.INSTANCE. Vanilla ItemCost checks the item and that predicate, so an ordinary stack
     * lacking the marker does not satisfy the trade even if item and count match. For example, new
     * ItemStack(Items.OAK_LOG, 20) becomes a cost of 20 marked oak logs.
     */
    private ItemCost getVillagerItemCose(ItemStack output) {
        // The predicate is built fresh on each call, so every offer gets its own
        // DataComponentPredicate with the single expected component.
        return new ItemCost(output.getItemHolder(), output.getCount(),
                DataComponentPredicate.builder().expect(ModDataComponents.VILLAGER_ITEMS_COMPONENT.get(), Unit.INSTANCE)
                        .build());
    }
}
