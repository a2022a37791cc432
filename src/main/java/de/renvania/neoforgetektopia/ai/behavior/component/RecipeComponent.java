/*
 * Chooses one recipe of a given type for a behavior: collectData appends every recipe of
 * recipeType known to the level's recipe manager, then commit sets a given recipe or
 * commitDefaults takes the first collected one, both clearing the list. checkValid tests the
 * chosen recipe against the input from VillagerInput.levelOf.
 */
package de.renvania.neoforgetektopia.ai.behavior.component;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

public class RecipeComponent<R extends VillageMobRecipe> implements VillagerBehaviorComponent {

    /**
     * A list rather than a set, so repeated collectData calls before a commit add the same recipes
     * again.
     */
    protected final List<R> RECIPE_DATA = new ArrayList<>();

    protected final RecipeType<R> recipeType;
    protected R recipe;

    public RecipeComponent(RecipeType<R> recipeType) {
        this.recipeType = recipeType;
    }

    public List<R> getRecipeData() {
        // Returns an unmodifiable copy so callers cannot change the collected list.
        return List.copyOf(RECIPE_DATA);
    }

    public R getRecipe() {
        return recipe;
    }

    @Override
    public boolean collectData(ServerLevel level, VillageMob villager) {
        // True whenever the recipe manager reports at least one recipe, because adding to a list
        // then always changes it.
        return RECIPE_DATA.addAll(level.getRecipeManager().getAllRecipesFor(recipeType).stream().map(RecipeHolder::value).toList());
    }

    public void commit(R recipe) {
        this.recipe = recipe;
        RECIPE_DATA.clear();
    }

    @Override
    public void commitDefaults(ServerLevel level, VillageMob villager) {
        if(RECIPE_DATA.isEmpty())
            return;
        recipe = RECIPE_DATA.getFirst();
        RECIPE_DATA.clear();
    }

    @Override
    public boolean checkValid(ServerLevel level, VillageMob villager) {
        return recipe.matches(VillagerInput.levelOf(villager), level);
    }
}
