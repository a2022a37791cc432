/*
 * Draws a leggings model over a villager-style mob whenever its legs slot holds an item, choosing
 * the texture by armor material. Unlike the other armor layers, it sets no flag on the parent
 * model, so an empty slot simply draws nothing. When an item is present, it copies the parent's
 * properties into its own baked model and poses it from the same limb and head inputs. It then
 * draws the model inside a pushed pose.
 */
package de.renvania.neoforgetektopia.entity.client.armor.leggings;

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

public class LeggingsLayer<T extends VillageMob> extends RenderLayer<T, VillageMobModel<T>> {
    /**
     * Fallback texture for any legs item: non-armor items, and armor whose material matches none
     * of the four checks in render.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("villager_industries", "textures/entity/leggings.png");
    private static final ResourceLocation IRON_TEXTURE = ResourceLocation.fromNamespaceAndPath("villager_industries", "textures/entity/armor/iron/leggings.png");
    private static final ResourceLocation DIAMOND_TEXTURE = ResourceLocation.fromNamespaceAndPath("villager_industries", "textures/entity/armor/diamond/leggings.png");
    private static final ResourceLocation GOLD_TEXTURE = ResourceLocation.fromNamespaceAndPath("villager_industries", "textures/entity/armor/gold/leggings.png");
    private static final ResourceLocation NETHERITE_TEXTURE = ResourceLocation.fromNamespaceAndPath("villager_industries", "textures/entity/armor/netherite/leggings.png");

    /**
     * Baked once in the constructor from the leggings layer definition and shared by every entity
     * this layer draws, so its pose is rebuilt on each render call.
     */
    private final LeggingsModel<T> model;

    public LeggingsLayer(RenderLayerParent<T, VillageMobModel<T>> pRenderer, EntityModelSet set) {
        super(pRenderer);
        model = new LeggingsModel<>(set.bakeLayer(LeggingsModel.LAYER_LOCATION));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int pPackedLight, T villager, float pLimbSwing, float pLimbSwingAmount, float pPartialTick, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        ItemStack itemStack = villager.getItemBySlot(EquipmentSlot.LEGS);

        // An empty slot leaves both the pose stack and the parent model untouched.
        if (!itemStack.isEmpty()) {
            poseStack.pushPose();
            // Copying the parent's properties first and then posing with the same arguments keeps
            // the leggings moving with the legs they cover.
            getParentModel().copyPropertiesTo(model);
            model.setupAnim(villager, pLimbSwing, pLimbSwingAmount, pAgeInTicks, pNetHeadYaw, pHeadPitch);

            VertexConsumer vertexconsumer = buffer.getBuffer(RenderType.entityCutout(TEXTURE));
            // Each material is tested on its own, so if several matched, the last match would win.
            // The iron call spread over several lines behaves like the one-line calls.
            if (itemStack.getItem() instanceof ArmorItem armorItem) {
                if (armorItem.getMaterial().is(ArmorMaterials.IRON))
                    vertexconsumer = buffer.getBuffer(
                            RenderType.entityCutout(
                                    IRON_TEXTURE
                            )
                    );
                if (armorItem.getMaterial().is(ArmorMaterials.DIAMOND))
                    vertexconsumer = buffer.getBuffer(RenderType.entityCutout(DIAMOND_TEXTURE));
                if (armorItem.getMaterial().is(ArmorMaterials.GOLD))
                    vertexconsumer = buffer.getBuffer(RenderType.entityCutout(GOLD_TEXTURE));
                if (armorItem.getMaterial().is(ArmorMaterials.NETHERITE))
                    vertexconsumer = buffer.getBuffer(RenderType.entityCutout(NETHERITE_TEXTURE));
            }
            // The overlay reflects the villager's hurt or death state with a white-flash value of
            // 0, so the leggings take the red hurt tint but no white flash.
            model.renderToBuffer(poseStack, vertexconsumer, pPackedLight, LivingEntityRenderer.getOverlayCoords(villager, 0.0F));
            poseStack.popPose();
        }
    }
}
