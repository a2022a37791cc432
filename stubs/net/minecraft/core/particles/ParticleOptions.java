// Stand-in for ParticleOptions (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
