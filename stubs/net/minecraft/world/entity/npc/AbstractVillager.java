// Stand-in for net.minecraft.world.entity.npc.AbstractVillager (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.npc;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends AgeableMob implements InventoryCarrier, Merchant {
    private final SimpleContainer inventory = new SimpleContainer(8);
    @Nullable protected MerchantOffers offers;
    @Nullable private Player tradingPlayer;

    public AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) { super(type, level); }

    @Override public SimpleContainer getInventory() { return inventory; }
    /**
     * Builds offers on either side; vanilla throws when this is asked on the client.
     */
    public MerchantOffers getOffers() {
        if (offers == null) { offers = new MerchantOffers(); updateTrades(); }
        return offers;
    }
    protected abstract void updateTrades();
    @Override public void setTradingPlayer(@Nullable Player player) { tradingPlayer = player; }
    @Override @Nullable public Player getTradingPlayer() { return tradingPlayer; }
    public boolean isTrading() { return tradingPlayer != null; }
    /**
     * Only counts the use; vanilla also plays the trade sound, awards trade experience and fires a
     * trade event.
     */
    @Override public void notifyTrade(MerchantOffer offer) { offer.increaseUses(); }
    @Override @Nullable public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) { return null; }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); writeInventoryToTag(tag, registryAccess()); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); readInventoryFromTag(tag, registryAccess()); }
}
