/*
 * Checks on the client how tooltips mark items: a bread in hand is turned into a villager item
 * with the /makeVillagerItem command, and the marked stack is then found in the player's
 * inventory. The test compares the tooltip lines and name style of that marked stack, of the plain
 * bread left in the hand, and of a townhall item's default stack. Both helpers build the tooltip
 * with Screen.getTooltipFromItem and the client instance. The expected lines are translation keys,
 * not translated text.
 */
package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;

import de.renvania.neoforgetektopia.registery.items.ModDataComponents;
import de.renvania.neoforgetektopia.registery.items.ModItems;

import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J35 on the client: a villager item's tooltip is green, a structure item's tooltip names its structure, others stay as they are. */
class VillagerItemTooltipClientTest {

    /**
     * Reduces each tooltip line to its plain string, so the assertions compare text only and
     * ignore colours.
     */
    static List<String> tooltip(ItemStack stack) {
        return Screen.getTooltipFromItem(Minecraft.getInstance(), stack).stream().map(Component::getString).toList();
    }

    /**
     * Reads the style of the first tooltip line only, the item's name. The cast throws
     * ClassCastException if that line is not a MutableComponent.
     */
    static List<ChatFormatting> nameStyle(ItemStack stack) {
        return ((MutableComponent) Screen.getTooltipFromItem(Minecraft.getInstance(), stack).getFirst()).getStyle();
    }

    @Test
    void villagerAndStructureItemsShowTheirMarksInTheTooltip() throws Exception {
        MinecraftServer server = TestClient.get();
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "Steve"));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BREAD));
        // Runs the command with permission level 4 as the player and drops its feedback. The
        // command acts on the bread set in the main hand just before.
        Main.COMMANDS.performPrefixedCommand(new CommandSourceStack(server.overworld(), Vec3.ZERO, 4, player, message -> {}), "/makeVillagerItem");
        // Searches inventory slots 0 to 35 rather than the hand, because the hand still holds the
        // unmarked bread afterwards. orElseThrow fails the test if no stack carries the
        // villager-items component.
        ItemStack marked = IntStream.range(0, 36).mapToObj(player.getInventory()::getItem)
                .filter(stack -> stack.has(ModDataComponents.VILLAGER_ITEMS_COMPONENT)).findFirst().orElseThrow();
        ItemStack plain = player.getMainHandItem();
        ItemStack townhall = ModItems.TOWNHALL.get().getDefaultInstance();

        assertEquals(List.of("item.minecraft.bread"), tooltip(marked));
        assertEquals(List.of(ChatFormatting.GREEN), nameStyle(marked));
        // The unmarked bread is the control: same single line, empty style.
        assertEquals(List.of("item.minecraft.bread"), tooltip(plain));
        assertEquals(List.of(), nameStyle(plain));
        // A structure item gets a second line naming its structure, but its name keeps no colour.
        assertEquals(List.of("item.villager_industries.townhall", "villager_industries.townhall.structure.tooltip"), tooltip(townhall));
        assertEquals(List.of(), nameStyle(townhall));
    }
}
