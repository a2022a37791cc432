// Stand-in for net.minecraft.world.item.enchantment.EnchantmentHelper (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static float modifyDamage(ServerLevel level, ItemStack weapon, Entity target, DamageSource source, float damage) {
        for (Object2IntMap.Entry<net.minecraft.core.Holder<Enchantment>> e : weapon.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).entrySet())
            damage = e.getKey().value().modifyDamage(e.getIntValue(), damage);
        return damage;
    }

    /**
     * Empty here; the game runs post-attack enchantment effects such as Fire Aspect.
     */
    public static void doPostAttackEffects(ServerLevel level, Entity target, DamageSource source) { }
}
