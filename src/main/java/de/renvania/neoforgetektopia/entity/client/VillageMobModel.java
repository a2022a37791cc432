/*
 * Builds the humanoid part tree once in createMesh and reuses it. The mob's own layer boxes every
 * part, while the armor and hair layers box only some, so their pivots line up with this model.
 * Each frame, setupAnim resets the pose, restores parts without armor, applies head look and walk
 * swing, then adds the keyframe animations; translateToHand walks the same hierarchy to place held
 * items.
 */
package de.renvania.neoforgetektopia.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import de.renvania.neoforgetektopia.entity.VillageMob;

import java.util.function.Predicate;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ArmorItem;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class VillageMobModel extends HierarchicalModel<VillageMob> implements ArmedModel {
    /**
     * Layer key under the villager_industries namespace; the armor and hair models use the same
     * namespace with their own paths.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("villager_industries", "village_mob"), "main");

    private final ModelPart root;
    /**
     * Public so other layers can copy each part's pose. The tree runs from body to torso to head
     * and arms, from each arm to its forearm, and from body to leg to calf to shoe.
     */
    public final ModelPart body, torso, head;
    public final ModelPart left_arm, left_forearm, right_arm, right_forearm;
    public final ModelPart left_leg, left_calf, left_shoe, right_leg, right_calf, right_shoe;

    /**
     * Every getChild name must match one given in createMesh; renaming a part there without
     * changing it here makes this lookup fail.
     */
    public VillageMobModel(ModelPart root) {
        this.root = root;
        this.body = root.getChild("body");
        this.torso = body.getChild("torso");
        this.head = torso.getChild("head");
        this.left_arm = torso.getChild("left_arm");
        this.left_forearm = left_arm.getChild("left_forearm");
        this.right_arm = torso.getChild("right_arm");
        this.right_forearm = right_arm.getChild("right_forearm");
        this.left_leg = body.getChild("left_leg");
        this.left_calf = left_leg.getChild("left_calf");
        this.left_shoe = left_calf.getChild("left_shoe");
        this.right_leg = body.getChild("right_leg");
        this.right_calf = right_leg.getChild("right_calf");
        this.right_shoe = right_calf.getChild("right_shoe");
    }

    public static LayerDefinition createBodyLayer() {
        // Every part is accepted, so all get uninflated boxes on a 64 by 64 texture.
        return LayerDefinition.create(createMesh(CubeDeformation.NONE, part -> true), 64, 64);
    }

    /**
     * The part tree shared by the village mob, its armor and its hair. Only the parts accepted by {@code withCubes} get a box.
     */
    public static MeshDefinition createMesh(CubeDeformation deformation, Predicate<String> withCubes) {
        MeshDefinition mesh = new MeshDefinition();
        // The body is a boxless pivot 12 pixels down. Legs of 6 + 5 + 1 pixels hang from it, so
        // the shoes end at y 24.
        PartDefinition body = part(mesh.getRoot(), "body", withCubes, 0, 0, 0, 0, 0, 0, 0, 0, deformation, PartPose.offset(0, 12, 0));
        PartDefinition torso = part(body, "torso", withCubes, 16, 16, -4, -12, -2, 8, 12, 4, deformation, PartPose.ZERO);
        part(torso, "head", withCubes, 0, 0, -4, -9, -4, 8, 9, 8, deformation, PartPose.offset(0, -12, 0));
        PartDefinition rightArm = part(torso, "right_arm", withCubes, 40, 16, -3, -2, -2, 4, 6, 4, deformation, PartPose.offset(-5, -10, 0));
        part(rightArm, "right_forearm", withCubes, 40, 26, -2, 0, -2, 4, 6, 4, deformation, PartPose.offset(-1, 4, 0));
        PartDefinition leftArm = part(torso, "left_arm", withCubes, 32, 48, -1, -2, -2, 4, 6, 4, deformation, PartPose.offset(5, -10, 0));
        part(leftArm, "left_forearm", withCubes, 32, 58, -2, 0, -2, 4, 6, 4, deformation, PartPose.offset(1, 4, 0));
        // Runs for side -1 (right) and side 1 (left): right_leg sits at x -1.9 with texture u 0,
        // and left_leg sits at x 1.9 with u 16.
        for (int side = -1; side <= 1; side += 2) {
            String name = side < 0 ? "right" : "left";
            int u = side < 0 ? 0 : 16;
            PartDefinition leg = part(body, name + "_leg", withCubes, u, 32, -2, 0, -2, 4, 6, 4, deformation, PartPose.offset(side * 1.9F, 0, 0));
            PartDefinition calf = part(leg, name + "_calf", withCubes, u, 42, -2, 0, -2, 4, 5, 4, deformation, PartPose.offset(0, 6, 0));
            // Shoes are 5 deep starting at z -3, so they reach one pixel past the calf (z -2 to 2)
            // toward -z.
            part(calf, name + "_shoe", withCubes, u, 51, -2, 0, -3, 4, 1, 5, deformation, PartPose.offset(0, 5, 0));
        }
        return mesh;
    }

    /**
     * Always adds the part, so the tree is the same in every layer; only the box is optional.
     */
    private static PartDefinition part(PartDefinition parent, String name, Predicate<String> withCubes, int u, int v,
            float x, float y, float z, float width, float height, float depth, CubeDeformation deformation, PartPose pose) {
        CubeListBuilder cubes = CubeListBuilder.create();
        // Zero width marks a boxless pivot such as body, which never gets a box even when
        // withCubes accepts it.
        if (width > 0 && withCubes.test(name)) {
            cubes.texOffs(u, v).addBox(x, y, z, width, height, depth, deformation);
        }
        return parent.addOrReplaceChild(name, cubes, pose);
    }

    /**
     * skipDraw hides only the part's own box, so each covered part is set one by one. LEGS leaves
     * the shoes to FEET, and other slots change nothing.
     */
    public void setPartVisibility(EquipmentSlot slot, boolean visible) {
        switch (slot) {
            case HEAD -> head.skipDraw = !visible;
            case CHEST -> {
                torso.skipDraw = !visible;
                left_arm.skipDraw = !visible;
                left_forearm.skipDraw = !visible;
                right_arm.skipDraw = !visible;
                right_forearm.skipDraw = !visible;
            }
            case LEGS -> {
                left_leg.skipDraw = !visible;
                left_calf.skipDraw = !visible;
                right_leg.skipDraw = !visible;
                right_calf.skipDraw = !visible;
            }
            case FEET -> {
                left_shoe.skipDraw = !visible;
                right_shoe.skipDraw = !visible;
            }
            default -> {
            }
        }
    }

    @Override
    public void setupAnim(@NotNull VillageMob entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Resetting first stops last frame's rotations from piling up, because the walk swing and
        // animations below build on the rest pose.
        this.root().getAllParts().forEach(ModelPart::resetPose);
        // the armor layers hide covered parts after this model is drawn; show what this mob has no armor over
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Any non-armor item in a slot, such as a block worn on the head, counts as no armor
            // here.
            if (!(entity.getItemBySlot(slot).getItem() instanceof ArmorItem)) {
                setPartVisibility(slot, true);
            }
        }

        // Look angles arrive in degrees, while part rotations are in radians.
        this.head.yRot = (float) Math.toRadians(netHeadYaw);
        this.head.xRot = (float) Math.toRadians(headPitch);

        // With limbSwingAmount 1 at a cosine peak of 1, legs swing ±1.4 radians and arms ±1
        // radian, each arm opposite to the leg on its own side.
        float swing = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount;
        this.right_leg.xRot = swing * 1.4F;
        this.left_leg.xRot = -swing * 1.4F;
        this.right_arm.xRot = -swing;
        this.left_arm.xRot = swing;

        // Runs last so keyframe rotations are added onto the walk pose; a state that has not been
        // started leaves the pose as it is.
        VillageMobAnimationType.animatedStream().forEach(type -> this.animate(entity.getAnimationState(type), type.getAnimation(), ageInTicks));
    }

    @Override
    public void translateToHand(@NotNull HumanoidArm side, @NotNull PoseStack poseStack) {
        // Transforms must follow the parent chain from body through torso to the arm and then the
        // forearm, so the held item tracks the animated forearm.
        this.body.translateAndRotate(poseStack);
        this.torso.translateAndRotate(poseStack);
        if (side == HumanoidArm.LEFT) {
            this.left_arm.translateAndRotate(poseStack);
            this.left_forearm.translateAndRotate(poseStack);
        } else {
            this.right_arm.translateAndRotate(poseStack);
            this.right_forearm.translateAndRotate(poseStack);
        }
    }

    @Override
    public @NotNull ModelPart root() {
        return this.root;
    }
}
