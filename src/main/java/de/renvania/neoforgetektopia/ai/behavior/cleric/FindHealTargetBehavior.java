/*
 * A brain behavior that picks a heal target for a VillageMob when it has no heal target yet. The
 * start check filters the nearest living entities down to injured ones and caches them in a field.
 * Start then reads that cached list, so the check must run first in the same tick. It tests the
 * recipes of the cleric heal type in priority order against each cached entity, and stores the
 * first entity that matches as the heal target.
 */
package de.renvania.neoforgetektopia.ai.behavior.cleric;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.professions.ProfessionData;
import de.renvania.neoforgetektopia.recipe.implement.cleric.ClericHealingRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.NotNull;

public class FindHealTargetBehavior extends Behavior<VillageMob> {
    /**
     * Injured candidates cached by the start check for use in start; replaced on every check.
     */
    private List<LivingEntity> entities;

    public FindHealTargetBehavior() {
        super(Map.of(
                ModMemoryModules.HEAL_TARGET.get(), MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.NEAREST_LIVING_ENTITIES, MemoryStatus.VALUE_PRESENT
        ));
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull VillageMob owner) {
        Optional<List<LivingEntity>> memory = owner.getBrain().getMemory(MemoryModuleType.NEAREST_LIVING_ENTITIES);
        if (memory.isEmpty()) {
            return false;
        }
        // Only entities below their max health are kept; a list with none of them blocks the
        // start.
        this.entities = memory.get().stream().filter(livingEntity -> livingEntity.getHealth() < livingEntity.getMaxHealth()).toList();

        return !this.entities.isEmpty();
    }

    @Override
    protected void start(ServerLevel level, VillageMob owner, long gameTime) {
        int professionLevel = owner.getCurrentProfession().map(ProfessionData::getCurrentLevelWithBoost).orElse(0);
        // Sorted ascending by getPrio, so the lowest value is tried first.
        List<RecipeHolder<ClericHealingRecipe>> allRecipesFor = level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.CLERIC_HEAL.get()).stream().sorted(Comparator.comparingInt(value -> value.value().getPrio())).toList();
        // Recipes form the outer loop, so recipe priority beats entity order. If nothing matches,
        // the heal target stays absent.
        for (RecipeHolder<ClericHealingRecipe> clericHealingRecipeRecipeHolder : allRecipesFor) {
            for (LivingEntity entity : this.entities) {
                if (clericHealingRecipeRecipeHolder.value().matches(VillagerInput.builder(owner).entity(entity).build(), level)) {
                    owner.getBrain().setMemory(ModMemoryModules.HEAL_TARGET.get(), entity);
                    return;
                }
            }
        }
    }
}
