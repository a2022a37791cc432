// Stand-in for net.minecraft.world.item.trading.MerchantOffers (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

public class MerchantOffers extends ArrayList<MerchantOffer> { }
