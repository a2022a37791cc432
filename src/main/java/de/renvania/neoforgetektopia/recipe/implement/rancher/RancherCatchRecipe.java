/*
 * Describes a rancher catching task that matches on the input entity's type and the villager's
 * level. Its result is a single stick: assemble and getResultItem each return a default stick
 * stack. No ingredients are listed, and matches never looks at the inventory.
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
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class RancherCatchRecipe extends VillageMobRecipe {

    private final EntityTypePredicate predicate;

    public RancherCatchRecipe(int neededLevel, double xpReward, double foodCost, EntityTypePredicate predicate){
        super(neededLevel, xpReward, foodCost);
        this.predicate = predicate;
    }
    @Override
    protected List<Ingredient> getInputIngredient() {
        return List.of();
    }

    public EntityTypePredicate getPredicate(){
        return this.predicate;
    }
    /**
     * The predicate is tested first, and the level comparison runs only for a matching type; both
     * must pass.
     */
    @Override
    public boolean matches(VillagerInput villagerInput, @NotNull Level level) {
        return predicate.matches(villagerInput.entity().getType()) && villagerInput.level() >= this.neededLevel;
    }

    /**
     * getDefaultInstance builds a new one-stick stack on each call, so a caller can change the
     * returned stack without affecting later results.
     */
    @Override
    public ItemStack assemble(VillagerInput villagerInput, HolderLookup.Provider provider) {
        return Items.STICK.getDefaultInstance();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return false;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider provider) {
        return Items.STICK.getDefaultInstance();
    }

    /**
     * The generic parameter is narrowed to this class, so the serializer and type entries must be
     * registered for RancherCatchRecipe.
     */
    @Override
    public RecipeSerializer<RancherCatchRecipe> getSerializer() {
        return ModRecipeSerializer.RANCHER_CATCH.get();
    }

    @Override
    public RecipeType<RancherCatchRecipe> getType() {
        return ModRecipeTypes.RANCHER_CATCH.get();
    }
}
