// Stand-in for net.minecraft.world.entity.player.Inventory (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY; }
    public Component getDisplayName() { return Component.translatable("container.inventory"); }

    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Merging scans the 36 main slots in order; vanilla first tries the selected slot and then
        // the offhand.
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack s = items.get(i);
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < getMaxStackSize(s)) {
                int n = Math.min(stack.getCount(), getMaxStackSize(s) - s.getCount());
                s.grow(n); stack.shrink(n);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) { items.set(i, stack.copy()); stack.setCount(0); }
        }
        if (player.getAbilities().instabuild) { stack.setCount(0); return true; }
        // True only when the whole stack fit; vanilla also returns true when part of the stack was
        // taken, so a partial pickup reads as a failure here.
        return stack.isEmpty();
    }

    public int clearOrCountMatchingItems(Predicate<ItemStack> test, int max, Container craftSlots) {
        int n = 0;
        boolean count = max == 0;
        for (NonNullList<ItemStack> list : compartments) n += clear(list, test, max - n, count);
        if (craftSlots != this) for (int i = 0; i < craftSlots.getContainerSize(); i++) {
            ItemStack s = craftSlots.getItem(i);
            if (!s.isEmpty() && test.test(s)) { int k = max < 0 ? s.getCount() : Math.min(max - n, s.getCount()); n += k; if (!count) s.shrink(k); }
        }
        return n;
    }
    private static int clear(NonNullList<ItemStack> list, Predicate<ItemStack> test, int max, boolean count) {
        int n = 0;
        for (ItemStack s : list) {
            if (s.isEmpty() || !test.test(s)) continue;
            int k = max < 0 ? s.getCount() : Math.min(max - n, s.getCount());
            n += k;
            if (!count) s.shrink(k);
        }
        return n;
    }

    private NonNullList<ItemStack> listFor(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }
    private int indexFor(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }
    @Override public int getContainerSize() { return 41; }
    @Override public boolean isEmpty() { return compartments.stream().allMatch(l -> l.stream().allMatch(ItemStack::isEmpty)); }
    @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < 41 ? listFor(slot).get(indexFor(slot)) : ItemStack.EMPTY; }
    @Override public ItemStack removeItem(int slot, int count) { ItemStack s = getItem(slot); return s.isEmpty() ? ItemStack.EMPTY : s.split(count); }
    @Override public ItemStack removeItemNoUpdate(int slot) { ItemStack s = getItem(slot); listFor(slot).set(indexFor(slot), ItemStack.EMPTY); return s; }
    @Override public void setItem(int slot, ItemStack stack) { if (slot >= 0 && slot < 41) listFor(slot).set(indexFor(slot), stack); }
    /**
     * Does nothing; vanilla counts each change here.
     */
    @Override public void setChanged() {}
    @Override public boolean stillValid(Player p) { return p == player && player.isAlive(); }
    @Override public void clearContent() { for (NonNullList<ItemStack> l : compartments) for (int i = 0; i < l.size(); i++) l.set(i, ItemStack.EMPTY); }

    public ListTag save(ListTag list) {
        for (int i = 0; i < 41; i++) {
            ItemStack s = getItem(i);
            if (s.isEmpty()) continue;
            CompoundTag t = (CompoundTag) s.save(player.registryAccess());
            // Armor and offhand are written as slots 36 to 40; vanilla writes them from 100 and at
            // 150, so these saves do not match vanilla ones.
            t.putByte("Slot", (byte) i);
            list.add(t);
        }
        return list;
    }
    public void load(ListTag list) {
        clearContent();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompound(i);
            int slot = t.getByte("Slot") & 255;
            ItemStack.parse(player.registryAccess(), t).ifPresent(s -> setItem(slot, s));
        }
    }
}
