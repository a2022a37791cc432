// Stand-in for Minecraft's MenuAccess (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;

public interface MenuAccess<T extends AbstractContainerMenu> {
    T getMenu();
}
