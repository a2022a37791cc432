/*
 * Serves recipe lists to village mobs from static caches filled on first use from the level's
 * recipe manager. A null field marks a cache as not loaded, and each public getter loads its own
 * list before filtering or mapping it. invalidateRecipeLists clears all four, so the next request
 * reloads from whichever level asks. Because the caches are static, every level shares the lists
 * loaded by the first caller.
 */
package de.renvania.neoforgetektopia.helper;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.recipe.MerchantRecipe;
import de.renvania.neoforgetektopia.recipe.implement.druid.BoneMealingRecipe;
import de.renvania.neoforgetektopia.recipe.implement.druid.RefillMineRecipe;
import de.renvania.neoforgetektopia.recipe.implement.miner.MineOreRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillageInput;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.random.WeightedEntry;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;

/***
 * The {@link RecipeHelper} helps with serving the bukkits of recipes to villager mobs
 */
public class RecipeHelper {

    private static List<RefillMineRecipe> refillMineRecipes = null;
    private static List<BoneMealingRecipe> boneMealingRecipes = null;
    private static List<MerchantRecipe> merchantRecipes = null;
    private static List<MineOreRecipe> oreRecipes = null;

    public static void invalidateRecipeLists() {
        refillMineRecipes = null;
        boneMealingRecipes = null;
        oreRecipes = null;
        merchantRecipes = null;
    }

    /**
     * Keeps only refill recipes whose matches accepts the villager's level input and weights each
     * by getWeight, so an empty match gives an empty weighted list.
     */
    public static WeightedRandomList<WeightedEntry.Wrapper<RefillMineRecipe>> generateWeightedMineRecipeList(ServerLevel level, VillageMob villager) {
        if (refillMineRecipes == null)
            generateWeightedMineRecipeList(level);
        ArrayList<WeightedEntry.Wrapper<RefillMineRecipe>> objects = new ArrayList<>();
        refillMineRecipes.stream().filter(refillMineRecipe -> refillMineRecipe.matches(VillagerInput.levelOf(villager), level)).forEach(refillMineRecipe -> {
            var wrap = WeightedEntry.wrap(refillMineRecipe, refillMineRecipe.getWeight());
            objects.add(wrap);
        });
        return WeightedRandomList.create(objects);
    }

    /**
     * Unlike the mine list, this returns the plain list of weighted wrappers, leaving the weighted
     * pick to the caller.
     */
    public static List<WeightedEntry.Wrapper<MerchantRecipe>> generateWeightedMerchantRecipeList(ServerLevel level, VillageInput input) {
        if (merchantRecipes == null)
            generateWeightedMerchantRecipeList(level);
        ArrayList<WeightedEntry.Wrapper<MerchantRecipe>> objects = new ArrayList<>();
        merchantRecipes.stream().filter(merchantRecipe -> merchantRecipe.matches(input, level)).forEach(merchantRecipe -> {
            objects.add(WeightedEntry.wrap(merchantRecipe, merchantRecipe.weight()));
        });
        return objects;
    }

    /**
     * Same name as the public method but different arity; this one only fills the cache.
     */
    private static void generateWeightedMerchantRecipeList(ServerLevel level) {
        List<MerchantRecipe> recipesFor = level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.MERCHANT_RECIPE.get()).stream().map(RecipeHolder::value).toList();
        merchantRecipes = new ArrayList<>(recipesFor);
    }

    private static void generateWeightedMineRecipeList(ServerLevel level) {
        List<RefillMineRecipe> recipesFor = level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.DRUID_REFILL.get()).stream().map(RecipeHolder::value).toList();
        refillMineRecipes = new ArrayList<>(recipesFor);
    }

    /**
     * Returns one input ingredient per bone-mealing recipe, in recipe order, so equal ingredients
     * from different recipes appear more than once.
     */
    public static List<Ingredient> getAllBoneMealIngredient(ServerLevel level) {
        if (boneMealingRecipes == null) {
            List<BoneMealingRecipe> recipesFor = level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.DRUID_BONE_MEAL.get()).stream().map(RecipeHolder::value).toList();
            boneMealingRecipes = new ArrayList<>(recipesFor);
        }
        return boneMealingRecipes.stream().map(BoneMealingRecipe::getInputItem).toList();
    }

    /**
     * Loads ore recipes lazily just like bone-mealing and returns one input ingredient per mining
     * recipe.
     */
    public static List<Ingredient> getAllOreIngredient(ServerLevel level) {
        if (oreRecipes == null) {
            List<MineOreRecipe> recipesFor = level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.MINE_ORE.get()).stream().map(RecipeHolder::value).toList();
            oreRecipes = new ArrayList<>(recipesFor);
        }
        return oreRecipes.stream().map(MineOreRecipe::getInputItem).toList();
    }
}
