package de.renvania.neoforgetektopia.item;

import de.renvania.neoforgetektopia.registery.custom.StructureRegistry;
import de.renvania.neoforgetektopia.registery.items.ModDataComponents;
import de.renvania.neoforgetektopia.structures.api.AbstractStructureType;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "villager_industries")
public class VillagerItemEvents {
    // highlight villager item names and add a tooltip line for structure doors
    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.has(ModDataComponents.VILLAGER_ITEMS_COMPONENT.get())) {
            // Index 0 holds the item name; it is restyled on a copy so the original component is
            // left unchanged.
            event.getToolTip().set(0, event.getToolTip().getFirst().copy().withStyle(ChatFormatting.GREEN));
        }

        if (stack.has(ModDataComponents.STRUCTURE_DOOR_COMPONENT)) {
            AbstractStructureType abstractStructureType = stack.get(ModDataComponents.STRUCTURE_DOOR_COMPONENT);
            if (abstractStructureType != null) {
                ResourceLocation key = StructureRegistry.STRUCTURE_REGISTRY.getKey(abstractStructureType);
                if (key != null) {
                    // Inserted at index 1, directly under the name. A key "ns:house" gives the
                    // translation key "ns.house.structure.tooltip".
                    event.getToolTip().add(1, Component.translatable(key.getNamespace() + "." + key.getPath() + ".structure.tooltip"));
                }
            }
        }
    }

    // remove VILLAGER_ITEMS_COMPONENT tag from smelted villager items
    @SubscribeEvent
    public static void onItemSmelted(PlayerEvent.ItemSmeltedEvent event) {
        // Stripping the component turns the smelted output into an ordinary item.
        event.getSmelting().remove(ModDataComponents.VILLAGER_ITEMS_COMPONENT.get());
    }

    // remove items with a NONPLAYER_HOLD tag from the player's inventory when the player is saved
    @SubscribeEvent
    public static void onTakeChildBook(PlayerEvent.SaveToFile event) {
        // a max count of -1 clears all matching items; 0 would only count them
        event.getEntity().getInventory().clearOrCountMatchingItems((itemStack) -> itemStack.has(ModDataComponents.NONPLAYER_HOLD), -1, event.getEntity().getInventory());
    }

    // cancel picking up items with a NONPLAYER_HOLD tag by player
    @SubscribeEvent
    public static void onPlayerPickUP(ItemEntityPickupEvent.Pre event) {
        if (event.getItemEntity().getItem().has(ModDataComponents.NONPLAYER_HOLD.get())) {
            // Emptying the stack destroys the dropped item instead of leaving it on the ground for
            // another try.
            event.getItemEntity().setItem(ItemStack.EMPTY);
            // Only items marked NONPLAYER_HOLD are blocked; the event is left untouched for all
            // others.
            event.setCanPickup(TriState.FALSE);
        }
    }
}
