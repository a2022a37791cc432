// Stand-in for net.minecraft.world.entity.animal.Cow (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.animal;

import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Cow extends Animal {
    public Cow(EntityType<? extends Cow> type, Level level) { super(type, level); }

    /**
     * Beef only, one to three; the vanilla Cow loot table also drops leather.
     */
    @Override protected List<ItemStack> deathLoot() { return isBaby() ? List.of() : List.of(new ItemStack(Items.BEEF, 1 + random.nextInt(3))); }
    @Override public boolean isFood(ItemStack stack) { return stack.is(Items.WHEAT); }
    @Override public Cow getBreedOffspring(ServerLevel level, AgeableMob otherParent) { return EntityType.COW.create(level); }
}
