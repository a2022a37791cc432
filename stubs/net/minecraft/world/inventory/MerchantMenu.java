// Stand-in for net.minecraft.world.inventory.MerchantMenu (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;
    private final MerchantContainer tradeContainer;

    public MerchantMenu(int containerId, Inventory playerInventory, Merchant trader) {
        // The menu type is null here, so getType returns null; Minecraft passes MenuType.MERCHANT.
        super(null, containerId);
        this.trader = trader;
        this.tradeContainer = new MerchantContainer(trader);
        addSlot(new Slot(tradeContainer, 0, 136, 37));
        addSlot(new Slot(tradeContainer, 1, 162, 37));
        addSlot(new MerchantResultSlot(playerInventory.player, trader, tradeContainer, 2, 220, 37));
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) addSlot(new Slot(playerInventory, col + row * 9 + 9, 108 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(playerInventory, col, 108 + col * 18, 142));
    }

    public MerchantOffers getOffers() { return trader.getOffers(); }
    public void setSelectionHint(int index) { tradeContainer.setSelectionHint(index); }
    @Override public boolean stillValid(Player player) { return trader.getTradingPlayer() == player; }

    @Override public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem(), copy = stack.copy();
        // Shift-clicking the result slot moves it like a payment slot, without the trade sound
        // Minecraft plays.
        boolean moved = index < 3 ? moveItemStackTo(stack, 3, 39, true) : index < 30 ? moveItemStackTo(stack, 30, 39, false) : moveItemStackTo(stack, 3, 30, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY); else slot.setChanged();
        slot.onTake(player, copy);
        return copy;
    }

    @Override public void removed(Player player) {
        super.removed(player);
        trader.setTradingPlayer(null);
        for (int i = 0; i < 2; i++) {
            ItemStack payment = tradeContainer.removeItemNoUpdate(i);
            if (!payment.isEmpty() && !player.getInventory().add(payment)) player.spawnAtLocation(payment);
        }
    }
}
