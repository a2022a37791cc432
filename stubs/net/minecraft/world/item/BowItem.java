// Stand-in for net.minecraft.world.item.BowItem (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties properties) { super(properties); }
    public int getDefaultProjectileRange() { return 15; }
}
