/*
 * Describes a guard villager's kill task as a recipe. It matches when the entity type in the
 * villager input passes the stored type predicate, and it carries a kill reward beside the base xp
 * reward and food cost. Nothing is crafted: both result methods give an empty stack and no
 * ingredients are listed. The recipe serves as matching data that callers read through
 * getTypePredicate and getKillXP.
 */
package de.renvania.neoforgetektopia.recipe.implement.guard;

import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeSerializer;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.List;

import net.minecraft.advancements.critereon.EntityTypePredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class GuardKillEntityRecipe extends VillageMobRecipe {
    /**
     * Shared fallback instance returned by getDefault: it matches zombies, with xpReward 0,
     * foodCost 0.5 and killXP 0.
     */
    private final static GuardKillEntityRecipe recipe = new GuardKillEntityRecipe(0d, 0.5d, EntityTypePredicate.of(EntityType.ZOMBIE), 0);
    public static GuardKillEntityRecipe getDefault(){return recipe;}
    private final EntityTypePredicate typePredicate;
    private final double killXP;
    public double getKillXP(){return killXP;}

    public EntityTypePredicate getTypePredicate(){
        return this.typePredicate;
    }
    /**
     * The first super argument is fixed at 0 here rather than taken from a parameter, so every
     * guard kill recipe passes the same value.
     */
    public GuardKillEntityRecipe(double xpReward, double foodCost, EntityTypePredicate typePredicate, double killXP) {
        super(0,xpReward,foodCost);
        this.typePredicate = typePredicate;
        this.killXP = killXP;

    }

    @Override
    protected List<Ingredient> getInputIngredient() {
        return List.of();
    }


    /**
     * Only the entity type is tested; the villager's level and inventory take no part, so any
     * input whose type passes the predicate matches.
     */
    @Override
    public boolean matches(VillagerInput villagerInput, Level level) {
        return typePredicate.matches(villagerInput.entity().getType());
    }

    @Override
    public ItemStack assemble(VillagerInput villagerInput, HolderLookup.Provider provider) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider provider) {
        return ItemStack.EMPTY;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializer.GUARD_KILL.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipeTypes.GUARD_KILL.get();
    }
}
