// Stand-in for NeoForge's DeferredItem (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> implements ItemLike {
    protected DeferredItem(ResourceKey<Item> key) { super(key); }
    public static <T extends Item> DeferredItem<T> createItem(ResourceLocation key) { return new DeferredItem<>(ResourceKey.create(Registries.ITEM, key)); }
    @Override
    public Item asItem() { return get(); }
    /**
     * Unlike NeoForge, skips getDefaultInstance and empty-stack check.
     */
    public ItemStack toStack() { return new ItemStack(get()); }
}
