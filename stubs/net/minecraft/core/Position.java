// Stand-in for Position (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}
