// Stand-in for net.minecraft.world.entity.npc.InventoryCarrier (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.npc;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.SimpleContainer;

public interface InventoryCarrier {
    SimpleContainer getInventory();

    default void writeInventoryToTag(CompoundTag tag, HolderLookup.Provider registries) { tag.put("Inventory", getInventory().createItemList(registries)); }
    default void readInventoryFromTag(CompoundTag tag, HolderLookup.Provider registries) {
        if (tag.contains("Inventory", Tag.TAG_LIST)) getInventory().fromItemList(tag.getList("Inventory", Tag.TAG_COMPOUND), registries);
    }
}
