/*
 * Makes a mob craft a basic crafting recipe at a nearby workplace. Two components gather candidate
 * workplaces and recipes. resolveComponentConflicts picks the first point-of-interest type that
 * some recipe applies to, then commits the nearest block of that type together with the recipe.
 * The scheduled action later assembles the committed recipe from the mob's inventory. The
 * animation follows the committed workplace's POI type.
 */
package de.renvania.neoforgetektopia.ai.behavior.generic.crafting;

import de.renvania.neoforgetektopia.ai.behavior.AbstractVillagerBehavior;
import de.renvania.neoforgetektopia.ai.behavior.component.CraftingRecipeComponent;
import de.renvania.neoforgetektopia.ai.behavior.component.TargetComponent;
import de.renvania.neoforgetektopia.ai.behavior.component.WorkplaceTargetComponent;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobAnimationType;
import de.renvania.neoforgetektopia.helper.AABBHelper;
import de.renvania.neoforgetektopia.recipe.generic.BasicCraftingRecipe;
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

public class CraftRecipeBehavior extends AbstractVillagerBehavior {

    private final WorkplaceTargetComponent workplaceComponent;
    private final CraftingRecipeComponent<BasicCraftingRecipe> recipeComponent;

    public CraftRecipeBehavior() {
        // The workplace filter accepts every position, so which workplaces qualify is decided by
        // the recipes in resolveComponentConflicts.
        super(
                new WorkplaceTargetComponent((level, pos) -> true),
                new CraftingRecipeComponent<>(ModRecipeTypes.BASIC_CRAFTING.get())
        );
        // The fields are fetched back from the base class after super, so this class and the base
        // share the same component instances.
        this.workplaceComponent = getComponent(WorkplaceTargetComponent.class);
        this.recipeComponent = getComponent(CraftingRecipeComponent.class);
    }

    @Override
    public VillageMobAnimationType animation() {
        return VillageMobAnimationType.forCraftWorkplace(workplaceComponent.getPoiType());
    }

    @Override
    protected void scheduleActions() {
        // At step 60 the recipe result, built from the mob's own inventory, goes back into that
        // inventory, and the recipe's XP reward and food cost are applied.
        this.at(60, (level, villager) -> {
            BasicCraftingRecipe r = this.recipeComponent.getRecipe();
            villager.getInventory().addItem(r.assemble(VillagerInput.inventoryOf(villager), level.registryAccess()));
            villager.rewardXP(r.getXpReward());
            villager.addExhaustion(r.getFoodCost());
        }, true);
        // The behavior runs on until step 120, which leaves 60 steps after the craft.
        this.haltAt(120);
    }

    @Override
    protected void drawDebugTarget(ServerLevel level, VillageMob villager, TargetComponent target) {
        AABBHelper.showTarget(level, villager, this.workplaceComponent.getWorkplace(), () -> ParticleTypes.COMPOSTER);
    }

    @Override
    protected boolean resolveComponentConflicts(ServerLevel level, VillageMob villager) {
        // Maps each POI type to its known positions; the key iteration order decides which type
        // wins when several match.
        Map<ResourceKey<PoiType>, List<BlockPos>> workplaceData = this.workplaceComponent.getWorkplaceData();
        for (ResourceKey<PoiType> poiType : workplaceData.keySet()) {
            for (BasicCraftingRecipe recipe : this.recipeComponent.getRecipeData()) {
                // The first recipe that applies to this mob and type wins, and any later matches
                // are ignored.
                if (recipe.appliesTo(villager, poiType)) {
                    // Picks the position with the smallest squared distance to the mob; positions
                    // 2 and 5 blocks away give 4 and 25, so the first is chosen. An empty position
                    // list for a key would throw here.
                    this.workplaceComponent.commit(level, villager, poiType, workplaceData.get(poiType).stream().min(Comparator.comparingDouble(pos -> pos.distSqr(villager.blockPosition()))).orElseThrow());
                    this.recipeComponent.commit(recipe);
                    return true;
                }
            }
        }
        return false;
    }
}
