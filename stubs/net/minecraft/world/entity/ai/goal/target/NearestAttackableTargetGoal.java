// Stand-in for NearestAttackableTargetGoal (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    protected final Mob mob;
    protected final Class<T> targetType;
    protected final boolean mustSee;
    protected LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) { this.mob = mob; this.targetType = targetType; this.mustSee = mustSee; setFlags(EnumSet.of(Flag.TARGET)); }

    @Override
    public boolean canUse() {
        // Fixed 16-block box, mustSee ignored; the game uses follow range and targeting
        // conditions.
        target = mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(16, 4, 16), e -> e != mob && e.isAlive())
                .stream().min(Comparator.comparingDouble((LivingEntity e) -> mob.distanceToSqr(e))).orElse(null);
        return target != null;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity current = mob.getTarget();
        return current != null && current.isAlive() && mob.distanceToSqr(current) < 32 * 32;
    }

    @Override public void start() { mob.setTarget(target); }
    @Override public void stop() { mob.setTarget(null); target = null; }
}
