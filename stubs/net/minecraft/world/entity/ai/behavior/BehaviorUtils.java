// Stand-in for BehaviorUtils (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ProjectileWeaponItem;

public class BehaviorUtils {
    public static boolean isWithinAttackRange(Mob mob, LivingEntity target, int cooldown) {
        // Skips the game's canFireProjectileWeapon check.
        if (mob.getMainHandItem().getItem() instanceof ProjectileWeaponItem weapon) {
            int range = weapon.getDefaultProjectileRange() - cooldown;
            return mob.distanceToSqr(target) <= (double) range * range;
        }
        return mob.isWithinMeleeAttackRange(target);
    }
}
