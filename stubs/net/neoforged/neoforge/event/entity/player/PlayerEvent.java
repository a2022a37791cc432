// Stand-in for NeoForge's PlayerEvent (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    private final Player player;
    public PlayerEvent(Player player) { super(player); this.player = player; }
    @Override
    public Player getEntity() { return player; }

    public static class ItemSmeltedEvent extends PlayerEvent {
        private final ItemStack smelting;
        public ItemSmeltedEvent(Player player, ItemStack smelting) { super(player); this.smelting = smelting; }
        public ItemStack getSmelting() { return smelting; }
    }
    public static class SaveToFile extends PlayerEvent {
        /**
         * Only the player is kept; NeoForge's event also carries the player directory and UUID.
         */
        public SaveToFile(Player player) { super(player); }
    }
}
