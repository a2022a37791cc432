/*
 * Holds one token-use entry: an item stack, the base mob and the result mob.
 */
package de.renvania.neoforgetektopia.compatibilty.jei.tokenuse;

import de.renvania.neoforgetektopia.entity.VillageMob;

import net.minecraft.world.item.ItemStack;

public record TokenRecipe(ItemStack item, VillageMob baseMob, VillageMob resultMob) {

}
