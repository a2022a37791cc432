/*
 * Contract for a profession: its display name, a lazily supplied icon item, and a
 * history-visibility flag.
 */
package de.renvania.neoforgetektopia.entity.api;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public interface Profession {

    Component getName();

    Supplier<Item> getIcon();

    boolean showInHistory();

}
