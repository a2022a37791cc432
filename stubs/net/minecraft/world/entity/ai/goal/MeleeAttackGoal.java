// Stand-in for MeleeAttackGoal (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private int ticksUntilNextAttack, ticksUntilNextPathRecalculation;

    /**
     * followingTargetEvenIfNotSeen is ignored, and attacks skip the game's line-of-sight check.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob; this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override public boolean canUse() { LivingEntity target = mob.getTarget(); return target != null && target.isAlive(); }
    @Override public void start() { ticksUntilNextAttack = 0; ticksUntilNextPathRecalculation = 0; }
    @Override public void stop() { mob.getNavigation().stop(); }

    @Override public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) return;
        mob.lookAt(target, 30, 30);
        // Fixed 5-tick repath; the game randomizes it.
        if (--ticksUntilNextPathRecalculation <= 0) { ticksUntilNextPathRecalculation = 5; mob.getNavigation().moveTo(target, speedModifier); }
        if (--ticksUntilNextAttack <= 0 && mob.isWithinMeleeAttackRange(target)) {
            ticksUntilNextAttack = 20;
            mob.swing(InteractionHand.MAIN_HAND);
            mob.doHurtTarget(target);
        }
    }
}
