/*
 * Lets a hungry village mob that is not busy with other work pick its best food from its inventory
 * and eat it, one item per tick. A run has two phases kept in getFood. start sets the flag, so the
 * first tick searches the inventory, moves the winning stack into the main hand and clears the
 * flag. Later ticks eat from the hand until it is empty, which leads to a new search. stop undoes
 * the hold wish and the working state that start set.
 */
package de.renvania.neoforgetektopia.ai.behavior.core.food;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.food.VillageMobFoodData;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.items.ModDataComponents;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.NotNull;

public class EatBehavior extends Behavior<VillageMob> {

    private static final VillageMob.HoldInfo foodHold = new VillageMob.HoldInfo(Ingredient.of(Tags.Items.FOODS), 5, true, false);

    private ItemStack food;
    private boolean getFood = false;

    public EatBehavior() {
        // Needs a known village center and no pending walk target. The 200 is the run length in
        // ticks, after which the brain stops the behavior even if the mob is still hungry.
        super(
                Map.of(ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT,
                        MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT)
                , 200);
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, VillageMob owner) {
        return owner.getFoodData().getFoodLevel() < VillageMobFoodData.MAX_FOOD && !owner.isWorking();
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        food = null;
        getFood = true;
        entity.addWantToHold(foodHold);
        entity.startWorking();
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        return entity.getFoodData().getFoodLevel() < VillageMobFoodData.MAX_FOOD;
    }

    @Override
    protected void tick(@NotNull ServerLevel level, @NotNull VillageMob owner, long gameTime) {
        // Eating phase: each tick applies one item's food values, passing whether it carries the
        // villager item component, and then removes that item. An item without food properties is
        // still used up.
        if (!getFood && !owner.getItemInHand(InteractionHand.MAIN_HAND).isEmpty()) {
            ItemStack itemInHand = owner.getItemInHand(InteractionHand.MAIN_HAND);
            FoodProperties foodProperties = itemInHand.getFoodProperties(owner);
            if (foodProperties != null) {
                owner.getFoodData().eat(foodProperties, itemInHand.has(ModDataComponents.VILLAGER_ITEMS_COMPONENT.get()));
            }
            itemInHand.shrink(1);
            return;
        }

        float foodValue = 0;
        this.food = null;
        for (ItemStack item : owner.getInventory().getItems())
            if (item.is(Tags.Items.FOODS)) {
                FoodProperties foodProperties = item.getFoodProperties(owner);
                if (foodProperties == null) continue;
                // The score is nutrition plus saturation, and only a score above zero can win.
                // Ties go to the larger stack: of two foods scoring 11 with counts 1 and 3, the
                // stack of 3 is picked.
                float newValue = foodProperties.nutrition() + foodProperties.saturation();
                if (newValue > foodValue) {
                    foodValue = newValue;
                    this.food = item;
                } else if (foodValue == newValue && this.food != null && this.food.getCount() < item.getCount()) {
                    foodValue = newValue;
                    this.food = item;
                }
            }

        if (this.food != null) {
            getFood = false;
            // The whole stack moves to the hand. A copy goes into the hand and the inventory stack
            // is emptied, so the same items are not held in both places.
            owner.setItemInHand(InteractionHand.MAIN_HAND, this.food.copy());
            this.food.setCount(0);
        }
    }

    @Override
    protected void stop(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        entity.removeWantToHold(foodHold);
        entity.stopWorking();
        entity.removeTool();
        this.food = null;
        this.getFood = false;
    }
}
