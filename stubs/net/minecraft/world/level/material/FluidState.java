// Stand-in for FluidState (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.material;

public class FluidState {
    private final Fluid type;
    FluidState(Fluid type) { this.type = type; }
    public Fluid getType() { return type; }
    public boolean isEmpty() { return type == Fluids.EMPTY; }
}
