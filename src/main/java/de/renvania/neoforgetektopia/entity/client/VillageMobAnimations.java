/*
 * Defines three looping keyframe animations for named parts of the village mob model, each in a
 * memoized supplier so it is shared once built. Most channels come from rotation, which turns
 * three time/angle pairs into a smoothed swing about the x axis, and Chopping also twists the
 * torso about y. Part names must match those in the model's part tree.
 */
package de.renvania.neoforgetektopia.entity.client;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Work animations of the village mob, built on first use
 */
@OnlyIn(Dist.CLIENT)
public class VillageMobAnimations {
    /**
     * One-second loop: both arms swing from -80 to -20 degrees and back while the torso leans 15
     * degrees at the midpoint. The first and last keyframes match, so the loop repeats without a
     * jump.
     */
    public static final Supplier<AnimationDefinition> Tilling = Suppliers.memoize(() -> AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("torso", rotation(0.0F, 0, 0.5F, 15, 1.0F, 0))
            .addAnimation("right_arm", rotation(0.0F, -80, 0.5F, -20, 1.0F, -80))
            .addAnimation("left_arm", rotation(0.0F, -80, 0.5F, -20, 1.0F, -80))
            .addAnimation("right_forearm", rotation(0.0F, -20, 0.5F, 0, 1.0F, -20))
            .build());

    /**
     * 0.8-second loop: the torso twists linearly about y from -30 degrees to 20 degrees at 0.4 s
     * and back, while both arms swing between -100 and -40 degrees.
     */
    public static final Supplier<AnimationDefinition> Chopping = Suppliers.memoize(() -> AnimationDefinition.Builder.withLength(0.8F).looping()
            .addAnimation("torso", new AnimationChannel(AnimationChannel.Targets.ROTATION,
                    new Keyframe(0.0F, KeyframeAnimations.degreeVec(0, -30, 0), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4F, KeyframeAnimations.degreeVec(0, 20, 0), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8F, KeyframeAnimations.degreeVec(0, -30, 0), AnimationChannel.Interpolations.LINEAR)))
            .addAnimation("right_arm", rotation(0.0F, -100, 0.4F, -40, 0.8F, -100))
            .addAnimation("left_arm", rotation(0.0F, -100, 0.4F, -40, 0.8F, -100))
            .build());

    /**
     * One-second loop that moves only the right arm and forearm.
     */
    public static final Supplier<AnimationDefinition> Placeholder = Suppliers.memoize(() -> AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("right_arm", rotation(0.0F, -50, 0.5F, -30, 1.0F, -50))
            .addAnimation("right_forearm", rotation(0.0F, -30, 0.5F, -10, 1.0F, -30))
            .build());

    /**
     * A swing around the x axis through three keyframes
     */
    private static AnimationChannel rotation(float t0, float x0, float t1, float x1, float t2, float x2) {
        // Times are seconds into the animation, and angles are degrees converted by degreeVec.
        // Catmull-Rom interpolation smooths the motion between the three keyframes.
        return new AnimationChannel(AnimationChannel.Targets.ROTATION,
                new Keyframe(t0, KeyframeAnimations.degreeVec(x0, 0, 0), AnimationChannel.Interpolations.CATMULLROM),
                new Keyframe(t1, KeyframeAnimations.degreeVec(x1, 0, 0), AnimationChannel.Interpolations.CATMULLROM),
                new Keyframe(t2, KeyframeAnimations.degreeVec(x2, 0, 0), AnimationChannel.Interpolations.CATMULLROM));
    }
}
