// Stand-in for net.minecraft.world.item.trading.Merchant (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item.trading;

import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;

public interface Merchant {
    void setTradingPlayer(@Nullable Player player);
    @Nullable Player getTradingPlayer();
    MerchantOffers getOffers();
    void notifyTrade(MerchantOffer offer);

    default void openTradingScreen(Player player, Component name, int level) {
        // Only opens the menu; the game also sends offers and merchant level to the player.
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() { return name; }
            @Override public AbstractContainerMenu createMenu(int id, Inventory inventory, Player p) { return new MerchantMenu(id, inventory, Merchant.this); }
        });
    }
}
