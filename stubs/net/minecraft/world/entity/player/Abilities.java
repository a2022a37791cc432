// Stand-in for net.minecraft.world.entity.player.Abilities (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, flying, mayfly, instabuild, mayBuild = true;
}
