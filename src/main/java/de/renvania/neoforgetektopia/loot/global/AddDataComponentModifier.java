/*
 * Marks each stack of generated loot with the VILLAGER_ITEMS_COMPONENT data component, whose value
 * is the unit instance, and hands the same list back. The modifier carries only the loot
 * conditions it inherits, so its codec reads and writes nothing else.
 */
package de.renvania.neoforgetektopia.loot.global;

import com.mojang.datafixers.util.Unit;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.renvania.neoforgetektopia.registery.items.ModDataComponents;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

public final class AddDataComponentModifier extends LootModifier {
    /**
     * The codec is built from codecStart alone, so the serialized form holds just the conditions,
     * and the constructor reference receives the decoded array.
     */
    public static final MapCodec<AddDataComponentModifier> CODEC =
            RecordCodecBuilder.mapCodec(instance -> codecStart(instance).apply(instance, AddDataComponentModifier::new));

    public AddDataComponentModifier(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Override
    protected @NotNull ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, @NotNull LootContext lootContext) {
        // Stacks are changed in place rather than copied, so the caller's own list and stacks come
        // back; an empty list passes through untouched.
        for (ItemStack stack : generatedLoot) {
            stack.set(ModDataComponents.VILLAGER_ITEMS_COMPONENT.get(), Unit.INSTANCE);
        }
        return generatedLoot;
    }

    @Override
    public @NotNull MapCodec<? extends IGlobalLootModifier> codec() {
        // Hands back the shared static codec, so an instance is written in the same format that
        // decoded it.
        return CODEC;
    }
}
