/*
 * Defines a villager-mob crafting recipe bound to one profession and one workplace
 * point-of-interest type, with each input an ingredient plus a required count. `matches` checks
 * that the inventory holds enough of every input, counted across all slots. `assemble` then
 * removes those counts straight from the inventory stacks and returns a copy of the result.
 * Consumption draws first from stacks that carry the villager-items data component, and the result
 * gets that component only when every input was filled from such stacks. Level, xp and food cost
 * go to the parent; priority and remaining are only stored and exposed through getters.
 */
package de.renvania.neoforgetektopia.recipe.generic;

import com.mojang.datafixers.util.Unit;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.ingredient.AmountIngredient;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.custom.ProfessionRegistry;
import de.renvania.neoforgetektopia.registery.items.ModDataComponents;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeSerializer;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.crafting.ICustomIngredient;

import org.jetbrains.annotations.NotNull;

public class BasicCraftingRecipe extends VillageMobRecipe {

    protected final ResourceLocation allowedProfession;
    protected final ResourceLocation allowedPoiType;
    /**
     * Each entry pairs an ingredient test with a count; the serializers read this list back
     * through `getRawIngredient`, so it is the exact list given to the constructor.
     */
    protected final List<AmountIngredient> input;
    protected final ItemStack result;
    protected final int priority;
    protected final int remaining;

    public BasicCraftingRecipe(ResourceLocation forProfession, ResourceLocation forPoiType, int neededLevel, double xpReward, double foodCost,
                               List<AmountIngredient> input, ItemStack result, int priority, int remaining) {
        super(neededLevel, xpReward, foodCost);
        allowedProfession = forProfession;
        allowedPoiType = forPoiType;
        this.input = input;
        this.result = result;
        this.priority = priority;
        this.remaining = remaining;
    }

    public ResourceLocation getAllowedProfession() {
        return allowedProfession;
    }

    public ResourceLocation getAllowedPoiType() {
        return allowedPoiType;
    }

    public ItemStack getResult() {
        return result;
    }

    public int getPriority() {
        return priority;
    }

    public int getRemaining() {
        return remaining;
    }

    public boolean appliesTo(VillageMob entity, ResourceKey<PoiType> workplacePoiType) {
        // Both checks must pass: the profession is compared by its registry key, and the workplace
        // by the location of its resource key.
        return (allowedProfession.equals(ProfessionRegistry.PROFESSION_REGISTRY.getKey(entity.getProfession())) && allowedPoiType.equals(workplacePoiType.location()));
    }

    public List<AmountIngredient> getRawIngredient() {
        return this.input;
    }

    @Override
    protected List<Ingredient> getInputIngredient() {
        // Converts each entry to a vanilla `Ingredient`, so the counts do not appear in this view.
        return this.input.stream().map(ICustomIngredient::toVanilla).toList();
    }

    @Override
    public boolean matches(@NotNull VillagerInput inv, @NotNull Level level) {
        // Check if the inventory contains all required ingredients
        for (AmountIngredient ing : this.input) {
            // Counts are summed over every matching slot, so one large stack is not needed: with a
            // count of 5, slots of 3 and 2 give 5 and pass. A stack that satisfies two entries
            // counts toward both.
            int foundAmount = 0;
            for (int i = 0; i < inv.size(); i++) {
                ItemStack stack = inv.getItem(i);
                if (!stack.isEmpty() && ing.test(stack)) foundAmount += stack.getCount();
            }
            // An empty input list skips the loop entirely, so it always matches.
            if (foundAmount < ing.count()) return false;
        }
        return true;
    }

    @Override
    public @NotNull ItemStack assemble(@NotNull VillagerInput inv, HolderLookup.@NotNull Provider provider) {
        // Consume the required ingredients from the inventory, preferring villager items
        boolean villagerItem = true;
        for (AmountIngredient ing : this.input) {
            int remaining = ing.count();
            // First pass: only stacks with the villager-items component. `shrink` changes the
            // inventory's own stacks, so the items are really used up.
            for (int i = 0; i < inv.size() && remaining > 0; i++) {
                ItemStack stack = inv.getItem(i);
                if (!stack.isEmpty() && ing.ingredient().test(stack) && stack.has(ModDataComponents.VILLAGER_ITEMS_COMPONENT.get())) {
                    // Takes what the stack has, up to what is still needed: need 5, a tagged stack
                    // of 3 gives 3, leaving 2 for later stacks or the second pass.
                    int toTake = Math.min(stack.getCount(), remaining);
                    stack.shrink(toTake);
                    remaining -= toTake;
                }
            }
            // This entry is fully covered by tagged items, so its untagged pass is skipped and the
            // flag is left alone.
            if (remaining <= 0) continue;
            villagerItem = false;
            // Second pass accepts any matching stack. Nothing here checks that `remaining` reaches
            // zero, so callers rely on `matches` having passed first.
            for (int i = 0; i < inv.size() && remaining > 0; i++) {
                ItemStack stack = inv.getItem(i);
                if (!stack.isEmpty() && ing.ingredient().test(stack)) {
                    int toTake = Math.min(stack.getCount(), remaining);
                    stack.shrink(toTake);
                    remaining -= toTake;
                }
            }
        }
        // Copied so the recipe's stored result stack is never handed out or modified.
        if (!villagerItem) return result.copy();
        ItemStack villagerResult = result.copy();
        villagerResult.set(ModDataComponents.VILLAGER_ITEMS_COMPONENT.get(), Unit.INSTANCE);
        return villagerResult;
    }

    @Override
    public @NotNull ItemStack getResultItem(HolderLookup.@NotNull Provider provider) {
        // Returns the stored stack itself, not a copy.
        return this.result;
    }

    @Override
    public @NotNull RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializer.BASIC_CRAFTING.get();
    }

    @Override
    public @NotNull RecipeType<?> getType() {
        return ModRecipeTypes.BASIC_CRAFTING.get();
    }

}
