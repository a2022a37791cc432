// Stand-in for Minecraft's AnimationChannel (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Keyframe targets and results are three-element float arrays here, where Minecraft's animation
 * code uses Vector3f.
 */
public record AnimationChannel(Target target, Keyframe... keyframes) {
    public interface Target { void apply(ModelPart part, float[] value); }

    public interface Interpolation { float[] apply(float[] dest, float alpha, Keyframe[] keyframes, int current, int next, float scale); }

    public static class Targets {
        public static final Target POSITION = ModelPart::offsetPos;
        public static final Target ROTATION = ModelPart::offsetRotation;
        public static final Target SCALE = ModelPart::offsetScale;
    }

    public static class Interpolations {
        public static final Interpolation LINEAR = (dest, alpha, frames, current, next, scale) -> {
            float[] a = frames[current].target(), b = frames[next].target();
            for (int i = 0; i < 3; i++) dest[i] = (a[i] + (b[i] - a[i]) * alpha) * scale;
            return dest;
        };
        public static final Interpolation CATMULLROM = (dest, alpha, frames, current, next, scale) -> {
            float[] p0 = frames[Math.max(0, current - 1)].target(), p1 = frames[current].target();
            float[] p2 = frames[next].target(), p3 = frames[Math.min(frames.length - 1, next + 1)].target();
            float t2 = alpha * alpha, t3 = t2 * alpha;
            for (int i = 0; i < 3; i++) {
                dest[i] = 0.5F * (2 * p1[i] + (p2[i] - p0[i]) * alpha + (2 * p0[i] - 5 * p1[i] + 4 * p2[i] - p3[i]) * t2
                        + (3 * p1[i] - p0[i] - 3 * p2[i] + p3[i]) * t3) * scale;
            }
            return dest;
        };
    }
}
