/*
 * Lets a villager poke a stalled workplace block that still has fuel. The constructor gives super
 * a workplace target filter. resolveComponentConflicts picks the first POI type for which some
 * workplace crafting recipe applies to this villager and commits a workplace of that type. The
 * action at tick 60 then pokes that workplace using the villager's effective level.
 */
package de.renvania.neoforgetektopia.ai.behavior.generic.workplace;

import de.renvania.neoforgetektopia.ai.behavior.AbstractVillagerBehavior;
import de.renvania.neoforgetektopia.ai.behavior.component.TargetComponent;
import de.renvania.neoforgetektopia.ai.behavior.component.WorkplaceTargetComponent;
import de.renvania.neoforgetektopia.block.WorkplaceBlockEntity;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobAnimationType;
import de.renvania.neoforgetektopia.helper.AABBHelper;
import de.renvania.neoforgetektopia.recipe.generic.WorkplaceCraftingRecipe;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.entity.BlockEntity;

public class PokeWorkplaceBehavior extends AbstractVillagerBehavior {
    private final WorkplaceTargetComponent workplaceComponent = getComponent(WorkplaceTargetComponent.class);

    public PokeWorkplaceBehavior() {
        super(new WorkplaceTargetComponent((level, pos) -> {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof WorkplaceBlockEntity workplaceEntity) {
                // Only stalled workplaces that are not out of fuel are targets; other block
                // entities never match.
                return workplaceEntity.isStalled() && !workplaceEntity.isOutOfFuel();
            }

            return false;
        }));
    }

    @Override
    protected VillageMobAnimationType animation() {
        return VillageMobAnimationType.forPokeWorkplace(workplaceComponent.getPoiType());
    }

    @Override
    protected void scheduleActions() {
        at(60, (level, villager) -> {
            workplaceComponent.getWorkplaceEntity(level).poke(level, villager.getEffectiveLevel());
            // The reward is fixed rather than taken from a recipe: 0.5 XP and 0.05 exhaustion per
            // poke.
            villager.rewardXP(0.5);
            villager.addExhaustion(0.05);
        }, true);
        haltAt(120);
    }

    @Override
    protected void drawDebugTarget(ServerLevel level, VillageMob villager, TargetComponent target) {
        AABBHelper.showTarget(level, villager, workplaceComponent.getWorkplace(), () -> ParticleTypes.SOUL_FIRE_FLAME);
    }

    @Override
    protected boolean resolveComponentConflicts(ServerLevel level, VillageMob villager) {
        // The recipe list is fetched from the level's recipe manager on each call, not from a
        // recipe component. It serves only as a gate: a matching recipe is never committed, it
        // only shows that the villager may work at that POI type.
        var recipes = level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.WORKPLACE_CRAFTING.get());
        for (ResourceKey<PoiType> poiType : workplaceComponent.getWorkplaceData().keySet()) {
            Optional<WorkplaceCraftingRecipe> recipe = recipes.stream()
                    .map(RecipeHolder::value)
                    .filter(r -> r.appliesTo(villager, poiType))
                    .findFirst();

            if (recipe.isEmpty()) continue;

            // Commits a workplace of this type through commitAny rather than choosing the nearest
            // position, unlike the fill behavior.
            workplaceComponent.commitAny(level, villager, poiType);
            return true;
        }

        return false;
    }
}
