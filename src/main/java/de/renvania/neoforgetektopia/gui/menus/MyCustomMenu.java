/*
 * Builds the container menu for a VillageMob, always adding slots in one order: 27 over the mob's
 * container, six equipment slots, the player's main inventory, then the hotbar. The current tab
 * lives in a synced data slot, and setUpSlots rebuilds the slot list from it, on screen for tab 0
 * and off-screen otherwise. quickMoveStack relies on that fixed order to route shift-clicked
 * items, and stillValid closes the menu when the mob dies or the player walks away.
 */
package de.renvania.neoforgetektopia.gui.menus;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.gui.slot.ArmorSlot;
import de.renvania.neoforgetektopia.registery.guis.ModMenus;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class MyCustomMenu extends AbstractContainerMenu {
    private final Inventory inv;
    private final VillageMob entity;
    /**
     * Registered through addDataSlot in the constructor, so the menu's data sync sends the tab
     * index to the client.
     */
    private final DataSlot tabSlot = DataSlot.standalone();

    public DataSlot getTabSlot() {
        return tabSlot;
    }

    public MyCustomMenu(int id, Inventory inv, VillageMob mob) {
        super(ModMenus.CustomMenu.get(), id);
        this.inv = inv;
        this.entity = mob;

        this.tabSlot.set(0);
        this.addDataSlot(tabSlot);

        setUpSlots();
    }

    public void setUpSlots() {
        // Clearing first lets this run again after a tab change without doubling the 69 slots.
        this.slots.clear();
        switch (tabSlot.get()) {
            case 0:
                setTab0();
                break;
            case 1:
                setTab1();
                break;
            case 2:
                setTab2();
                break;
            case 3:
                setTab3();
                break;
            // Any value outside 0 to 3 falls back to the tab 0 layout.
            default:
                setTab0();
                break;
        }
    }

    private void setTab3() {
        setTab1();
    }

    private void setTab2() {
        setTab1();
    }

    private void setTab1() {
        // Same slots as tab 0, but placed off-screen
        Container container = this.entity.getInventory();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int index = row * 9 + col;
                this.addSlot(new Slot(container, index, -500, -500));
            }
        }
        this.addSlot(new ArmorSlot(this.entity, -500, -500, EquipmentSlot.MAINHAND));
        this.addSlot(new ArmorSlot(this.entity, -500, -500, EquipmentSlot.OFFHAND));
        this.addSlot(new ArmorSlot(this.entity, -500, -500, EquipmentSlot.HEAD));
        this.addSlot(new ArmorSlot(this.entity, -500, -500, EquipmentSlot.CHEST));
        this.addSlot(new ArmorSlot(this.entity, -500, -500, EquipmentSlot.LEGS));
        this.addSlot(new ArmorSlot(this.entity, -500, -500, EquipmentSlot.FEET));
        addPlayerInventory(this.inv, -500, -500);
        addPlayerHotbar(this.inv, -500, -500);
    }

    private void setTab0() {
        Container container = this.entity.getInventory();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int index = row * 9 + col;
                // Indices run 0 to 26 row by row on an 18-pixel grid; for example, row 1, col 2 is
                // index 11 at (44, 102).
                this.addSlot(new Slot(container, index, 8 + col * 18, 84 + row * 18));
            }
        }
        // Keep these six in this order: quickMoveStack finds head, chest, legs and feet at
        // mobInvSize + 2 through + 5.
        this.addSlot(new ArmorSlot(this.entity, 77, 62, EquipmentSlot.MAINHAND));
        this.addSlot(new ArmorSlot(this.entity, 95, 62, EquipmentSlot.OFFHAND));
        this.addSlot(new ArmorSlot(this.entity, 8, 8, EquipmentSlot.HEAD));
        this.addSlot(new ArmorSlot(this.entity, 8, 26, EquipmentSlot.CHEST));
        this.addSlot(new ArmorSlot(this.entity, 8, 44, EquipmentSlot.LEGS));
        this.addSlot(new ArmorSlot(this.entity, 8, 62, EquipmentSlot.FEET));

        addPlayerInventory(this.inv, 8, 153);
        addPlayerHotbar(this.inv, 8, 211);
    }

    private void addPlayerInventory(Inventory playerInventory, int leftPos, int topPos) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory indices start at 9, after the hotbar's 0 to 8; row 1, col 2 maps
                // to 2 + 9 + 9 = 20.
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9, leftPos + col * 18, topPos + row * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory, int leftPos, int topPos) {
        for (int i = 0; i < 9; i++) {
            this.addSlot(new Slot(playerInventory, i, leftPos + i * 18, topPos));
        }
    }


    @Override
    public @NotNull ItemStack quickMoveStack(@NotNull Player player, int index) {
        ItemStack newStack = ItemStack.EMPTY;
        // Returns a copy of the clicked stack when something moved, or EMPTY when nothing could
        // move.
        Slot slot = this.slots.get(index);

        if (slot.hasItem()) {
            ItemStack original = slot.getItem();
            newStack = original.copy();

            int mobInvSize = this.entity.getInventory().getContainerSize();
            int mobArmorSize = 6;
            // With a 27-slot mob container, the player inventory spans 33 to 59 and the hotbar 60
            // to 68, making hotbarEnd 69 (exclusive).
            int playerInvStart = mobInvSize + mobArmorSize;
            int playerInvEnd = playerInvStart + 27;
            int hotbarEnd = playerInvEnd + 9;

            if (index < playerInvStart) {
                // Mob-side items go to the player's inventory and hotbar, filled from the end
                // because the reverse flag is true.
                if (!this.moveItemStackTo(original, playerInvStart, hotbarEnd, true)) {
                    return ItemStack.EMPTY;
                }
            } else {
                // Equippable player items go only to the matching armor slot; the hand slots at
                // mobInvSize and + 1 are never targets.
                if (original.getItem().canEquip(original, EquipmentSlot.HEAD, this.entity)) {
                    if (!this.moveItemStackTo(original, mobInvSize + 2, mobInvSize + 3, false)) return ItemStack.EMPTY;
                } else if (original.getItem().canEquip(original, EquipmentSlot.CHEST, this.entity)) {
                    if (!this.moveItemStackTo(original, mobInvSize + 3, mobInvSize + 4, false)) return ItemStack.EMPTY;
                } else if (original.getItem().canEquip(original, EquipmentSlot.LEGS, this.entity)) {
                    if (!this.moveItemStackTo(original, mobInvSize + 4, mobInvSize + 5, false)) return ItemStack.EMPTY;
                } else if (original.getItem().canEquip(original, EquipmentSlot.FEET, this.entity)) {
                    if (!this.moveItemStackTo(original, mobInvSize + 5, mobInvSize + 6, false)) return ItemStack.EMPTY;
                } else {
                    if (!this.moveItemStackTo(original, 0, mobInvSize, false)) {
                        return ItemStack.EMPTY;
                    }
                }
            }
            // moveItemStackTo shrinks original in place, so an emptied stack clears the source
            // slot and a partial move just marks it changed.
            if (original.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }
        return newStack;
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        // The menu stays open only while the mob lives and the player is under 8 blocks from it.
        return this.entity.isAlive() && player.distanceTo(this.entity) < 8.0;
    }

    public VillageMob getEntity() {
        return entity;
    }
}
