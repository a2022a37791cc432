// Stand-in for StringRepresentable (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
