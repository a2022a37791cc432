/*
 * Chest armor model built from the village mob's shared part tree, with only the torso and arm
 * parts boxed and inflated by half a pixel. It sets no pose itself, so its public parts are moved
 * from outside before drawing.
 */
package de.renvania.neoforgetektopia.entity.client.armor.model;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobModel;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class ChestplateModel extends HierarchicalModel<VillageMob> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("villager_industries", "chestplate"), "main");

    private final ModelPart root;
    /**
     * Public so the layer can set each part's pose from the mob model; the names match those
     * createMesh assigns.
     */
    public final ModelPart body, torso, left_arm, left_forearm, right_arm, right_forearm;

    public ChestplateModel(ModelPart root) {
        this.root = root;
        this.body = root.getChild("body");
        this.torso = this.body.getChild("torso");
        this.left_arm = this.torso.getChild("left_arm");
        this.left_forearm = this.left_arm.getChild("left_forearm");
        this.right_arm = this.torso.getChild("right_arm");
        this.right_forearm = this.right_arm.getChild("right_forearm");
    }

    public static LayerDefinition createBodyLayer() {
        // The filter accepts torso and every name ending in arm, which takes in right_forearm and
        // left_forearm as well as both upper arms. The 0.5 inflation grows each box by half a
        // pixel on every side.
        return LayerDefinition.create(VillageMobModel.createMesh(new CubeDeformation(0.5F), part -> part.equals("torso") || part.endsWith("arm")), 64, 64);
    }

    @Override
    public void setupAnim(@NotNull VillageMob entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // posed by its layer, which copies the parent model
    }

    @Override
    public @NotNull ModelPart root() {
        return this.root;
    }
}
