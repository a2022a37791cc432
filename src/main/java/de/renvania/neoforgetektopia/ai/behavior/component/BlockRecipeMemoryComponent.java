/*
 * Target component whose memory maps block positions to item stacks, accepting a position only
 * when its stored item yields a recipe of recipeType for this villager. processMemory resolves a
 * recipe per entry, prunes memory with dataRemovalPredicate and collects candidates that pass both
 * dataPredicate and recipeFilter. commit or commitDefaults sets target, calls VWQ.reserve and
 * clears candidates. Afterwards getRecipe re-reads the item stored at target, checkValid re-checks
 * position and recipe, and forgetTarget removes the entry.
 */
package de.renvania.neoforgetektopia.ai.behavior.component;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.recipe.VillageMobRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.attachements.VWQ;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.common.util.TriPredicate;

public class BlockRecipeMemoryComponent extends AbstractMemoryTargetComponent<Map<GlobalPos, ItemStack>, GlobalPos> {

    /**
     * Recipe type resolved for each stored item through the level's recipe manager.
     */
    private final RecipeType<? extends VillageMobRecipe> recipeType;
    /**
     * Extra test on the recipe found for an entry, applied on top of the position predicate.
     */
    protected final TriPredicate<ServerLevel, VillageMob, VillageMobRecipe> recipeFilter;

    public BlockRecipeMemoryComponent(RecipeType<? extends VillageMobRecipe> recipeType,
                                      MemoryModuleType<Map<GlobalPos, ItemStack>> memoryModule,
                                      TriPredicate<ServerLevel, VillageMob, GlobalPos> posFilter,
                                      TriPredicate<ServerLevel, VillageMob, GlobalPos> posRemovalFilter,
                                      TriPredicate<ServerLevel, VillageMob, VillageMobRecipe> recipeFilter) {
        super(memoryModule, posFilter, posRemovalFilter);
        this.recipeType = recipeType;
        this.recipeFilter = recipeFilter;
    }

    @Override
    public void pathToTarget(ServerLevel level, VillageMob villager) {
        villager.pathfindTo(target.pos());
    }

    @Override
    public boolean isCloseEnough(ServerLevel level, VillageMob villager) {
        // Same test against the centre of the block below, but with a 1.3 horizontal tolerance.
        return villager.position().closerThan(target.pos().below().getCenter(), 1.3, 1.4);
    }

    @Override
    public void lookAtTarget(ServerLevel level, VillageMob villager) {
        villager.lookAt(target.pos());
    }

    protected void processMemory(ServerLevel level, VillageMob villager, Map<GlobalPos, ItemStack> memory) {
        Map<GlobalPos, ItemStack> filteredMemory = new HashMap<>(memory.size());
        for (Map.Entry<GlobalPos, ItemStack> entry : memory.entrySet()) {
            GlobalPos gPos = entry.getKey();
            Optional<VillageMobRecipe> recipe = getRecipe(level, villager, entry.getValue());
            // Entries with no recipe, in another dimension or not free skip both predicates and
            // stay in memory unchanged.
            if (!recipe.isEmpty() && level.dimension().equals(gPos.dimension()) && VWQ.isFree(level, gPos.pos())) {
                if (!dataRemovalPredicate.test(level, villager, gPos)) {
                    filteredMemory.put(gPos, entry.getValue());
                }
                // Becoming a candidate needs both the position predicate and the recipe filter;
                // removal depends only on dataRemovalPredicate.
                if (dataPredicate.test(level, villager, gPos) && recipeFilter.test(level, villager, recipe.get())) {
                    TARGET_DATA.add(gPos);
                }
            } else {
                filteredMemory.put(gPos, entry.getValue());
            }
        }
        // Stores the fresh map, so entries rejected by dataRemovalPredicate leave the memory.
        villager.getBrain().setMemory(memoryModule, filteredMemory);
    }

    @Override
    public boolean checkValid(ServerLevel level, VillageMob villager) {
        // While the position still passes, validity depends on the stored item still yielding a
        // recipe that recipeFilter accepts; that path leaves the memory untouched.
        if (dataPredicate.test(level, villager, target)) {
            Optional<VillageMobRecipe> value = getRecipe(level, villager);
            return value.isPresent() && recipeFilter.test(level, villager, value.get());
        }
        // When the position predicate fails, the target key is removed from the stored map in
        // place.
        villager.getBrain().getMemory(memoryModule).ifPresent(posMap -> posMap.keySet().remove(target));
        return false;
    }

    @Override
    public void releasePromises(ServerLevel level, VillageMob villager) {
        VWQ.release(level, villager);
    }

    public void commit(ServerLevel level, VillageMob villager, GlobalPos targetPos) {
        this.target = targetPos;
        VWQ.reserve(level, villager, targetPos);
        this.TARGET_DATA.clear();
    }

    @Override
    public void commitDefaults(ServerLevel level, VillageMob villager) {
        if (TARGET_DATA.isEmpty())
            return;
        // Unlike the list variant, the nearest candidate is chosen by squared block distance
        // without a dimension filter.
        target = TARGET_DATA.stream().min(Comparator.comparingDouble(gPos -> gPos.pos().distSqr(villager.blockPosition()))).orElseThrow();
        VWQ.reserve(level, villager, target);
        TARGET_DATA.clear();
    }

    @Override
    protected void deleteMemory(VillageMob villager, GlobalPos memoryTarget) {
        // Copies the current map, or an empty one when the memory is absent, removes the key and
        // stores the copy, so this method does not change the stored map in place.
        Map<GlobalPos, ItemStack> filteredMap = new HashMap<>(villager.getBrain().getMemory(memoryModule).orElse(Map.of()));
        filteredMap.remove(memoryTarget);
        villager.getBrain().setMemory(memoryModule, filteredMap);
    }

    /**
     * Removes target's entry through deleteMemory, so target must already be set by a commit.
     */
    public void forgetTarget(VillageMob villager) {
        deleteMemory(villager, target);
    }

    /**
     * Reads the item stored for target and resolves its recipe; a missing memory, a missing key
     * (Optional.map turns the null into empty) or no matching recipe gives an empty result.
     */
    public Optional<VillageMobRecipe> getRecipe(ServerLevel level, VillageMob villager) {
        return villager.getBrain().getMemory(memoryModule)
                .map(memory -> memory.get(target))
                .flatMap(item -> level.getRecipeManager().getRecipeFor(recipeType, VillagerInput.withItem(villager, item), level))
                .map(RecipeHolder::value);
    }

    /**
     * Resolves the recipe of recipeType for the given item combined with this villager as input.
     */
    public Optional<VillageMobRecipe> getRecipe(ServerLevel level, VillageMob villager, ItemStack forItem) {
        return level.getRecipeManager().getRecipeFor(recipeType, VillagerInput.withItem(villager, forItem), level)
                .map(RecipeHolder::value);
    }

}
