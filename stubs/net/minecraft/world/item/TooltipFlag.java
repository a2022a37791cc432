// Stand-in for net.minecraft.world.item.TooltipFlag (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
