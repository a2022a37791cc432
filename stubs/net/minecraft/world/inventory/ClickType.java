// Stand-in for net.minecraft.world.inventory.ClickType (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.inventory;

public enum ClickType { PICKUP, QUICK_MOVE }
