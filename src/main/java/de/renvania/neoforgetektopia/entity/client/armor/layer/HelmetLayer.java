/*
 * Renders helmets on village mobs from a baked helmet model and a texture table keyed by armor
 * material. The constructor gives ArmorPieceLayer the model and the head slot. followParentModel
 * copies the body, torso and head poses of the villager model onto the helmet model. getTexture
 * looks up textures that populateTextureMap puts into the shared static table.
 */
package de.renvania.neoforgetektopia.entity.client.armor.layer;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobModel;
import de.renvania.neoforgetektopia.entity.client.armor.ArmorPieceLayer;
import de.renvania.neoforgetektopia.entity.client.armor.model.HelmetModel;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ArmorMaterials;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class HelmetLayer extends ArmorPieceLayer<HelmetModel> {
       /**
        * One table shared by all HelmetLayer instances; it starts empty and holds at most the four
        * materials put in below.
        */
       private static final Map<ArmorMaterial, ResourceLocation> TEXTURE_MAP = new HashMap<>();

       public HelmetLayer(RenderLayerParent<VillageMob, VillageMobModel> pRenderer, EntityModelSet modelSet) {
              // bakeLayer needs a layer definition registered under HelmetModel.LAYER_LOCATION and
              // throws if none exists, so registration must come before this layer is built.
              super(pRenderer, new HelmetModel(modelSet.bakeLayer(HelmetModel.LAYER_LOCATION)), EquipmentSlot.HEAD);
       }

       @Override
       protected void followParentModel(VillageMobModel pModel) {
              // Each copyFrom takes a villager part's position and rotation, so the helmet matches
              // the current pose; body and torso are copied along with the head.
              this.model.body.copyFrom(pModel.body);
              this.model.torso.copyFrom(pModel.torso);
              this.model.head.copyFrom(pModel.head);
       }

       @Override
       protected void populateTextureMap() {
              // Each path is relative to the villager_industries namespace, so it resolves under
              // that namespace's assets textures folder.
              TEXTURE_MAP.put(ArmorMaterials.IRON.value(),
                            ResourceLocation.fromNamespaceAndPath(
                                          "villager_industries",
                                          "textures/entity/armor/iron/helmet.png"));

              TEXTURE_MAP.put(ArmorMaterials.GOLD.value(),
                            ResourceLocation.fromNamespaceAndPath(
                                          "villager_industries",
                                          "textures/entity/armor/gold/helmet.png"));

              TEXTURE_MAP.put(ArmorMaterials.DIAMOND.value(),
                            ResourceLocation.fromNamespaceAndPath(
                                          "villager_industries",
                                          "textures/entity/armor/diamond/helmet.png"));

              TEXTURE_MAP.put(ArmorMaterials.NETHERITE.value(),
                            ResourceLocation.fromNamespaceAndPath(
                                          "villager_industries",
                                          "textures/entity/armor/netherite/helmet.png"));
       }

       @Override
       protected ResourceLocation getTexture(ArmorMaterial pArmorMaterial) {
              // Any material outside iron, gold, diamond and netherite, such as leather, yields
              // null from HashMap.get.
              return TEXTURE_MAP.get(pArmorMaterial);
       }
}
