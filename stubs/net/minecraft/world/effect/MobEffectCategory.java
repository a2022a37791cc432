// Stand-in for net.minecraft.world.effect.MobEffectCategory (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
