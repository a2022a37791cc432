/*
 * Works out which of a village mob's items it may hand over, scores tools so the best one is kept,
 * and finds a storage chest for the inventory. getAllItems walks the inventory once, keeping the
 * best-scoring needed tool and the quantities listed by wantToHold out of the returned list. Its
 * tool comparison comes from getUtilityScore, which adds enchantment, durability and tier values
 * through evaluateTier. ExcludeInfo carries the per-ingredient countdown that getAllItems mutates
 * while iterating.
 */
package de.renvania.neoforgetektopia.helper;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.StorageStructure;
import de.renvania.neoforgetektopia.structures.villages.Village;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class InventoryVillageMobUtil {

    /**
     * Returns everything except the retained amounts. Non-tool stacks that are not cut down are
     * added as the inventory's own instances, not copies.
     */
    public static List<ItemStack> getAllItems(VillageMob entity) {
        Map<Ingredient, ExcludeInfo> excludeMap = new HashMap<>();
        for (var hold : entity.wantToHold()) {
            excludeMap.put(hold.key(), new ExcludeInfo(hold.count(), hold.allTypesOfIt()));
        }
        List<ItemStack> result = new ArrayList<>();
        ItemStack tool = null;
        double score = 0;

        for (ItemStack stack : entity.getInventory().getItems()) {
            if (stack.isEmpty()) continue;

            // A stack counts as a tool if any of its tags is in neededTools. Only the highest
            // scorer is held back; a displaced best goes into the result. Since the comparison is
            // strict, on equal scores the earlier stack stays kept.
            if (stack.getTags().anyMatch(entity.neededTools()::contains)) {
                double newScore = getUtilityScore(stack);
                if (tool == null || newScore > score) {
                    if (tool != null) {
                        result.add(tool);
                    }
                    tool = stack;
                    score = newScore;
                } else {
                    result.add(stack);
                }
            } else {
                boolean excluded = false;
                int stackCount = stack.getCount();
                // Only the first matching ingredient in the map's iteration order is applied to a
                // stack.
                for (Map.Entry<Ingredient, ExcludeInfo> excludeEntry : excludeMap.entrySet()) {
                    Ingredient ingredient = excludeEntry.getKey();
                    ExcludeInfo info = excludeEntry.getValue();
                    if (ingredient.test(stack)) {
                        int remainingToExclude = info.remaining;
                        // Example with 10 wanted and no allTypesOfIt: a stack of 6 is fully kept
                        // leaving 4; a following stack of 8 returns a copy of 4 and drops the
                        // count to 0, so later stacks pass through whole. With allTypesOfIt the
                        // count never falls, so each matching stack keeps up to that many.
                        if (remainingToExclude < stackCount) {
                            ItemStack remaining = stack.copy();
                            remaining.setCount(stackCount - remainingToExclude);
                            result.add(remaining);
                            if (!info.allTypesOfIt)
                                info.remaining = 0;
                        } else if (!info.allTypesOfIt)
                            info.remaining -= stackCount;

                        excluded = true;
                        break;
                    }
                }
                if (!excluded) {
                    result.add(stack);
                }
            }
        }
        return result;
    }

    /**
     * Returns null when the inventory is empty, the mob has no village, the village has no
     * storage, the first storage structure is not a StorageStructure, or no stack has a free
     * chest. Otherwise each non-empty stack votes for the free chest it maps to, and the chest
     * with the most votes wins.
     */
    private BlockPos findTargetChest(VillageMob entity, ServerLevel level) {
        if (entity.getInventory().isEmpty()) {
            return null;
        }
        Optional<Village> optVillage = entity.getVillage(level);
        if (optVillage.isEmpty()) {
            return null;
        }
        Village village = optVillage.get();
        var storageStructures = village.getStructure(StructureTypeEnum.STORAGE);
        if (storageStructures.isEmpty()) {
            return null;
        }
        Structure firstStructure = storageStructures.getFirst();
        if (firstStructure instanceof StorageStructure structure) {
            var blockPos = entity.getInventory().getItems().stream()
                    .filter(itemStack -> !itemStack.isEmpty())
                    .map(structure::getFreeChest)
                    .filter(Optional::isPresent)
                    .map(Optional::get)
                    .collect(Collectors.groupingBy(pos -> pos, Collectors.counting()))
                    .entrySet()
                    .stream()
                    .max(Map.Entry.comparingByValue());
            return blockPos.map(Map.Entry::getKey).orElse(null);
        }
        return null;
    }

    /**
     * Example: Efficiency 3 and Unbreaking 2 at half durability score 6 + 2 + 1.5 = 9.5 before the
     * tier part. Mending adds a flat 3 at any level, and other enchantments add nothing.
     */
    public static double getUtilityScore(ItemStack stack) {
        double score = 0;
        ItemEnchantments enchantments = stack.get(DataComponents.ENCHANTMENTS);
        if (enchantments != null) {
            for (Object2IntMap.Entry<Holder<Enchantment>> holderEntry : enchantments.entrySet()) {
                int enchantmentLevel = holderEntry.getIntValue();
                Holder<Enchantment> key = holderEntry.getKey();
                if (key.is(Enchantments.EFFICIENCY)) {
                    score += enchantmentLevel * 2.0;
                } else if (key.is(Enchantments.UNBREAKING)) {
                    score += enchantmentLevel * 1.0;
                } else if (key.is(Enchantments.MENDING)) {
                    score += 3.0;
                } else if (key.is(Enchantments.FORTUNE)) {
                    score += enchantmentLevel * 1.5;
                }
            }
        }
        // Items with no max damage get no durability points rather than dividing by zero.
        float durabilityRatio = stack.getMaxDamage() > 0 ? 1f - (float) stack.getDamageValue() / stack.getMaxDamage() : 0;
        score += durabilityRatio * 3.0;
        if (stack.getItem() instanceof TieredItem tiered) {
            score += evaluateTier(tiered.getTier());
        }
        return score;
    }

    /**
     * A tier with 250 uses and speed 6.0 scores 2.5 + 12.0 = 14.5, so speed weighs far more than
     * durability.
     */
    public static double evaluateTier(Tier tier) {
        int uses = tier.getUses();
        float speed = tier.getSpeed();

        double durabilityScore = uses / 100.0;
        double speedScore = speed * 2.0;

        return durabilityScore + speedScore;
    }


    /**
     * Tracks how many items of one ingredient are still held back; getAllItems updates remaining
     * through the field directly.
     */
    public static class ExcludeInfo {
        int remaining;
        final boolean allTypesOfIt;

        public ExcludeInfo(int remaining, boolean allTypesOfIt) {
            this.remaining = remaining;
            this.allTypesOfIt = allTypesOfIt;
        }

        public int getRemaining() {
            return remaining;
        }

        public boolean isAllTypesOfIt() {
            return allTypesOfIt;
        }

        public void setRemaining(int remaining) {
            this.remaining = remaining;
        }
    }
}
