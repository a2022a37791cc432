// Stand-in for Minecraft's Keyframe (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.animation;

/**
 * Target is float[3] here, not Minecraft's Vector3f.
 */
public record Keyframe(float timestamp, float[] target, AnimationChannel.Interpolation interpolation) {
}
