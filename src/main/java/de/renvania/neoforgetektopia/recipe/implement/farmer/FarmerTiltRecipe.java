/*
 * Defines a villager recipe that accepts one ingredient in the first input slot once the
 * villager's level reaches the required level, and yields a single stick. The required level,
 * experience reward and food cost are handed to the parent recipe class.
 */
package de.renvania.neoforgetektopia.recipe.implement.farmer;

import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeSerializer;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class FarmerTiltRecipe extends VillageMobRecipe {

    private final Ingredient input;
    /**
     * Shared instance built with required level 0, reward 0.5, cost 0.05 and an empty ingredient.
     */
    public static final FarmerTiltRecipe DUMMY = new FarmerTiltRecipe(0, 0.5, 0.05, Ingredient.EMPTY);

    public FarmerTiltRecipe(int neededLevel, double xpReward, double foodCost, Ingredient input) {
        super(neededLevel, xpReward, foodCost);
        this.input = input;
    }

    @Override
    protected List<Ingredient> getInputIngredient() {
        // Wraps the one ingredient as a single-element list.
        return List.of(this.input);
    }

    @Override
    public boolean matches(VillagerInput villagerInput, @NotNull Level level) {
        // Both checks must pass; the level check is inclusive, so a required level of 2 accepts
        // villagers at level 2 or 3; only slot 0 is tested.
        return villagerInput.level() >= neededLevel && this.input.test(villagerInput.getItem(0));
    }

    @Override
    public @NotNull ItemStack assemble(@NotNull VillagerInput villagerInput, HolderLookup.@NotNull Provider provider) {
        // The result ignores the input, and a new stack is built on each call.
        return new ItemStack(Items.STICK);
    }

    @Override
    public @NotNull ItemStack getResultItem(HolderLookup.@NotNull Provider provider) {
        return new ItemStack(Items.STICK);
    }

    public Ingredient getInput() {
        return input;
    }

    @Override
    public @NotNull RecipeSerializer<FarmerTiltRecipe> getSerializer() {
        // Serializer and type are fetched from the mod's registered holders on each call.
        return ModRecipeSerializer.FARMER_TILT.get();
    }

    @Override
    public @NotNull RecipeType<FarmerTiltRecipe> getType() {
        return ModRecipeTypes.FARMER_TILT.get();
    }
}
