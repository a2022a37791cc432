// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeMap (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;

/**
 * Creates attribute instances lazily on first request. Unlike Minecraft, save and load keep only
 * each base value and drop the modifiers, and changes are not tracked for syncing.
 */
public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }
    @Nullable public AttributeInstance getInstance(Holder<Attribute> attribute) { return instances.computeIfAbsent(attribute, supplier::createInstance); }
    public boolean hasAttribute(Holder<Attribute> attribute) { return supplier.hasAttribute(attribute); }
    public double getValue(Holder<Attribute> attribute) { AttributeInstance i = instances.get(attribute); return i != null ? i.getValue() : attribute.value().sanitizeValue(supplier.getBaseValue(attribute)); }
    public double getBaseValue(Holder<Attribute> attribute) { AttributeInstance i = instances.get(attribute); return i != null ? i.getBaseValue() : supplier.getBaseValue(attribute); }

    public ListTag save() {
        ListTag list = new ListTag();
        for (AttributeInstance i : instances.values()) {
            if (i == null) continue;
            CompoundTag t = new CompoundTag();
            t.putString("id", i.getAttribute().getRegisteredName());
            t.putDouble("base", i.getBaseValue());
            list.add(t);
        }
        return list;
    }
    public void load(ListTag list) {
        for (int n = 0; n < list.size(); n++) {
            CompoundTag t = list.getCompound(n);
            BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.parse(t.getString("id"))).ifPresent(h -> {
                AttributeInstance i = getInstance(h);
                if (i != null) i.setBaseValue(t.getDouble("base"));
            });
        }
    }
}
