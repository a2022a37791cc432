/*
 * Takes a snapshot of a VillageMob for recipe matching. The constructor copies each stack from the
 * mob's getHoleInv inventory, so later changes to that inventory do not change this input. It also
 * stores the profession level with boost, or 1 when the mob has no current profession. The
 * contains and test methods then search only the copied stacks.
 */
package de.renvania.neoforgetektopia.recipe.input;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.professions.ProfessionData;

import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeInput;

import org.jetbrains.annotations.NotNull;

public class VillageMobInvInput implements RecipeInput {
    private final net.minecraft.core.NonNullList<ItemStack> items;
    private final int level;

    public VillageMobInvInput(VillageMob mob) {
        NonNullList<ItemStack> original = mob.getHoleInv().getItems();
        this.items = NonNullList.withSize(original.size(), ItemStack.EMPTY);

        for (int i = 0; i < original.size(); i++) {
            this.items.set(i, original.get(i).copy());
        }

        Optional<ProfessionData> currentProfession = mob.getCurrentProfession();
        this.level = currentProfession.map(ProfessionData::getCurrentLevelWithBoost).orElse(1);
    }

    @Override
    public @NotNull ItemStack getItem(int slot) {
        return items.get(slot);
    }

    public int getLevel() {
        return level;
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Adds up counts across all stacks with the same item and components until the needed amount
     * is reached. For example, needing 5 with stacks of 3 and 2 fails on the first stack, leaves 2
     * still needed, then returns true on the second. With no matching stack it returns false.
     */
    public boolean contains(ItemStack needed) {
        int neededCount = needed.getCount();
        for (ItemStack item : this.items) {
            if (ItemStack.isSameItemSameComponents(item, needed)) {
                if (item.getCount() >= neededCount) return true;
                neededCount -= item.getCount();
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "VillageMobInvInput{" +
                "items=" + items +
                ", level=" + level +
                '}';
    }
    /**
     * Returns true as soon as any single copied stack satisfies the ingredient; an inventory of
     * size 0 returns false.
     */
    public boolean test(Ingredient ingredient) {
        for (ItemStack item : this.items) {
            if (ingredient.test(item)) {
                return true;
            }
        }
        return false;
    }
}
