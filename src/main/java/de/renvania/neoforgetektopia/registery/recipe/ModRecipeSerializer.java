/*
 * Declares one recipe serializer for each custom recipe kind in the villager_industries namespace.
 * The kinds run from generic basic and workplace crafting and merchant trades to jobs for miners,
 * clerics, farmers, ranchers, druids, lumber workers, butchers and guards. Each constant is a
 * deferred supplier, and its serializer constructor runs only when the serializer registry is
 * filled, after register has hooked the deferred register onto the mod event bus. Every registry
 * path here also appears as a recipe type path in ModRecipeTypes, so each serializer and its
 * recipe type share the same namespace and path.
 */
package de.renvania.neoforgetektopia.registery.recipe;

import de.renvania.neoforgetektopia.recipe.MerchantRecipe;
import de.renvania.neoforgetektopia.recipe.generic.BasicCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.generic.BasicCraftingSerializer;
import de.renvania.neoforgetektopia.recipe.generic.WorkplaceCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.generic.WorkplaceCraftingSerializer;
import de.renvania.neoforgetektopia.recipe.implement.butcher.ButcherRecipe;
import de.renvania.neoforgetektopia.recipe.implement.cleric.ClericHealingRecipe;
import de.renvania.neoforgetektopia.recipe.implement.druid.BoneMealingRecipe;
import de.renvania.neoforgetektopia.recipe.implement.druid.RefillMineRecipe;
import de.renvania.neoforgetektopia.recipe.implement.farmer.FarmerHarvestReplantRecipe;
import de.renvania.neoforgetektopia.recipe.implement.farmer.FarmerTiltRecipe;
import de.renvania.neoforgetektopia.recipe.implement.guard.GuardKillEntityRecipe;
import de.renvania.neoforgetektopia.recipe.implement.lumber.ReplantTreeRecipe;
import de.renvania.neoforgetektopia.recipe.implement.miner.BuildMineRecipe;
import de.renvania.neoforgetektopia.recipe.implement.miner.ExtendMineRecipe;
import de.renvania.neoforgetektopia.recipe.implement.miner.MineOreRecipe;
import de.renvania.neoforgetektopia.recipe.implement.rancher.RancherBreedRecipe;
import de.renvania.neoforgetektopia.recipe.implement.rancher.RancherCatchRecipe;
import de.renvania.neoforgetektopia.recipe.serializer.butcher.ButcherSerializer;
import de.renvania.neoforgetektopia.recipe.serializer.druid.BoneMealingRecipeSerializer;
import de.renvania.neoforgetektopia.recipe.serializer.druid.RefillMineSerializer;
import de.renvania.neoforgetektopia.recipe.serializer.farmer.FarmerHarvestReplantRecipeSerializer;
import de.renvania.neoforgetektopia.recipe.serializer.farmer.FarmerTiltRecipeSerializer;
import de.renvania.neoforgetektopia.recipe.serializer.guard.GuardKillEntityRecipeSerializer;
import de.renvania.neoforgetektopia.recipe.serializer.lumber.ReplantTreeSerializer;
import de.renvania.neoforgetektopia.recipe.serializer.merchant.MerchantRecipeSerializer;
import de.renvania.neoforgetektopia.recipe.serializer.miner.BuildMineSerializer;
import de.renvania.neoforgetektopia.recipe.serializer.miner.ExtendMineSerializer;
import de.renvania.neoforgetektopia.recipe.serializer.miner.MineOreRecipeSerializer;
import de.renvania.neoforgetektopia.recipe.serializer.rancher.RancherBreedRecipeSerializer;
import de.renvania.neoforgetektopia.recipe.serializer.rancher.RancherCatchRecipeSerializer;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModRecipeSerializer {

	/**
	 * Keyed to the vanilla recipe serializer registry, so the type field in a recipe data file
	 * resolves against the paths registered here. Renaming a path breaks every data file that
	 * names it.
	 */
	public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER,
			"villager_industries");

	/**
	 * Each entry passes a no-argument constructor reference, so one serializer instance is built
	 * when the registry event runs, not when this class loads.
	 */
	public static final Supplier<RecipeSerializer<BasicCraftingRecipe>> BASIC_CRAFTING = RECIPE_SERIALIZERS.register("basic_craft",
			BasicCraftingSerializer::new);

	public static final Supplier<RecipeSerializer<WorkplaceCraftingRecipe>> WORKPLACE_CRAFTING = RECIPE_SERIALIZERS.register("workplace_craft",
			WorkplaceCraftingSerializer::new);

	public static final Supplier<RecipeSerializer<MerchantRecipe>> MERCHANT_RECIPE = RECIPE_SERIALIZERS.register("merchant",
			MerchantRecipeSerializer::new);

	public static final Supplier<RecipeSerializer<ExtendMineRecipe>> EXTEND_MINE = RECIPE_SERIALIZERS.register("extend_mine", ExtendMineSerializer::new);

	public static final Supplier<RecipeSerializer<BuildMineRecipe>> BUILD_MINE = RECIPE_SERIALIZERS.register("build_mine", BuildMineSerializer::new);

	/**
	 * Unlike the other serializers, the cleric serializer is a nested class of its recipe class,
	 * not a class in the serializer package.
	 */
	public static final Supplier<RecipeSerializer<ClericHealingRecipe>> CLERIC_HEAL = RECIPE_SERIALIZERS.register("cleric_heal",
			ClericHealingRecipe.ClericHealingRecipeSerializer::new);

	/**
	 * The field name differs from REPLANT_TREE_RECIPE in ModRecipeTypes, but the registry path
	 * lumber_sapling matches the type registered there.
	 */
	public static final Supplier<RecipeSerializer<ReplantTreeRecipe>> LUMBER_SAP = RECIPE_SERIALIZERS.register("lumber_sapling", ReplantTreeSerializer::new);

	/**
	 * The path is butchering, not butcher_kill, so lookups by id must use the path string, not the
	 * field name.
	 */
	public static final Supplier<RecipeSerializer<ButcherRecipe>> BUTCHER_KILL = RECIPE_SERIALIZERS.register("butchering", ButcherSerializer::new);

	public static final Supplier<RecipeSerializer<RefillMineRecipe>> DRUID_REFILL = RECIPE_SERIALIZERS.register("druid_refill", RefillMineSerializer::new);

	public static final Supplier<RecipeSerializer<FarmerTiltRecipe>> FARMER_TILT = RECIPE_SERIALIZERS.register("farmer_tilt",
			FarmerTiltRecipeSerializer::new);

	public static final Supplier<RecipeSerializer<FarmerHarvestReplantRecipe>> FARMER_HARVEST_REPLANT = RECIPE_SERIALIZERS.register("farmer_harvest_replant",
			FarmerHarvestReplantRecipeSerializer::new);

	public static final Supplier<RecipeSerializer<RancherCatchRecipe>> RANCHER_CATCH = RECIPE_SERIALIZERS.register("rancher_catch", RancherCatchRecipeSerializer::new);

	public static final Supplier<RecipeSerializer<RancherBreedRecipe>> RANCHER_BREED = RECIPE_SERIALIZERS.register("rancher_breed",
			RancherBreedRecipeSerializer::new);

	public static final Supplier<RecipeSerializer<BoneMealingRecipe>> DRUID_BONE_MEAL = RECIPE_SERIALIZERS.register("druid_bone_meal",
			BoneMealingRecipeSerializer::new);

	public static final Supplier<RecipeSerializer<MineOreRecipe>> MINE_ORE = RECIPE_SERIALIZERS.register("mine_ore", MineOreRecipeSerializer::new);

	public static final Supplier<RecipeSerializer<GuardKillEntityRecipe>> GUARD_KILL = RECIPE_SERIALIZERS.register("guard_kill",
			GuardKillEntityRecipeSerializer::new);

	/**
	 * Call this once with the mod event bus during mod construction. Until the registry event has
	 * run, calling get on any supplier above fails because nothing is bound yet.
	 */
	public static void register(IEventBus eventBus) {
		RECIPE_SERIALIZERS.register(eventBus);
	}
}
