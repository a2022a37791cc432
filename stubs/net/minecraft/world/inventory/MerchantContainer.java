// Stand-in for net.minecraft.world.inventory.MerchantContainer (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;

public class MerchantContainer extends SimpleContainer {
    private final Merchant merchant;
    @Nullable private MerchantOffer activeOffer;
    private int selectionHint;

    public MerchantContainer(Merchant merchant) { super(3); this.merchant = merchant; }

    @Override public void setItem(int slot, ItemStack stack) { super.setItem(slot, stack); if (slot != 2) updateSellItem(); }
    @Override public ItemStack removeItem(int slot, int count) {
        ItemStack taken = super.removeItem(slot, count);
        if (slot != 2) updateSellItem();
        return taken;
    }

    public void updateSellItem() {
        ItemStack a = getItem(0), b = getItem(1);
        if (a.isEmpty()) { a = b; b = ItemStack.EMPTY; }
        activeOffer = a.isEmpty() ? null : merchant.getOffers().getRecipeFor(a, b, selectionHint);
        if (activeOffer == null && !b.isEmpty()) activeOffer = merchant.getOffers().getRecipeFor(b, a, selectionHint);
        // Unlike the real container, this sets no future xp and never notifies the merchant of the
        // result.
        getItems().set(2, activeOffer == null || activeOffer.isOutOfStock() ? ItemStack.EMPTY : activeOffer.assemble());
    }
    @Nullable public MerchantOffer getActiveOffer() { return activeOffer; }
    public void setSelectionHint(int hint) { selectionHint = hint; updateSellItem(); }
}
