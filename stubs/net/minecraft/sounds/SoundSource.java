// Stand-in for net.minecraft.sounds.SoundSource (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.sounds;

public enum SoundSource { MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE }
