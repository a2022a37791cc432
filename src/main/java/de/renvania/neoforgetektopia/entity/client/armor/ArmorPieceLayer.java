/*
 * Draws one armor slot of a VillageMob as its own model over the mob's model. The constructor
 * fixes the slot and fills the subclass's texture table. On each frame, render reads the slot's
 * item and gets the texture for its material. It then hides the matching part of the parent model,
 * copies the parent's pose onto the armor model through followParentModel, and draws it, adding a
 * glint pass for enchanted items.
 */
package de.renvania.neoforgetektopia.entity.client.armor;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobModel;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public abstract class ArmorPieceLayer<M extends EntityModel<VillageMob>>
      extends RenderLayer<VillageMob, VillageMobModel> {
   /**
    * Armor model supplied by the subclass; followParentModel copies poses onto its parts before
    * each draw.
    */
   protected M model;

   private final EquipmentSlot targetSlot;

   protected ArmorPieceLayer(RenderLayerParent<VillageMob, VillageMobModel> pRenderer, M pModel,
         EquipmentSlot targetSlot) {
      super(pRenderer);
      this.model = pModel;
      this.targetSlot = targetSlot;
      // Runs inside the superclass constructor, so subclass instance fields are not yet
      // initialised here; static tables are.
      this.populateTextureMap();
   }

   /**
    * Make the armor pieces follow the model of the entity
    */
   protected abstract void followParentModel(VillageMobModel pModel);

   /**
    * Register armor textures
    */
   protected abstract void populateTextureMap();

   /**
    * Return the correct texture for the armor material
    */
   protected abstract ResourceLocation getTexture(ArmorMaterial pArmorMaterial);

   /**
    * Render the armor layer if the entity has armor equipped
    */
   @Override
   public void render(@NotNull PoseStack poseStack, @NotNull MultiBufferSource pBuffer, int pPackedLight,
         VillageMob pLivingEntity, float pLimbSwing, float pLimbSwingAmount, float pPartialTick, float pAgeInTicks,
         float pNetHeadYaw, float pHeadPitch) {

      VillageMobModel parentModel = this.getParentModel();

      ItemStack itemStack = pLivingEntity.getItemBySlot(this.targetSlot);

      // An empty slot shows the body part again. An item that is not an ArmorItem matches neither
      // branch and leaves visibility unchanged.
      if (itemStack.isEmpty()) {
         parentModel.setPartVisibility(this.targetSlot, true);
      } else if (itemStack.getItem() instanceof ArmorItem armorItem) {

         ResourceLocation texture = this.getTexture(armorItem.getMaterial().value());

         // A material with no texture draws nothing and keeps the part's current visibility.
         if (texture == null)
            return;

         // Hides the mob's own part for this slot so it does not show through the armor.
         parentModel.setPartVisibility(this.targetSlot, false);

         // Shared model state is copied first and part poses second, so the armor moves with the
         // limbs.
         parentModel.copyPropertiesTo(this.model);
         followParentModel(parentModel);

         VertexConsumer vertexConsumer = pBuffer.getBuffer(RenderType.armorCutoutNoCull(texture));
         this.model.renderToBuffer(poseStack, vertexConsumer, pPackedLight, OverlayTexture.NO_OVERLAY);

         // Enchanted items get a second pass of the same model with the glint render type.
         if (itemStack.hasFoil()) {
            poseStack.pushPose();
            this.model.renderToBuffer(poseStack,
                  pBuffer.getBuffer(RenderType.armorEntityGlint()),
                  pPackedLight, OverlayTexture.NO_OVERLAY);
            poseStack.popPose();
         }
      }
   }
}
