/*
 * Bowl-cut hair model: the shared part tree with no boxes of its own, plus a hair part attached to
 * the head, so the hair follows the head's pose.
 */
package de.renvania.neoforgetektopia.entity.client.hair.styles;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobModel;
import de.renvania.neoforgetektopia.entity.client.hair.HairModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class BowlHairModel extends HairModel {
    public BowlHairModel(ModelPart root) {
        super(root, VillageMob.HairStyle.BOWL);
    }

    /**
     * A cap over the head and a bowl cut all around the head
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = VillageMobModel.createMesh(CubeDeformation.NONE, part -> false);
        // This lookup chain must match the names createMesh assigns; the hair becomes a child of
        // head so it moves with it.
        PartDefinition head = mesh.getRoot().getChild("body").getChild("torso").getChild("head");
        // The cap spans x and z -4.5 to 4.5 and y -9.5 to -4.5, half a pixel outside the 8-wide
        // head box. The second box covers the lower back of the head from z 2.5 to 4.5.
        head.addOrReplaceChild("hair", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-4.5F, -9.5F, -4.5F, 9, 5, 9)
                .texOffs(0, 16).addBox(-4.5F, -5, 2.5F, 9, 3, 2), PartPose.ZERO);
        // The texture is 64 by 32, half the body texture's height.
        return LayerDefinition.create(mesh, 64, 32);
    }
}
