// Stand-in for net.minecraft.world.entity.animal.goat.Goat (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.animal.goat;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Goat extends Animal {
    public Goat(EntityType<? extends Goat> type, Level level) { super(type, level); }

    @Override public boolean isFood(ItemStack stack) { return stack.is(ItemTags.GOAT_FOOD); }
    @Override public Goat getBreedOffspring(ServerLevel level, AgeableMob otherParent) { return EntityType.GOAT.create(level); }
}
