/*
 * Registers one menu type in the villager_industries namespace whose factory rebuilds the menu
 * from the extra data sent when the menu is opened.
 */
package de.renvania.neoforgetektopia.registery.guis;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.gui.menus.MyCustomMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenus {
     private static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(Registries.MENU, "villager_industries");

    public static final DeferredHolder<MenuType<?>, MenuType<MyCustomMenu>> CustomMenu = MENU_TYPES.register("custom_menu",
            () -> IMenuTypeExtension.create((id, inv, buf) -> {
                // Read entity ID from buffer
                int entityId = buf.readVarInt();
                // The opening side must write the var-int id of an entity that is loaded in this
                // player's level.
                Entity entity = inv.player.level().getEntity(entityId);
                // A missing entity gives null, which fails instanceof just as any non-VillageMob
                // does, so the factory then returns null instead of a menu.
                if (entity instanceof VillageMob trader) {
                    return new MyCustomMenu(id, inv, trader);
                }
                return null;
            }));
    /**
     * Until this attaches MENU_TYPES to an event bus, CustomMenu stays unbound.
     */
    public static void register(IEventBus bus){
        MENU_TYPES.register(bus);
    }
}
