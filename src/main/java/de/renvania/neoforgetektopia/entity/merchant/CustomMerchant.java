/*
 * A stationary merchant built on the villager with a fixed trade list. When added to a level it
 * takes the librarian profession at level 1 and turns its AI off. None of the inherited death
 * handling runs. Whenever the villager code asks for trades through updateTrades, it gets the same
 * 21 emerald-priced offers.
 */
package de.renvania.neoforgetektopia.entity.merchant;

import de.renvania.neoforgetektopia.registery.blocks.ModBlocks;
import de.renvania.neoforgetektopia.registery.items.ModItems;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class CustomMerchant extends Villager {

    public CustomMerchant(EntityType<? extends Villager> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public void onAddedToLevel() {
        // This runs each time the entity is added to a level, and it rewrites the villager data to
        // librarian at level 1.
        setVillagerData(getVillagerData().setProfession(VillagerProfession.LIBRARIAN).setLevel(1));
        // With AI off, the brain and self-driven movement stop, so the merchant stays where it was
        // placed. Players can still trade with it by interacting.
        setNoAi(true);
    }

    /**
     * The empty body replaces the inherited death handling, so none of it runs when this merchant
     * takes lethal damage.
     */
    @Override
    public void die(@NotNull DamageSource cause) {

    }

    @Override
    protected void updateTrades() {
        // Clearing first means a repeated call leaves exactly the list below rather than appending
        // a second copy.
        this.getOffers().clear();
        // There are eleven offers at 5 emeralds, then ten at 10 emeralds, 21 in all, and the trade
        // screen shows them in this order. Each allows Integer.MAX_VALUE uses, so in practice it
        // never locks. Each trade grants 1 experience and uses a price multiplier of 1.0F. One
        // entry builds its stack directly from ModBlocks.Guard_Post; all the others go through
        // asItem().
        this.getOffers().addAll(List.of(new MerchantOffer(new ItemCost(Items.EMERALD, 5), new ItemStack(ModItems.SMITH.asItem()), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 5), new ItemStack(ModItems.MINER.asItem()), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 5), new ItemStack(ModItems.LUMBER.asItem()), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 5), new ItemStack(ModItems.FARMER.asItem()), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 5), new ItemStack(ModItems.DRUID.asItem()), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 5), new ItemStack(ModItems.SWORD_GUARD.asItem()), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 5), new ItemStack(ModItems.ARCHER_GUARD.asItem()), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 5), new ItemStack(ModItems.CHEF.asItem()), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 5), new ItemStack(ModItems.CLERIC.asItem()), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 5), new ItemStack(ModItems.RANCHER.asItem()), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 5), new ItemStack(ModItems.BUTCHER.asItem()), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 10), new ItemStack(ModItems.STORAGE.asItem()), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 10), new ItemStack(ModItems.BEDROOM.asItem()), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 10), new ItemStack(ModItems.MINESHAFT.asItem()), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 10), new ItemStack(ModItems.SMITHY.asItem()), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 10), new ItemStack(ModItems.KITCHEN.asItem()), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 10), new ItemStack(ModItems.BUTCHERY.asItem()), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 10), new ItemStack(ModItems.LIBRARY.asItem()), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 10), new ItemStack(ModItems.RANCHERPEN.asItem()), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 10), new ItemStack(ModBlocks.Guard_Post), Integer.MAX_VALUE, 1, 1.0F),
                new MerchantOffer(new ItemCost(Items.EMERALD, 10), new ItemStack(ModItems.SCHOOL.asItem()), Integer.MAX_VALUE, 1, 1.0F)));
    }
}
