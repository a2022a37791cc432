// Stand-in for net.minecraft.advancements.AdvancementRequirements (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.advancements;

import java.util.Collection;
import java.util.List;

public record AdvancementRequirements(List<List<String>> requirements) {
    public interface Strategy {
        Strategy AND = names -> new AdvancementRequirements(names.stream().map(List::of).toList());
        Strategy OR = names -> new AdvancementRequirements(List.of(List.copyOf(names)));
        AdvancementRequirements create(Collection<String> names);
    }
}
