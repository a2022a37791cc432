/*
 * Describes a rancher breeding task. It matches when the input entity's type passes the predicate
 * and the villager level reaches neededLevel. The food ingredient is held for callers through
 * getFood but is neither checked in matches nor returned by getInputIngredient. No item results:
 * assemble and getResultItem return an empty stack.
 */
package de.renvania.neoforgetektopia.recipe.implement.rancher;

import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeSerializer;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.List;

import net.minecraft.advancements.critereon.EntityTypePredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class RancherBreedRecipe extends VillageMobRecipe {
    private final EntityTypePredicate predicate;

    private final Ingredient food;
    public RancherBreedRecipe(int neededLevel, double xpReward, double foodCost, EntityTypePredicate predicate, Ingredient food){
        super(neededLevel,xpReward, foodCost);
        this.predicate = predicate;
        this.food = food;
    }

    /**
     * Empty list, so the base class sees no ingredients even though a food ingredient is stored.
     */
    @Override
    protected List<Ingredient> getInputIngredient() {
        return List.of();
    }

    public Ingredient getFood(){
        return food;
    }

    public EntityTypePredicate getPredicate(){
        return predicate;
    }
    /**
     * The type check runs first; for a non-matching entity the level is never compared.
     */
    @Override
    public boolean matches(VillagerInput villagerInput, @NotNull Level level) {
        return predicate.matches(villagerInput.entity().getType()) && villagerInput.level() >= this.neededLevel;
    }

    @Override
    public ItemStack assemble(VillagerInput villagerInput, HolderLookup.Provider provider) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return false;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider provider) {
        return ItemStack.EMPTY;
    }

    /**
     * The return type is narrowed to RancherBreedRecipe, so the registered serializer must be
     * typed for this class; getType below is narrowed the same way.
     */
    @Override
    public RecipeSerializer<RancherBreedRecipe> getSerializer() {
        return ModRecipeSerializer.RANCHER_BREED.get();
    }

    @Override
    public RecipeType<RancherBreedRecipe> getType() {
        return ModRecipeTypes.RANCHER_BREED.get();
    }
}
