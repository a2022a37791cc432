// Stand-in for Fluids (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.material;

public class Fluids {
    public static final Fluid EMPTY = new Fluid();
}
