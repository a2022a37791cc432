/*
 * Renders chest armor on village mobs by pairing a baked chestplate model with a per-material
 * texture table. The constructor hands the model and the chest slot to ArmorPieceLayer.
 * followParentModel copies the villager model's torso and arm poses onto the matching armor parts.
 * getTexture reads the table that populateTextureMap fills, so lookups find nothing until that
 * method has run.
 */
package de.renvania.neoforgetektopia.entity.client.armor.layer;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobModel;
import de.renvania.neoforgetektopia.entity.client.armor.ArmorPieceLayer;
import de.renvania.neoforgetektopia.entity.client.armor.model.ChestplateModel;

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
public class ChestplateLayer extends ArmorPieceLayer<ChestplateModel> {
       /**
        * Static, so all ChestplateLayer instances share one table; running populateTextureMap
        * again only overwrites the same four keys and adds no entries.
        */
       private static final Map<ArmorMaterial, ResourceLocation> TEXTURE_MAP = new HashMap<>();

       public ChestplateLayer(RenderLayerParent<VillageMob, VillageMobModel> pRenderer, EntityModelSet modelSet) {
              // The chestplate model is built from the model set's baked part tree for
              // ChestplateModel.LAYER_LOCATION, so a layer definition must be registered under
              // that location before this constructor runs, or bakeLayer throws.
              super(pRenderer, new ChestplateModel(modelSet.bakeLayer(ChestplateModel.LAYER_LOCATION)),
                            EquipmentSlot.CHEST);
       }

       @Override
       protected void followParentModel(VillageMobModel pModel) {
              // copyFrom copies each villager part's position and rotation, so the armor follows
              // the current animation frame; an armor part not listed here keeps its baked default
              // pose.
              this.model.body.copyFrom(pModel.body);
              this.model.torso.copyFrom(pModel.torso);
              this.model.left_arm.copyFrom(pModel.left_arm);
              this.model.left_forearm.copyFrom(pModel.left_forearm);
              this.model.right_arm.copyFrom(pModel.right_arm);
              this.model.right_forearm.copyFrom(pModel.right_forearm);
       }

       @Override
       protected void populateTextureMap() {
              // Keys are the ArmorMaterial values behind the registry holders, so lookups must
              // pass the same material value, not the holder.
              TEXTURE_MAP.put(ArmorMaterials.IRON.value(),
                            ResourceLocation.fromNamespaceAndPath(
                                          "villager_industries",
                                          "textures/entity/armor/iron/chestplate.png"));

              TEXTURE_MAP.put(ArmorMaterials.GOLD.value(),
                            ResourceLocation.fromNamespaceAndPath(
                                          "villager_industries",
                                          "textures/entity/armor/gold/chestplate.png"));

              TEXTURE_MAP.put(ArmorMaterials.DIAMOND.value(),
                            ResourceLocation.fromNamespaceAndPath(
                                          "villager_industries",
                                          "textures/entity/armor/diamond/chestplate.png"));

              TEXTURE_MAP.put(ArmorMaterials.NETHERITE.value(),
                            ResourceLocation.fromNamespaceAndPath(
                                          "villager_industries",
                                          "textures/entity/armor/netherite/chestplate.png"));
       }

       @Override
       protected ResourceLocation getTexture(ArmorMaterial pArmorMaterial) {
              // Returns null for any material without an entry, such as leather or chainmail, and
              // for every material if populateTextureMap has not run yet.
              return TEXTURE_MAP.get(pArmorMaterial);
       }
}
