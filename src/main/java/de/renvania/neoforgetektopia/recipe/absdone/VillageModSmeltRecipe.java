/*
 * Base for single-input villager recipes. A recipe matches when the villager's level reaches
 * neededLevel and the input's test accepts its one ingredient, and it then hands out a copy of the
 * fixed result. Subclasses supply the serializer and the type, and getInputIngredient gives the
 * ingredient in the same list form that the shapeless base returns.
 */
package de.renvania.neoforgetektopia.recipe.absdone;

import de.renvania.neoforgetektopia.recipe.VillageMobCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillageMobInvInput;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public abstract class VillageModSmeltRecipe extends VillageMobCraftingRecipe<VillageMobInvInput> {
    private final Ingredient ingredient;

    public VillageModSmeltRecipe(int neededLevel, double xpReward, double foodCost, Ingredient ingredient, ItemStack result, int prio, int remaining) {
        super(neededLevel, xpReward, foodCost, result, prio, remaining);
        this.ingredient = ingredient;
    }

    @Override
    public boolean matches(@NotNull VillageMobInvInput villageMobInvInput, @NotNull Level level) {
        // The level is checked before the ingredient, so a villager whose level is too low never
        // reaches the test.
        if (villageMobInvInput.getLevel() < neededLevel){
            return false;
        }
        return villageMobInvInput.test(ingredient);
    }

    @Override
    public @NotNull ItemStack assemble(@NotNull VillageMobInvInput villageMobInvInput, HolderLookup.@NotNull Provider provider) {
        return this.result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // A single ingredient fits any grid, so the size check always passes.
        return true;
    }

    public Ingredient getInput(){return ingredient;}

    @Override
    protected List<Ingredient> getInputIngredient() {
        // List.of gives an unmodifiable one-entry list and throws if the ingredient is null.
        return List.of(ingredient);
    }
}
