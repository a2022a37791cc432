// Stand-in for net.minecraft.world.entity.animal.Pig (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.animal;

import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Pig extends Animal {
    public Pig(EntityType<? extends Pig> type, Level level) { super(type, level); }

    /**
     * Fixed drops here; the real pig uses its loot table, cooking porkchops when burning.
     */
    @Override protected List<ItemStack> deathLoot() { return isBaby() ? List.of() : List.of(new ItemStack(Items.PORKCHOP, 1 + random.nextInt(3))); }
    @Override public boolean isFood(ItemStack stack) { return stack.is(ItemTags.PIG_FOOD); }
    @Override public Pig getBreedOffspring(ServerLevel level, AgeableMob otherParent) { return EntityType.PIG.create(level); }
}
