/*
 * Presents one equipment slot of a living entity as an inventory slot, so a menu can show and edit
 * that entity's armor directly. The anonymous single-item container keeps no items of its own:
 * each read and write goes straight to the entity's item for the chosen equipment slot. Changes
 * made through the menu therefore appear on the entity immediately. The slot accepts only items
 * whose equipment slot matches, and holds at most one item.
 */
package de.renvania.neoforgetektopia.gui.slot;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class ArmorSlot extends Slot {
    private final LivingEntity entity;
    private final EquipmentSlot slotType;

    public ArmorSlot(LivingEntity entity, int x, int y, EquipmentSlot slotType) {
        // The index argument is ignored throughout because the container has exactly one position,
        // always mapped to slotType.
        super(new Container() {
            @Override
            public int getContainerSize() {
                return 1;
            }

            @Override
            public boolean isEmpty() {
                return entity.getItemBySlot(slotType).isEmpty();
            }

            @Override
            public @NotNull ItemStack getItem(int i) {
                return entity.getItemBySlot(slotType);
            }

            @Override
            public @NotNull ItemStack removeItem(int i, int count) {
                var old = entity.getItemBySlot(slotType);
                // split shrinks old in place and returns the removed part; for example, with one
                // item and count 1, result holds that item and old becomes empty.
                var result = old.split(count);
                // Writing the shrunk stack back commits the removal on the entity.
                entity.setItemSlot(slotType, old);
                return result;
            }

            @Override
            public @NotNull ItemStack removeItemNoUpdate(int i) {
                var old = entity.getItemBySlot(slotType);
                // Unlike removeItem, this takes the whole stack without splitting and leaves the
                // slot empty.
                entity.setItemSlot(slotType, ItemStack.EMPTY);
                return old;
            }

            @Override
            public void setItem(int i, @NotNull ItemStack stack) {
                entity.setItemSlot(slotType, stack);
            }

            @Override
            public void setChanged() {
            }

            @Override
            public boolean stillValid(@NotNull Player player) {
                return true;
            }

            @Override
            public void clearContent() {
                entity.setItemSlot(slotType, ItemStack.EMPTY);
            }
        }, 0, x, y);
        this.entity = entity;
        this.slotType = slotType;
    }

    @Override
    public boolean mayPlace(@NotNull ItemStack stack) {
        // For example, a helmet is accepted only when slotType is HEAD.
        return entity.getEquipmentSlotForItem(stack) == slotType;
    }

    @Override
    public int getMaxStackSize() {
        return 1;
    }
}
