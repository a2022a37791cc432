/*
 * Draws a hair model over each village mob whose head slot is empty. The constructor loads the
 * hair models from the model set when the layer is created. Each frame, render looks up the model
 * for the mob's hair style and copies the parent model's animation state and its body, torso and
 * head poses onto it. It then renders the hair tinted with the mob's hair colour.
 */
package de.renvania.neoforgetektopia.entity.client.hair;

import com.mojang.blaze3d.vertex.PoseStack;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobModel;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.EquipmentSlot;

import org.jetbrains.annotations.NotNull;

public class HairLayer extends RenderLayer<VillageMob, VillageMobModel>
{
    public HairLayer(RenderLayerParent<VillageMob, VillageMobModel> pRenderer, EntityModelSet modelSet)
    {
        super(pRenderer);
        HairModel.initModels(modelSet);
    }

    @Override
    public void render(@NotNull PoseStack pPoseStack, @NotNull MultiBufferSource pBuffer, int pPackedLight, @NotNull VillageMob pLivingEntity, float pLimbSwing, float pLimbSwingAmount, float pPartialTick, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch)
    {
        // Any item in the head slot hides the hair, so nothing is drawn.
        if(!pLivingEntity.getItemBySlot(EquipmentSlot.HEAD).isEmpty())
        {
            return;
        }
        HairModel hairModel = HairModel.get(pLivingEntity.getHairStyle());

        // A style with no model draws nothing instead of failing.
        if(hairModel == null)
        {
            return;
        }
        VillageMobModel villageModel = getParentModel();

        // The state and part poses are copied before rendering so the hair follows this frame's
        // head turn and animation; without this the hair would stay in its rest pose.
        villageModel.copyPropertiesTo(hairModel);

        hairModel.body.copyFrom(villageModel.body);
        hairModel.torso.copyFrom(villageModel.torso);
        hairModel.head.copyFrom(villageModel.head);

        // Uses the cutout no-cull render type and the mob's overlay coordinates, so hurt flashing
        // still applies, and passes the packed hair colour as the tint.
        hairModel.renderToBuffer(pPoseStack, pBuffer.getBuffer(RenderType.entityCutoutNoCull(hairModel.getTexture())), pPackedLight,
                LivingEntityRenderer.getOverlayCoords(pLivingEntity, 0), pLivingEntity.getHairColor().asPackedInt());
    }

}
