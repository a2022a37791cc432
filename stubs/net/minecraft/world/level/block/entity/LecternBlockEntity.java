// Stand-in for LecternBlockEntity (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class LecternBlockEntity extends BlockEntity {
    private ItemStack book = ItemStack.EMPTY;
    public LecternBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.LECTERN, pos, state); }
    public boolean hasBook() { return !book.isEmpty(); }
    /**
     * Stores the stack as given; no page is tracked or saved, unlike Minecraft.
     */
    public void setBook(ItemStack stack) { book = stack; setChanged(); }
    public void clearContent() { setBook(ItemStack.EMPTY); }
    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { book = tag.contains("Book") ? ItemStack.parse(registries, tag.get("Book")).orElse(ItemStack.EMPTY) : ItemStack.EMPTY; }
    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { if (hasBook()) tag.put("Book", book.save(registries)); }
}
