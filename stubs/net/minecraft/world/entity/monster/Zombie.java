// Stand-in for net.minecraft.world.entity.monster.Zombie (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.monster;

import java.util.List;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }

    @Override protected void registerGoals() {
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, false));
        goalSelector.addGoal(7, new RandomStrollGoal(this, 1.0));
        // Only players are targeted; vanilla zombies also go after villagers, iron golems and baby
        // turtles.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override protected List<ItemStack> deathLoot() { int n = random.nextInt(3); return n == 0 ? List.of() : List.of(new ItemStack(Items.ROTTEN_FLESH, n)); }
}
