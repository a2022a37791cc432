// Stand-in for net.minecraft.world.entity.animal.Chicken (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.animal;

import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Chicken extends Animal {
    public int eggTime;

    public Chicken(EntityType<? extends Chicken> type, Level level) { super(type, level); eggTime = 6000 + random.nextInt(6000); }

    @Override public void aiStep() {
        super.aiStep();
        if (level() instanceof ServerLevel && isAlive() && !isBaby() && --eggTime <= 0) {
            spawnAtLocation(new ItemStack(Items.EGG));
            eggTime = 6000 + random.nextInt(6000);
        }
    }

    /**
     * Always one raw chicken and never feathers; the vanilla Chicken loot table also drops
     * feathers.
     */
    @Override protected List<ItemStack> deathLoot() { return isBaby() ? List.of() : List.of(new ItemStack(Items.CHICKEN)); }
    @Override public boolean isFood(ItemStack stack) { return stack.is(ItemTags.CHICKEN_FOOD); }
    @Override public Chicken getBreedOffspring(ServerLevel level, AgeableMob otherParent) { return EntityType.CHICKEN.create(level); }
}
