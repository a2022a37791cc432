/*
 * Holds the four armour slot stacks that are copied from a village mob for one rendered frame.
 * Each starts as an empty stack.
 */
package de.renvania.neoforgetektopia.entity.client;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.item.ItemStack;

public class VillageMobRenderState extends LivingEntityRenderState {
    public ItemStack chestItem = ItemStack.EMPTY;
    public ItemStack legsItem = ItemStack.EMPTY;
    public ItemStack feetItem = ItemStack.EMPTY;
    public ItemStack headItem = ItemStack.EMPTY;
}
