// Stand-in for DataComponentHolder (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.core.component;

public interface DataComponentHolder {
    DataComponentMap getComponents();
}
