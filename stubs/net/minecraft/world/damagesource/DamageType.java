// Stand-in for net.minecraft.world.damagesource.DamageType (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {}
