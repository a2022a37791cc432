// Stand-in for net.minecraft.sounds.SoundEvent (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;
    private SoundEvent(ResourceLocation location) { this.location = location; }
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return new SoundEvent(location); }
    public ResourceLocation getLocation() { return location; }
    public String toString() { return location.toString(); }
}
