// Stand-in for blaze3d's PoseStack (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.add(new Pose(new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1})); }

    public void pushPose() { poses.addLast(new Pose(last().pose.clone())); }
    public void popPose() { poses.removeLast(); }
    public Pose last() { return poses.getLast(); }

    public void translate(float x, float y, float z) {
        float[] m = last().pose;
        for (int r = 0; r < 3; r++) m[r * 4 + 3] += m[r * 4] * x + m[r * 4 + 1] * y + m[r * 4 + 2] * z;
    }
    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }

    public void scale(float x, float y, float z) {
        float[] m = last().pose;
        for (int r = 0; r < 3; r++) { m[r * 4] *= x; m[r * 4 + 1] *= y; m[r * 4 + 2] *= z; }
    }

    public void rotateXYZ(float xRot, float yRot, float zRot) {
        if (zRot != 0) rotate(0, 1, zRot);
        if (yRot != 0) rotate(2, 0, yRot);
        if (xRot != 0) rotate(1, 2, xRot);
    }

    private void rotate(int a, int b, float angle) {
        float[] m = last().pose;
        float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
        for (int r = 0; r < 3; r++) {
            float ma = m[r * 4 + a], mb = m[r * 4 + b];
            m[r * 4 + a] = ma * c + mb * s;
            m[r * 4 + b] = mb * c - ma * s;
        }
    }

    /**
     * Pose here holds only the 4x4 position matrix, whereas blaze3d's Pose also carries a normal
     * matrix that scale and rotations update.
     */
    public static final class Pose {
        final float[] pose;
        Pose(float[] pose) { this.pose = pose; }
        public float[] transform(float x, float y, float z) {
            return new float[]{pose[0] * x + pose[1] * y + pose[2] * z + pose[3], pose[4] * x + pose[5] * y + pose[6] * z + pose[7], pose[8] * x + pose[9] * y + pose[10] * z + pose[11]};
        }
    }
}
