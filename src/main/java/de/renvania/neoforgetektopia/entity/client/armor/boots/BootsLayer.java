/*
 * Draws boots on a VillageMob as a render layer on top of its model. On each render call it reads
 * the feet slot. When the slot is empty, it clears the parent model's boots flag and draws
 * nothing. Otherwise it sets the flag and copies the parent model's properties into its own
 * BootsModel. It then animates that model with the same limb and head values and draws it with a
 * texture chosen by armor material.
 */
package de.renvania.neoforgetektopia.entity.client.armor.boots;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobModel;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.ItemStack;

public class BootsLayer<T extends VillageMob> extends  RenderLayer<T, VillageMobModel<T>> {


    /**
     * Fallback texture, used for feet items that are not ArmorItems or whose material matches none
     * of the four checked below.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("villager_industries", "textures/entity/boots.png");
    private static final ResourceLocation IRON_TEXTURE = ResourceLocation.fromNamespaceAndPath("villager_industries", "textures/entity/armor/iron/boots.png");
    private static final ResourceLocation DIAMOND_TEXTURE = ResourceLocation.fromNamespaceAndPath("villager_industries", "textures/entity/armor/diamond/boots.png");
    private static final ResourceLocation GOLD_TEXTURE = ResourceLocation.fromNamespaceAndPath("villager_industries", "textures/entity/armor/gold/boots.png");
    private static final ResourceLocation NETHERITE_TEXTURE = ResourceLocation.fromNamespaceAndPath("villager_industries", "textures/entity/armor/netherite/boots.png");

    private final BootsModel<T> model;


    public BootsLayer(RenderLayerParent<T, VillageMobModel<T>> renderer, EntityModelSet modelSet) {
        super(renderer);
        // The boots model is baked once from its layer location and reused on every render call.
        this.model = new BootsModel<>(modelSet.bakeLayer(BootsModel.LAYER_LOCATION));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T livingEntity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {

        ItemStack stack = livingEntity.getItemBySlot(EquipmentSlot.FEET);
        if (stack.isEmpty()){
            // The flag is set on every call, before either return path, so it always reflects the
            // current contents of the slot.
            getParentModel().setBoots(false);
            return;
        }
        getParentModel().setBoots(true);
        // Pose changes stay inside this push/pop pair and do not leak into other layers.
        poseStack.pushPose();
        // Copying happens before setupAnim, so the boots model's animation starts from the parent
        // model's current state.
        this.getParentModel().copyPropertiesTo(model);
        model.setupAnim(livingEntity,limbSwing,limbSwingAmount,ageInTicks,netHeadYaw,headPitch);

        // The default buffer is fetched first. Each matching material check replaces it, and a
        // material that matches no check, such as leather, keeps the default.
        VertexConsumer vc = buffer.getBuffer(RenderType.entityCutout(TEXTURE));
        if (stack.getItem() instanceof ArmorItem armorItem){
            if (armorItem.getMaterial().is(ArmorMaterials.IRON)){
                vc = buffer.getBuffer(RenderType.entityCutout(IRON_TEXTURE));
            }
            if (armorItem.getMaterial().is(ArmorMaterials.DIAMOND)){
                vc = buffer.getBuffer(RenderType.entityCutout(DIAMOND_TEXTURE));
            }
            if (armorItem.getMaterial().is(ArmorMaterials.GOLD)){
                vc = buffer.getBuffer(RenderType.entityCutout(GOLD_TEXTURE));
            }
            if (armorItem.getMaterial().is(ArmorMaterials.NETHERITE)){
                vc = buffer.getBuffer(RenderType.entityCutout(NETHERITE_TEXTURE));
            }
        }
        // An overlay progress of 0 means no white flash. Any hurt tint still comes from the entity
        // itself.
        model.renderToBuffer(poseStack,vc,packedLight, LivingEntityRenderer.getOverlayCoords(livingEntity,0));
        poseStack.popPose();
    }
}
