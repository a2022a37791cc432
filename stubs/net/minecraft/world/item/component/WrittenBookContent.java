// Stand-in for net.minecraft.world.item.component.WrittenBookContent (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.Filterable;

public record WrittenBookContent(Filterable<String> title, String author, int generation, List<Filterable<Component>> pages, boolean resolved) {
    public static final WrittenBookContent EMPTY = new WrittenBookContent(new Filterable<>("", java.util.Optional.empty()), "", 0, List.of(), true);

    public WrittenBookContent withReplacedPages(List<Filterable<Component>> newPages) { return new WrittenBookContent(title, author, generation, newPages, true); }
}
