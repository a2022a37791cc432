// Stand-in for net.minecraft.world.inventory.MerchantResultSlot (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;

public class MerchantResultSlot extends Slot {
    private final MerchantContainer slots;
    private final Merchant merchant;

    public MerchantResultSlot(Player player, Merchant merchant, MerchantContainer slots, int slot, int x, int y) {
        super(slots, slot, x, y);
        this.merchant = merchant; this.slots = slots;
    }

    @Override public boolean mayPlace(ItemStack stack) { return false; }
    /**
     * Unlike Minecraft, taking a result here awards no trade statistic and leaves the merchant's
     * experience unchanged.
     */
    @Override public void onTake(Player player, ItemStack stack) {
        MerchantOffer offer = slots.getActiveOffer();
        if (offer == null) return;
        ItemStack a = slots.getItem(0), b = slots.getItem(1);
        if (offer.take(a, b) || offer.take(b, a)) {
            merchant.notifyTrade(offer);
            slots.setItem(0, a);
            slots.setItem(1, b);
        }
    }
}
