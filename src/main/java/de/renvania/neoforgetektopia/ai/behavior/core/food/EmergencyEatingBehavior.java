/*
 * Handles starvation for a village mob whose food level is 5 or lower. It wakes the mob and, if
 * its inventory holds no food, sends it to a food-holding chest in the village's first storage
 * structure. Once the mob is within reach of that chest, each tick takes up to ten matching items
 * from it, and each tick the mob eats one item from its first food stack. walkTarget carries the
 * chest position and the sought stack from start to tick. When no food is on hand, tick runs start
 * again to search anew.
 */
package de.renvania.neoforgetektopia.ai.behavior.core.food;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.items.ModDataComponents;
import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.StorageStructure;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Tuple;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.NotNull;

public class EmergencyEatingBehavior extends Behavior<VillageMob> {

    /**
     * Chest position paired with the food stack seen there. It is null until start finds one, and
     * it is cleared again once the food level reaches 8.
     */
    private Tuple<BlockPos, ItemStack> walkTarget;

    public EmergencyEatingBehavior() {
        // WALK_TARGET only has to be registered, not present, since start may write it itself.
        super(Map.of(MemoryModuleType.WALK_TARGET, MemoryStatus.REGISTERED,
                ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT));
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, VillageMob owner) {
        return owner.getFoodData().getFoodLevel() <= 5;
    }

    @Override
    protected void start(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        if (entity.hasNoFoodInInv()) {
            Optional<Village> village = entity.getVillage(level);
            if (village.isPresent()) {
                    List<Structure> structures = village.get().getStructure(StructureTypeEnum.STORAGE);
                    if (structures.isEmpty()) return;
                    Structure structure = structures.getFirst();
                    if (structure instanceof StorageStructure storage) {
                        // Takes the first food-tagged stack across all chests. The walk target
                        // uses speed 0.5 and counts as reached within one block.
                        for (Tuple<BlockPos, ItemStack> allItemsInChest : storage.getAllItemsInChests()) {
                            if (allItemsInChest.getB().is(Tags.Items.FOODS)) {
                                walkTarget = new Tuple<>(allItemsInChest.getA(), allItemsInChest.getB());
                                entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(walkTarget.getA(), 0.5F, 1));
                                break;
                            }
                        }
                    }
            }
        }

        if (entity.isSleeping()) entity.stopSleeping();
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        return entity.getFoodData().getFoodLevel() <= 5;
    }

    @Override
    protected void tick(@NotNull ServerLevel level, VillageMob owner, long gameTime) {
        if (owner.getFoodData().getFoodLevel() >= 8) {
            walkTarget = null;
            return;
        }

        // closerThan on block positions is a strict distance check, so the mob must be less than
        // 1.5 blocks from the chest block.
        if (walkTarget != null && owner.blockPosition().closerThan(walkTarget.getA(),1.5)) {
            BlockEntity entity = level.getBlockEntity(walkTarget.getA());
            if (owner.hasNoFoodInInv() && entity instanceof ChestBlockEntity block) {
                for (int i = 0; i < block.getContainerSize(); i++) {
                    ItemStack itemStack = block.getItem(i);
                    if (ItemStack.isSameItemSameComponents(itemStack, walkTarget.getB()) && !itemStack.isEmpty()) {
                        // Takes at most ten items from the slot and puts back whatever the
                        // inventory cannot hold. With 16 in the slot and room for 7, the slot
                        // first drops to 6 and then grows by the 3 left over, to 9.
                        ItemStack extracted = itemStack.split(10);
                        if (!extracted.isEmpty()) itemStack.grow(owner.getInventory().addItem(extracted).getCount());
                        break;
                    }
                }
            }
        }

        List<ItemStack> list = owner.getFoods();
        if (list.isEmpty()) {
            // There is no food yet, for example while the mob is still walking, so start runs
            // again to look up a chest, which may set a new walk target.
            start(level, owner, gameTime);
            return;
        }
        ItemStack itemStack = list.getFirst();
        FoodProperties properties = itemStack.getFoodProperties(null);
        if (properties != null) {
            owner.doFoodData(villageMobFoodData ->
                villageMobFoodData.eat(properties, itemStack.has(ModDataComponents.VILLAGER_ITEMS_COMPONENT.get())));
            itemStack.shrink(1);
        }
    }
}
