// Stand-in for BedPart (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum BedPart implements StringRepresentable {
    HEAD, FOOT;
    @Override public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
}
