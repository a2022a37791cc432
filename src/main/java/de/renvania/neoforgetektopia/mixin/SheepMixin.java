/*
 * Adds to every sheep a shearing routine for villagers. The routine plays the shear sound and
 * marks the sheep sheared. It then drops one to three wool items of the sheep's colour, each
 * carrying the VILLAGER_ITEMS_COMPONENT marker. Because the mixin applies ISheepShear to Sheep,
 * any sheep can be cast to that interface to call it.
 */
package de.renvania.neoforgetektopia.mixin;

import com.mojang.datafixers.util.Unit;

import de.renvania.neoforgetektopia.ai.behavior.rancher.ISheepShear;
import de.renvania.neoforgetektopia.registery.items.ModDataComponents;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Sheep.class)
public abstract class SheepMixin implements ISheepShear {

    @Override
    public void villagerIndustries$OnVillagerShear(SoundSource source) {
        // The double cast turns the mixin's this into the Sheep it is applied to at runtime.
        Sheep sheep = (Sheep) (Object) this;
        sheep.level().playSound(null, sheep.blockPosition(), SoundEvents.SHEEP_SHEAR, source, 1.0F, 1.0F);
        sheep.setSheared(true);

        // The wool item is looked up by name; for example, a red sheep gives minecraft:red_wool. A
        // name with no item resolves to air, which falls back to white wool.
        Item wool = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(sheep.getColor().getName() + "_wool"));
        if (wool == Items.AIR) {
            wool = Items.WHITE_WOOL;
        }

        // nextInt(3) yields 0 to 2, so one to three separate stacks of one item each are dropped.
        int count = 1 + sheep.getRandom().nextInt(3);
        for (int i = 0; i < count; i++) {
            ItemStack stack = new ItemStack(wool);
            stack.set(ModDataComponents.VILLAGER_ITEMS_COMPONENT.get(), Unit.INSTANCE);
            ItemEntity itemEntity = sheep.spawnAtLocation(stack);
            if (itemEntity != null) {
                // Each drop gets a small random push of up to 0.1 sideways and 0.05 upward, so the
                // items scatter.
                itemEntity.setDeltaMovement(itemEntity.getDeltaMovement().add(
                        (sheep.getRandom().nextFloat() - sheep.getRandom().nextFloat()) * 0.1F,
                        sheep.getRandom().nextFloat() * 0.05F,
                        (sheep.getRandom().nextFloat() - sheep.getRandom().nextFloat()) * 0.1F));
            }
        }
    }
}
