// Stand-in for RangedBowAttackGoal (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.item.BowItem;

public class RangedBowAttackGoal<T extends Monster & RangedAttackMob> extends Goal {
    private final T mob;
    private final double speedModifier;
    private final int attackIntervalMin;
    private final float attackRadiusSqr;
    private int attackTime, ticksUntilNextPathRecalculation;

    public RangedBowAttackGoal(T mob, double speedModifier, int attackIntervalMin, float attackRadius) {
        this.mob = mob; this.speedModifier = speedModifier; this.attackIntervalMin = attackIntervalMin; this.attackRadiusSqr = attackRadius * attackRadius;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive() && mob.getMainHandItem().getItem() instanceof BowItem;
    }
    @Override public void start() { attackTime = attackIntervalMin; ticksUntilNextPathRecalculation = 0; }
    @Override public void stop() { mob.getNavigation().stop(); }

    @Override public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) return;
        mob.lookAt(target, 30, 30);
        boolean inRange = mob.distanceToSqr(target) <= attackRadiusSqr;
        if (inRange) mob.getNavigation().stop();
        else if (--ticksUntilNextPathRecalculation <= 0) { ticksUntilNextPathRecalculation = 5; mob.getNavigation().moveTo(target, speedModifier); }
        // Fires at full power with no bow draw; the game charges the bow and needs line of sight.
        if (--attackTime <= 0 && inRange) { attackTime = attackIntervalMin; mob.performRangedAttack(target, 1.0f); }
    }
}
