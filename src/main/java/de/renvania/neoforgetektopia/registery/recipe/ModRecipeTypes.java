/*
 * Declares a recipe type for each custom recipe kind in the villager_industries namespace, using
 * the same sixteen paths as ModRecipeSerializer. Every constant goes through registerType, which
 * defers building a plain vanilla recipe type until the recipe type registry is filled. That
 * happens only after register has hooked the deferred register onto the mod event bus.
 */
package de.renvania.neoforgetektopia.registery.recipe;

import de.renvania.neoforgetektopia.recipe.MerchantRecipe;
import de.renvania.neoforgetektopia.recipe.generic.BasicCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.generic.WorkplaceCraftingRecipe;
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

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModRecipeTypes {
	/**
	 * Keyed to the vanilla recipe type registry. registerType also uses each entry's path as the
	 * id inside the created RecipeType, so the registry key and the type's own id share one path.
	 */
	public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, "villager_industries");

	public static final Supplier<RecipeType<BasicCraftingRecipe>> BASIC_CRAFTING = registerType("basic_craft");

	public static final Supplier<RecipeType<WorkplaceCraftingRecipe>> WORKPLACE_CRAFTING = registerType("workplace_craft");

	public static final Supplier<RecipeType<MerchantRecipe>> MERCHANT_RECIPE = registerType("merchant");

	public static final Supplier<RecipeType<ExtendMineRecipe>> EXTEND_MINE_RECIPE = registerType("extend_mine");

	public static final Supplier<RecipeType<BuildMineRecipe>> BUILD_MINE_RECIPE = registerType("build_mine");

	public static final Supplier<RecipeType<ClericHealingRecipe>> CLERIC_HEAL = registerType("cleric_heal");

	public static final Supplier<RecipeType<ReplantTreeRecipe>> REPLANT_TREE_RECIPE = registerType("lumber_sapling");

	public static final Supplier<RecipeType<ButcherRecipe>> BUTCHER_KILL = registerType("butchering");

	public static final Supplier<RecipeType<RefillMineRecipe>> DRUID_REFILL = registerType("druid_refill");

	public static final Supplier<RecipeType<FarmerTiltRecipe>> FARMER_TILT = registerType("farmer_tilt");

	public static final Supplier<RecipeType<FarmerHarvestReplantRecipe>> FARMER_HARVEST_REPLANT = registerType("farmer_harvest_replant");

	public static final Supplier<RecipeType<RancherCatchRecipe>> RANCHER_CATCH = registerType("rancher_catch");

	public static final Supplier<RecipeType<RancherBreedRecipe>> RANCHER_BREED = registerType("rancher_breed");

	public static final Supplier<RecipeType<BoneMealingRecipe>> DRUID_BONE_MEAL = registerType("druid_bone_meal");

	public static final Supplier<RecipeType<MineOreRecipe>> MINE_ORE = registerType("mine_ore");

	public static final Supplier<RecipeType<GuardKillEntityRecipe>> GUARD_KILL = registerType("guard_kill");

	/**
	 * R is never checked at runtime. It is inferred only from the declared type of the field that
	 * receives the result, so every type built here is identical apart from its id, whatever
	 * generic its field declares.
	 */
	private static <R extends Recipe<?>> Supplier<RecipeType<R>> registerType(String name) {
		return RECIPE_TYPES.register(name,
				new Supplier<>() {
					@Override
					public RecipeType<R> get() {
						// RecipeType.simple returns a type whose toString gives this id. The id
						// repeats the namespace literal used for RECIPE_TYPES together with the
						// same name, so both literals must change together to keep the key and the
						// id equal.
						return RecipeType.simple(ResourceLocation.fromNamespaceAndPath("villager_industries", name));
					}
				});
	}

	/**
	 * Call this once with the mod event bus during mod construction. Until the recipe type
	 * registry event has run, calling get on any field above fails.
	 */
	public static void register(IEventBus eventBus) {
		RECIPE_TYPES.register(eventBus);
	}
}
