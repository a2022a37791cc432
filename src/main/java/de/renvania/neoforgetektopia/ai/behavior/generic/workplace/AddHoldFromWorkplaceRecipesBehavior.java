/*
 * Picks one workplace crafting recipe for a villager to gather ingredients for, then registers
 * each distinct ingredient, with how many of it the recipe needs, as something the villager wants
 * to hold. checkExtraStartConditions makes the choice and stores it in the recipe field. start
 * reads that field, and stop clears it, so start depends on a successful check just before it. The
 * choice keeps recipes for the villager's profession, highest priority first. When the village's
 * first storage structure is a StorageStructure, it also drops recipes whose result is already
 * stocked and recipes that inventory plus storage cannot satisfy.
 */
package de.renvania.neoforgetektopia.ai.behavior.generic.workplace;

import de.renvania.neoforgetektopia.ai.behavior.component.CraftingRecipeComponent;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.recipe.generic.BasicCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.generic.WorkplaceCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.custom.ProfessionRegistry;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;
import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.StorageStructure;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Tuple;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.NotNull;

public class AddHoldFromWorkplaceRecipesBehavior extends Behavior<VillageMob> {
    private WorkplaceCraftingRecipe recipe;

    public AddHoldFromWorkplaceRecipesBehavior() {
        // No memory states are required; 200 is passed to Behavior as the duration.
        super(Map.of(), 200);
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, @NotNull VillageMob owner) {
        VillagerInput villagerInput = VillagerInput.inventoryOf(owner);
        List<RecipeHolder<WorkplaceCraftingRecipe>> allRecipesFor = level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.WORKPLACE_CRAFTING.get());
        if (allRecipesFor.isEmpty()) return false;

        // The behavior does not start if any workplace recipe already matches the villager's
        // current inventory, whatever its profession.
        for (RecipeHolder<WorkplaceCraftingRecipe> recipeHolder : allRecipesFor) {
            if (recipeHolder.value().matches(villagerInput, level)) return false;
        }

        Optional<Village> village = owner.getVillage(level);
        if (village.isEmpty()) return false;

        // Without any storage structure the check fails, even though the storage-specific
        // filtering below is optional.
        List<Structure> structureList = village.get().getStructure(StructureTypeEnum.STORAGE);
        if (structureList.isEmpty()) return false;

        // Keeps recipes whose allowed profession equals the villager profession's registry key,
        // sorted by descending priority; priorities 5, 1, 3 become 5, 3, 1, so getFirst later
        // takes the 5.
        List<WorkplaceCraftingRecipe> list = allRecipesFor.stream()
                .map(RecipeHolder::value)
                .filter(r -> r.getAllowedProfession().equals(ProfessionRegistry.PROFESSION_REGISTRY.getKey(owner.getProfession())))
                .sorted(Comparator.comparingInt(BasicCraftingRecipe::getPriority).reversed())
                .toList();

        if (list.isEmpty()) return false;

        Structure structure = structureList.getFirst();

        // Only the first storage structure is inspected; if it is not a StorageStructure, the
        // profession-sorted list is used without stock or availability checks.
        if (structure instanceof StorageStructure storage) {
            List<ItemStack> storedStacks = storage.getAllItemsInChests().stream()
                    .map(Tuple::getB)
                    .toList();

            list = list.stream()
                    .filter(workplaceRecipe -> { // skip recipes whose result is already stocked in the storage up to the remaining amount
                        // A negative remaining disables the stock cap; with remaining 16, a stored
                        // count of 10 keeps the recipe and 16 drops it.
                        if (workplaceRecipe.getRemaining() >= 0)
                            return CraftingRecipeComponent.countItem(storedStacks, workplaceRecipe.getResult().getItem()) < workplaceRecipe.getRemaining();
                        return true;
                    })
                    .toList();

            VillagerInput.Builder available = VillagerInput.builder(owner).inventory(); // the villager's own items and the storage's
            storedStacks.forEach(available::item);
            VillagerInput availableInput = available.build();
            // Matching against inventory plus stored stacks keeps recipes that can be completed
            // once storage items are fetched.
            list = list.stream().filter(workplaceRecipe -> workplaceRecipe.matches(availableInput, level)).toList();
        }

        if (list.isEmpty()) return false;


        // The sorted stream keeps encounter order among equal priorities, so ties go to the recipe
        // listed first by the recipe manager.
        recipe = list.getFirst();

        return true;
    }


    @Override
    protected void stop(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        // Cleared so a recipe chosen for one run is not reused by a later start without a fresh
        // check.
        this.recipe = null;
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        // count duplicates in ingredients
        Map<Ingredient, Integer> countMap = new HashMap<>();
        // Ingredients equal as map keys are merged; ingredients plank, plank, stick give plank 2
        // and stick 1.
        for (Ingredient ingredient : recipe.getIngredients()) countMap.merge(ingredient, 1, Integer::sum);

        for (Map.Entry<Ingredient, Integer> ingredientIntegerEntry : countMap.entrySet()) {
            // One hold request per distinct ingredient carries its required count.
            VillageMob.HoldInfo holdInfo = new VillageMob.HoldInfo(ingredientIntegerEntry.getKey(), ingredientIntegerEntry.getValue(), false, true);
            entity.addWantToHold(holdInfo);
        }
    }
}
