// Stand-in for net.minecraft.advancements.critereon.InventoryChangeTrigger (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.advancements.critereon;

import java.util.Arrays;
import java.util.List;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class InventoryChangeTrigger {
    public record TriggerInstance(List<Item> items) implements CriterionTriggerInstance {
        /**
         * Stores bare items, while Minecraft stores item predicates, player and slot conditions.
         */
        public static Criterion<TriggerInstance> hasItems(ItemLike... items) {
            return new Criterion<>("minecraft:inventory_changed", new TriggerInstance(Arrays.stream(items).map(ItemLike::asItem).toList()));
        }
    }
}
