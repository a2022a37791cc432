/*
 * Villager crafting recipes build on VillageMobRecipe's level, XP and food cost by adding a fixed
 * result stack plus prio and remaining values. All of these are set once in the constructor, and
 * subclasses still supply the ingredients.
 */
package de.renvania.neoforgetektopia.recipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public abstract class VillageMobCraftingRecipe extends VillageMobRecipe {
    protected final ItemStack result;
    protected final int prio;
    protected final int remaining;

    protected VillageMobCraftingRecipe(
            int neededLevel,
            double xpReward,
            double foodCost,
            ItemStack result,
            int prio,
            int remaining
    ) {
        super(neededLevel, xpReward, foodCost);
        this.result = result;
        this.prio = prio;
        this.remaining = remaining;
    }

    @Override
    public @NotNull ItemStack getResultItem(HolderLookup.@NotNull Provider provider) {
        // The provider is ignored, and the same stack instance that getResult returns is handed
        // out.
        return result;
    }

    public ItemStack getResult() {
        return result;
    }

    public int getRemaining() {
        return remaining;
    }

    public int getPrio() {
        return prio;
    }
}
