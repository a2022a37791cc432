// Stand-in for BaseContainerBlockEntity (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * No lock or custom name is stored, unlike Minecraft.
 */
public abstract class BaseContainerBlockEntity extends BlockEntity implements Container {
    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    protected abstract NonNullList<ItemStack> getItems();
    protected abstract void setItems(NonNullList<ItemStack> items);
    @Override public boolean isEmpty() { return getItems().stream().allMatch(ItemStack::isEmpty); }
    @Override public ItemStack getItem(int slot) { return getItems().get(slot); }
    @Override public ItemStack removeItem(int slot, int amount) { ItemStack s = slot >= 0 && slot < getItems().size() && amount > 0 ? getItems().get(slot).split(amount) : ItemStack.EMPTY; if (!s.isEmpty()) setChanged(); return s; }
    /**
     * An out-of-range slot throws here, unlike Minecraft, which returns an empty stack.
     */
    @Override public ItemStack removeItemNoUpdate(int slot) { ItemStack s = getItems().get(slot); getItems().set(slot, ItemStack.EMPTY); return s; }
    /**
     * Stacks larger than the container's limit are stored whole here; Minecraft trims them to the
     * maximum stack size.
     */
    @Override public void setItem(int slot, ItemStack stack) { getItems().set(slot, stack); setChanged(); }
    @Override public boolean stillValid(Player player) { return level != null && level.getBlockEntity(worldPosition) == this && player.distanceToSqr(net.minecraft.world.phys.Vec3.atCenterOf(worldPosition)) <= 64; }
    @Override public void clearContent() { java.util.Collections.fill(getItems(), ItemStack.EMPTY); }
    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        NonNullList<ItemStack> items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        ListTag list = tag.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompound(i); int slot = t.getByte("Slot") & 255;
            if (slot < items.size()) items.set(slot, ItemStack.parse(registries, t.get("Item")).orElse(ItemStack.EMPTY));
        }
        setItems(items);
    }
    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (int i = 0; i < getItems().size(); i++) {
            ItemStack s = getItems().get(i);
            if (!s.isEmpty()) { CompoundTag t = new CompoundTag(); t.putByte("Slot", (byte) i); t.put("Item", s.save(registries)); list.add(t); }
        }
        tag.put("Items", list);
    }
}
