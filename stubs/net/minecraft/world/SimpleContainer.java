// Stand-in for net.minecraft.world.SimpleContainer (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final int size;
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) { this.size = size; this.items = NonNullList.withSize(size, ItemStack.EMPTY); }

    public NonNullList<ItemStack> getItems() { return items; }
    public int getContainerSize() { return size; }
    public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    public ItemStack getItem(int slot) { return slot >= 0 && slot < size ? items.get(slot) : ItemStack.EMPTY; }
    public ItemStack removeItem(int slot, int count) { ItemStack s = getItem(slot).split(count); if (!s.isEmpty()) setChanged(); return s; }
    public ItemStack removeItemNoUpdate(int slot) { ItemStack s = items.get(slot); items.set(slot, ItemStack.EMPTY); return s; }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); setChanged(); }
    /**
     * Does nothing here. The real SimpleContainer notifies its registered listeners, so listeners
     * never fire in this stub.
     */
    public void setChanged() { }
    public boolean stillValid(Player player) { return true; }
    public void clearContent() { for (int i = 0; i < size; i++) items.set(i, ItemStack.EMPTY); setChanged(); }

    public ItemStack removeItemType(Item item, int count) {
        ItemStack out = ItemStack.EMPTY;
        for (int i = size - 1; i >= 0 && out.getCount() < count; i--) {
            ItemStack s = items.get(i);
            if (!s.is(item)) continue;
            ItemStack taken = s.split(count - out.getCount());
            if (out.isEmpty()) out = taken; else out.grow(taken.getCount());
        }
        if (!out.isEmpty()) setChanged();
        return out;
    }

    public boolean canAddItem(ItemStack stack) {
        for (ItemStack s : items) if (s.isEmpty() || ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < getMaxStackSize(s)) return true;
        return false;
    }

    public ItemStack addItem(ItemStack stack) {
        if (stack.isEmpty()) return ItemStack.EMPTY;
        ItemStack rest = stack.copy();
        for (ItemStack s : items) {
            if (s.isEmpty() || !ItemStack.isSameItemSameComponents(s, rest)) continue;
            int move = Math.min(getMaxStackSize(s) - s.getCount(), rest.getCount());
            if (move > 0) { s.grow(move); rest.shrink(move); }
            if (rest.isEmpty()) break;
        }
        for (int i = 0; i < size && !rest.isEmpty(); i++) if (items.get(i).isEmpty()) items.set(i, rest.split(getMaxStackSize(rest)));
        if (rest.getCount() != stack.getCount()) setChanged();
        return rest.isEmpty() ? ItemStack.EMPTY : rest;
    }

    public void fromItemList(ListTag list, HolderLookup.Provider registries) {
        clearContent();
        for (int i = 0; i < list.size(); i++) ItemStack.parse(registries, list.getCompound(i)).ifPresent(this::addItem);
    }

    public ListTag createItemList(HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (ItemStack s : items) if (!s.isEmpty()) list.add(s.save(registries));
        return list;
    }
}
