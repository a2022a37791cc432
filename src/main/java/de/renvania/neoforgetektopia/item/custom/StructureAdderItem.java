package de.renvania.neoforgetektopia.item.custom;

import de.renvania.neoforgetektopia.registery.blocks.ModStructures;
import de.renvania.neoforgetektopia.registery.items.ModDataComponents;
import de.renvania.neoforgetektopia.structures.api.AbstractStructureType;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.jetbrains.annotations.NotNull;

/**
 * A structure token: it is placed as the structure's door. The stack carries its structure type,
 * which {@code BlockEvents.onStructureBlockPlace} reads to create the structure at the new door.
 */
public class StructureAdderItem extends Item {
    private final DeferredHolder<AbstractStructureType, AbstractStructureType> structureType;

    public StructureAdderItem(Properties properties, DeferredHolder<AbstractStructureType, AbstractStructureType> structureType) {
        super(properties);
        this.structureType = structureType;
    }

    private void markStack(ItemStack stack) {
        if (!stack.has(ModDataComponents.STRUCTURE_DOOR_COMPONENT.get())) {
            stack.set(ModDataComponents.STRUCTURE_DOOR_COMPONENT.get(), structureType.get());
        }
    }

    @Override
    public @NotNull ItemStack getDefaultInstance() {
        ItemStack stack = super.getDefaultInstance();
        markStack(stack);
        return stack;
    }

    @Override
    public @NotNull InteractionResult useOn(@NotNull UseOnContext context) {
        markStack(context.getItemInHand());
        // a rancher pen is bounded by fences, so its door is a fence gate
        Item door = structureType.get() == ModStructures.RANCHERPEN.get() ? Items.OAK_FENCE_GATE : Items.OAK_DOOR;
        return door.useOn(context);
    }
}
