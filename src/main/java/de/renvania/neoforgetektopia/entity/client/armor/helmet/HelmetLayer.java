/*
 * Draws a helmet model over a villager-style mob whenever its head slot holds an item, choosing
 * the texture by armor material. Each frame, render reads the head slot and sets the parent
 * model's helmet flag to match. When an item is present, it poses its own baked model, copies the
 * parent's properties into it and draws it inside a pushed pose. Iron, diamond, gold and netherite
 * armor get their own textures; anything else uses a fallback.
 */
package de.renvania.neoforgetektopia.entity.client.armor.helmet;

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

public class HelmetLayer<T extends VillageMob> extends RenderLayer<T, VillageMobModel<T>> {
    /**
     * Fallback texture for any head item: non-armor items, and armor whose material matches none
     * of the four checks in render.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("villager_industries", "textures/entity/helmet.png");
    private static final ResourceLocation IRON_TEXTURE = ResourceLocation.fromNamespaceAndPath("villager_industries", "textures/entity/armor/iron/helmet.png");
    private static final ResourceLocation DIAMOND_TEXTURE = ResourceLocation.fromNamespaceAndPath("villager_industries", "textures/entity/armor/diamond/helmet.png");
    private static final ResourceLocation GOLD_TEXTURE = ResourceLocation.fromNamespaceAndPath("villager_industries", "textures/entity/armor/gold/helmet.png");
    private static final ResourceLocation NETHERITE_TEXTURE = ResourceLocation.fromNamespaceAndPath("villager_industries", "textures/entity/armor/netherite/helmet.png");
    /**
     * Baked once in the constructor from the helmet layer definition and reused for every entity
     * this layer draws, so its pose is overwritten on each render call.
     */
    private HelmetModel<T> model;

    public HelmetLayer(RenderLayerParent<T, VillageMobModel<T>> pRenderer, EntityModelSet set) {
        super(pRenderer);
        model = new HelmetModel<>(set.bakeLayer(HelmetModel.LAYER_LOCATION));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int pPackedLight, T villager, float pLimbSwing, float pLimbSwingAmount, float pPartialTick, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        ItemStack itemStack = villager.getItemBySlot(EquipmentSlot.HEAD);

        // An empty slot only clears the parent's helmet flag and draws nothing; both branches set
        // the flag, so it always reflects this frame's slot.
        if (itemStack.isEmpty())
            getParentModel().setHelmet(false);
        else {
            poseStack.pushPose();
            // Here the animation setup runs before the parent's properties are copied in, so the
            // copy acts on the model after setupAnim has posed it.
            model.setupAnim(villager, pLimbSwing, pLimbSwingAmount, pAgeInTicks, pNetHeadYaw, pHeadPitch);
            getParentModel().setHelmet(true);
            getParentModel().copyPropertiesTo(model);

            VertexConsumer vertexconsumer = buffer.getBuffer(RenderType.entityCutout(TEXTURE));
            // The material checks are separate ifs, so if several matched, the last match would
            // decide; if none matches, the fallback buffer stays.
            if (itemStack.getItem() instanceof ArmorItem armorItem) {
                if (armorItem.getMaterial().is(ArmorMaterials.IRON))
                    vertexconsumer = buffer.getBuffer(RenderType.entityCutout(IRON_TEXTURE));
                if (armorItem.getMaterial().is(ArmorMaterials.DIAMOND))
                    vertexconsumer = buffer.getBuffer(RenderType.entityCutout(DIAMOND_TEXTURE));
                if (armorItem.getMaterial().is(ArmorMaterials.GOLD))
                    vertexconsumer = buffer.getBuffer(RenderType.entityCutout(GOLD_TEXTURE));
                if (armorItem.getMaterial().is(ArmorMaterials.NETHERITE))
                    vertexconsumer = buffer.getBuffer(RenderType.entityCutout(NETHERITE_TEXTURE));
            }

            // The overlay is taken from the villager's hurt or death state with a white-flash
            // value of 0, giving the red hurt tint but no white flash.
            model.renderToBuffer(poseStack, vertexconsumer, pPackedLight, LivingEntityRenderer.getOverlayCoords(villager, 0.0F));
            // Popping here balances the push at the start of this branch; the empty-slot branch
            // pushes nothing, so it pops nothing.
            poseStack.popPose();
        }
    }
}
