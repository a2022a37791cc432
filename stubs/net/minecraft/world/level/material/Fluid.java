// Stand-in for Fluid (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState defaultState = new FluidState(this);
    public final FluidState defaultFluidState() { return defaultState; }
}
