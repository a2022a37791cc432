// Stand-in for net.minecraft.world.item.ProjectileWeaponItem (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item;

import net.minecraft.world.entity.projectile.AbstractArrow;

public abstract class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Properties properties) { super(properties); }
    public abstract int getDefaultProjectileRange();
    public AbstractArrow customArrow(AbstractArrow arrow, ItemStack projectile, ItemStack weapon) { return arrow; }
}
