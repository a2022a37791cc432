// Stand-in for Minecraft's KeyframeAnimations (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.HierarchicalModel;

public class KeyframeAnimations {
    public static void animate(HierarchicalModel<?> model, AnimationDefinition definition, long accumulatedTimeMs, float scale, float[] cache) {
        float seconds = getElapsedSeconds(definition, accumulatedTimeMs);
        for (Map.Entry<String, List<AnimationChannel>> entry : definition.boneAnimations().entrySet()) {
            model.getAnyDescendantWithName(entry.getKey()).ifPresent(part -> {
                for (AnimationChannel channel : entry.getValue()) {
                    Keyframe[] frames = channel.keyframes();
                    int current = 0;
                    while (current < frames.length - 1 && frames[current + 1].timestamp() <= seconds) current++;
                    int next = Math.min(frames.length - 1, current + 1);
                    float span = frames[next].timestamp() - frames[current].timestamp();
                    float alpha = span > 0 ? Math.clamp((seconds - frames[current].timestamp()) / span, 0.0F, 1.0F) : 0.0F;
                    frames[next].interpolation().apply(cache, alpha, frames, current, next, scale);
                    channel.target().apply(part, cache);
                }
            });
        }
    }

    private static float getElapsedSeconds(AnimationDefinition definition, long accumulatedTimeMs) {
        float seconds = accumulatedTimeMs / 1000.0F;
        // A zero length leaves the time unwrapped here, while Minecraft applies the modulo
        // whenever looping is set.
        return definition.looping() && definition.lengthInSeconds() > 0 ? seconds % definition.lengthInSeconds() : seconds;
    }

    /**
     * Returns float arrays, where Minecraft's helpers return Vector3f.
     */
    public static float[] posVec(float x, float y, float z) { return new float[]{x, -y, z}; }
    public static float[] degreeVec(float x, float y, float z) { return new float[]{(float) Math.toRadians(x), (float) Math.toRadians(y), (float) Math.toRadians(z)}; }
    public static float[] scaleVec(double x, double y, double z) { return new float[]{(float) (x - 1), (float) (y - 1), (float) (z - 1)}; }
}
