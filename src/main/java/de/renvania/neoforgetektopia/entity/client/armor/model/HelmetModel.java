/*
 * Head armor model: the shared village mob part tree with a box on the head alone, inflated by one
 * pixel, and no posing of its own.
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
public class HelmetModel extends HierarchicalModel<VillageMob> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("villager_industries", "helmet"), "main");

    private final ModelPart root;
    /**
     * body and torso have no boxes but are kept so the head's pivot matches the mob model.
     */
    public final ModelPart body, torso, head;

    public HelmetModel(ModelPart root) {
        this.root = root;
        this.body = root.getChild("body");
        this.torso = this.body.getChild("torso");
        this.head = this.torso.getChild("head");
    }

    public static LayerDefinition createBodyLayer() {
        // Inflation 1.0 grows the 8 by 9 by 8 head box by one pixel on each side, to 10 by 11 by
        // 10.
        return LayerDefinition.create(VillageMobModel.createMesh(new CubeDeformation(1.0F), part -> "head".equals(part)), 64, 64);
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
