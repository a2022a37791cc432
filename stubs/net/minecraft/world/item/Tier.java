// Stand-in for net.minecraft.world.item.Tier (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item;

public interface Tier {
    int getUses();
    float getSpeed();
}
