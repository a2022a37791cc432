// Stand-in for net.minecraft.world.item.enchantment.ItemEnchantments (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import java.util.Set;
import net.minecraft.core.Holder;

public class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntOpenHashMap<>());
    private final Object2IntOpenHashMap<Holder<Enchantment>> levels;

    public ItemEnchantments(Object2IntOpenHashMap<Holder<Enchantment>> levels) { this.levels = levels; }

    public int getLevel(Holder<Enchantment> enchantment) { return levels.getInt(enchantment); }
    /**
     * Returns the map's live, modifiable entry view, whereas the real class wraps it as
     * unmodifiable.
     */
    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() { return levels.object2IntEntrySet(); }
    public boolean isEmpty() { return levels.isEmpty(); }
    public int size() { return levels.size(); }
    public boolean equals(Object o) { return o instanceof ItemEnchantments e && levels.equals(e.levels); }
    public int hashCode() { return levels.hashCode(); }
}
