/*
 * Lets a villager load an empty workplace block that still has fuel with a crafting job. The
 * constructor passes super a workplace target filter and a recipe component for the workplace
 * crafting recipe type. resolveComponentConflicts pairs a workplace POI type with the first recipe
 * that applies to this villager and commits both. The action scheduled at tick 60 then reads back
 * the committed recipe and workplace to start the job.
 */
package de.renvania.neoforgetektopia.ai.behavior.generic.workplace;

import de.renvania.neoforgetektopia.ai.behavior.AbstractVillagerBehavior;
import de.renvania.neoforgetektopia.ai.behavior.component.CraftingRecipeComponent;
import de.renvania.neoforgetektopia.ai.behavior.component.TargetComponent;
import de.renvania.neoforgetektopia.ai.behavior.component.WorkplaceTargetComponent;
import de.renvania.neoforgetektopia.block.WorkplaceBlockEntity;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobAnimationType;
import de.renvania.neoforgetektopia.helper.AABBHelper;
import de.renvania.neoforgetektopia.recipe.generic.WorkplaceCraftingRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.level.block.entity.BlockEntity;

public class FillWorkplaceBehavior extends AbstractVillagerBehavior {
    /**
     * Field initializers run after the super constructor returns, so these look up the same
     * component instances that are passed to super below.
     */
    private final WorkplaceTargetComponent workplaceComponent = getComponent(WorkplaceTargetComponent.class);
    private final CraftingRecipeComponent<WorkplaceCraftingRecipe> recipeComponent = getComponent(CraftingRecipeComponent.class);

    public FillWorkplaceBehavior() {
        super(new WorkplaceTargetComponent((level, pos) -> {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof WorkplaceBlockEntity workplaceEntity) {
                // Only workplaces with nothing in them and fuel left qualify; a block entity that
                // is not a WorkplaceBlockEntity is rejected.
                return workplaceEntity.isEmpty() && !workplaceEntity.isOutOfFuel();
            }

            return false;
        }),  new CraftingRecipeComponent<>(ModRecipeTypes.WORKPLACE_CRAFTING.get()));
    }

    @Override
    public VillageMobAnimationType animation() {
        return VillageMobAnimationType.forCraftWorkplace(workplaceComponent.getPoiType());
    }

    @Override
    protected void scheduleActions() {
        at(60, (level, villager) -> {
            // produce output
            WorkplaceCraftingRecipe r = this.recipeComponent.getRecipe();
            // This relies on resolveComponentConflicts having committed both a recipe and a
            // workplace. The output is assembled from the villager's inventory at this moment and
            // handed to the workplace along with the recipe's cook time and stall period.
            workplaceComponent.getWorkplaceEntity(level).start(
                    r.getCookTime(),
                    r.getStallPeriod(),
                    r.assemble(VillagerInput.inventoryOf(villager), level.registryAccess())
            );

            // modify kpi's
            villager.rewardXP(r.getXpReward());
            villager.addExhaustion(r.getFoodCost());
        }, true);

        haltAt(120);
    }

    @Override
    protected void drawDebugTarget(ServerLevel level, VillageMob villager, TargetComponent target) {
        AABBHelper.showTarget(level, villager, workplaceComponent.getWorkplace(), () -> ParticleTypes.COMPOSTER);
    }

    @Override
    protected boolean resolveComponentConflicts(ServerLevel level, VillageMob villager) {
        Map<ResourceKey<PoiType>, List<BlockPos>> workplaceData = workplaceComponent.getWorkplaceData();

        for (ResourceKey<PoiType> poiType : workplaceData.keySet()) {
            for (WorkplaceCraftingRecipe recipe : recipeComponent.getRecipeData()) {
                if (!recipe.appliesTo(villager, poiType)) continue;

                // Of all candidate positions for this POI type, the one with the smallest squared
                // distance to the villager's block position is committed; orElseThrow throws if
                // the list for that type is empty.
                workplaceComponent.commit(level, villager, poiType, workplaceData.get(poiType).stream().min(Comparator.comparingDouble(pos -> pos.distSqr(villager.blockPosition()))).orElseThrow());
                recipeComponent.commit(recipe);

                return true;
            }
        }

        // No POI type had an applicable recipe, so nothing was committed.
        return false;
    }
}
