// Stand-in for Swim (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;

public class Swim extends Behavior<Mob> {
    private final float chance;

    public Swim(float chance) { super(Map.of()); this.chance = chance; }

    @Override protected boolean checkExtraStartConditions(ServerLevel level, Mob mob) { return mob.isInWater(); }
    @Override protected boolean canStillUse(ServerLevel level, Mob mob, long gameTime) { return mob.isInWater(); }

    @Override
    protected void tick(ServerLevel level, Mob mob, long gameTime) {
        // Lifts the mob 0.1 directly; the game jumps through its jump control.
        if (mob.getRandom().nextFloat() < chance) mob.setPos(mob.getX(), mob.getY() + 0.1, mob.getZ());
    }
}
