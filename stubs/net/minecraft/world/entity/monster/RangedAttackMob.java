// Stand-in for net.minecraft.world.entity.monster.RangedAttackMob (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public interface RangedAttackMob {
    void performRangedAttack(LivingEntity target, float velocity);
}
