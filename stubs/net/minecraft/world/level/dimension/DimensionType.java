// Stand-in for DimensionType (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.dimension;

import java.util.OptionalLong;

public record DimensionType(OptionalLong fixedTime) {
    public boolean hasFixedTime() { return fixedTime.isPresent(); }
}
