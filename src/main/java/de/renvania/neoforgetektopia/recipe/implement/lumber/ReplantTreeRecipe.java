/*
 * Ties a lumber villager's inventory to a sapling it can replant. matches needs the villager level
 * to reach neededLevel and any inventory stack to pass the input ingredient; assemble then takes
 * one sapling out of that inventory and returns it. Separate replant xp and replant food values
 * sit beside the base reward and cost for callers to read.
 */
package de.renvania.neoforgetektopia.recipe.implement.lumber;

import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeSerializer;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class ReplantTreeRecipe extends VillageMobRecipe {
    private final ItemStack sapling;
    private final Ingredient input;

    private final double xpReplant;
    private final double foodReplant;
    /**
     * Placeholder with empty input and sapling: level 0, xpReward 0.5, foodCost 0.05, xpReplant
     * 0.5 and foodReplant 0.05.
     */
    public static final ReplantTreeRecipe DUMMY = new ReplantTreeRecipe(0,0.5,0.05, Ingredient.EMPTY, ItemStack.EMPTY, 0.5,0.05);

    public ReplantTreeRecipe(int neededLevel, double xpReward, double foodCost, Ingredient input, ItemStack sapling,double xpReplant, double foodReplant) {
        super(neededLevel, xpReward, foodCost);
        this.sapling = sapling;
        this.input = input;
        this.xpReplant = xpReplant;
        this.foodReplant = foodReplant;
    }

    public Ingredient getInputItem(){
        return input;
    }

    public ItemStack getResult() {
        return sapling;
    }

    /**
     * Both checks must hold, and && skips the inventory scan when the level is too low; one
     * passing stack anywhere in the inventory is enough.
     */
    @Override
    public boolean matches(VillagerInput villagerInput, @NotNull Level level) {
        return villagerInput.level() >= neededLevel && villagerInput.inventory().stream().anyMatch(input);
    }

    /**
     * Searches by the sapling's item, not by the input ingredient, so a match does not ensure a
     * stack is found; with none, the result is empty. Otherwise the result holds one item and the
     * inventory stack itself is shrunk by one, so two calls remove two saplings.
     */
    @Override
    public @NotNull ItemStack assemble(@NotNull VillagerInput villagerInput, HolderLookup.@NotNull Provider provider) {
        var sapling = villagerInput.inventory().stream().filter(itemStack -> itemStack.is(this.sapling.getItem())).findFirst().orElse(ItemStack.EMPTY);
        var result = sapling.copyWithCount(1);
        sapling.shrink(1);
        return result;
    }

    /**
     * Returns the stored sapling stack itself rather than a copy made here.
     */
    @Override
    public @NotNull ItemStack getResultItem(HolderLookup.@NotNull Provider provider) {
        return sapling;
    }

    @Override
    protected List<Ingredient> getInputIngredient() {
        return List.of(input);
    }

    @Override
    public @NotNull RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializer.LUMBER_SAP.get();
    }

    @Override
    public @NotNull RecipeType<?> getType() {
        return ModRecipeTypes.REPLANT_TREE_RECIPE.get();
    }

    public double getFoodReplant() {
        return foodReplant;
    }

    public double getXpReplant() {
        return xpReplant;
    }
}
