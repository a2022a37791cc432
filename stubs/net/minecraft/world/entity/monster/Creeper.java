// Stand-in for net.minecraft.world.entity.monster.Creeper (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private int swell;

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    @Override protected void registerGoals() {
        goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0, false));
        goalSelector.addGoal(5, new RandomStrollGoal(this, 0.8));
        targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override public boolean doHurtTarget(Entity target) { return true; }

    @Override public void tick() {
        super.tick();
        if (!isAlive() || level().isClientSide()) return;
        LivingEntity target = getTarget();
        swell = target != null && distanceToSqr(target) < 9 ? swell + 1 : Math.max(0, swell - 1);
        if (swell < 30) return;
        // Instead of a real explosion, this hurts living entities within 6 blocks by up to 20,
        // falling off linearly with distance, and breaks no blocks.
        for (LivingEntity near : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(6), e -> e != this && distanceTo(e) < 6))
            near.hurt(damageSources().mobAttack(this), 20 * (1 - distanceTo(near) / 6));
        discard();
    }
}
