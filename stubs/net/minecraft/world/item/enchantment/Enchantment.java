// Stand-in for net.minecraft.world.item.enchantment.Enchantment (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int maxLevel, float damagePerLevel) {
    public float modifyDamage(int level, float damage) { return damage + damagePerLevel * level; }
}
