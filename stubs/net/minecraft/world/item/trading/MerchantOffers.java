// Stand-in for net.minecraft.world.item.trading.MerchantOffers (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item.trading;

import java.util.ArrayList;
import javax.annotation.Nullable;
import net.minecraft.world.item.ItemStack;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    @Nullable public MerchantOffer getRecipeFor(ItemStack a, ItemStack b, int selectionHint) {
        if (selectionHint > 0 && selectionHint < size()) return get(selectionHint).satisfiedBy(a, b) ? get(selectionHint) : null;
        for (MerchantOffer offer : this) if (offer.satisfiedBy(a, b)) return offer;
        return null;
    }
}
