// Stand-in for ParticleTypes (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class ParticleTypes {
    public static final SimpleParticleType BUBBLE = register("bubble"), COMPOSTER = register("composter"), FLAME = register("flame"),
        HAPPY_VILLAGER = register("happy_villager"), POOF = register("poof"), SMALL_FLAME = register("small_flame"), SMOKE = register("smoke"),
        SOUL_FIRE_FLAME = register("soul_fire_flame");

    private static SimpleParticleType register(String name) { return Registry.register(BuiltInRegistries.PARTICLE_TYPE, name, new SimpleParticleType(false)); }
}
