/*
 * Lets a behavior make the villager hold fuel: collectData checks that the best-burning stack in
 * the usable inventory has a positive burn time, commitDefaults puts that stack into the main
 * hand, and checkValid and getFuel read the main hand afterwards. findFuel is called again on
 * commit, so the choice reflects the inventory at that moment.
 */
package de.renvania.neoforgetektopia.ai.behavior.component;

import de.renvania.neoforgetektopia.entity.VillageMob;

import java.util.Comparator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class FuelComponent implements VillagerBehaviorComponent {

    @Override
    public boolean collectData(ServerLevel level, VillageMob villager) {
        // An empty usable inventory falls back to ItemStack.EMPTY in findFuel.
        return findFuel(villager).getBurnTime(null) > 0;
    }

    @Override
    public void commitDefaults(ServerLevel level, VillageMob villager) {
        villager.putItemInHand(findFuel(villager), InteractionHand.MAIN_HAND);
    }

    @Override
    public boolean checkValid(ServerLevel level, VillageMob villager) {
        return villager.getItemInHand(InteractionHand.MAIN_HAND).getBurnTime(null) > 0;
    }

    public ItemStack getFuel(VillageMob villager) {
        return villager.getItemInHand(InteractionHand.MAIN_HAND);
    }

    private ItemStack findFuel(VillageMob villager) {
        // Chooses the stack with the highest burn time.
        return villager.getUsableInv().stream().max(Comparator.comparingInt(stack -> stack.getBurnTime(null)))
                .orElse(ItemStack.EMPTY);
    }

}
