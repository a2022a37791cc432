// Stand-in for net.minecraft.world.entity.projectile.ProjectileUtil (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ProjectileUtil {
    public static InteractionHand getWeaponHoldingHand(LivingEntity shooter, Predicate<Item> isWeapon) {
        return isWeapon.test(shooter.getMainHandItem().getItem()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
    }
    public static AbstractArrow getMobArrow(LivingEntity shooter, ItemStack arrowStack, float velocity, @Nullable ItemStack weapon) {
        // This stub always builds a plain Arrow, unlike Minecraft, which asks the stack's arrow
        // item to create the projectile, so spectral arrows differ.
        Arrow arrow = new Arrow(shooter.level(), shooter, arrowStack.copyWithCount(1), weapon);
        arrow.setBaseDamage(arrow.getBaseDamage() + velocity * 2 + shooter.getRandom().nextGaussian() * 0.25 + shooter.level().getDifficulty().getId() * 0.11);
        return arrow;
    }
}
