/*
 * Renders leggings on village mobs by combining a baked leggings model with a per-material texture
 * table. The constructor passes the model and the legs slot to ArmorPieceLayer. followParentModel
 * mirrors the body, upper leg and calf poses of the villager model onto the leggings parts.
 * getTexture reads the static table filled by populateTextureMap, which holds nothing until that
 * method runs.
 */
package de.renvania.neoforgetektopia.entity.client.armor.layer;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobModel;
import de.renvania.neoforgetektopia.entity.client.armor.ArmorPieceLayer;
import de.renvania.neoforgetektopia.entity.client.armor.model.LeggingsModel;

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
public class LeggingsLayer extends ArmorPieceLayer<LeggingsModel> {
        /**
         * Shared by every LeggingsLayer instance; a second populateTextureMap call replaces the
         * same four entries instead of adding more.
         */
        private static final Map<ArmorMaterial, ResourceLocation> TEXTURE_MAP = new HashMap<>();

        public LeggingsLayer(RenderLayerParent<VillageMob, VillageMobModel> pRenderer, EntityModelSet modelSet) {
                // The leggings model is baked from the part tree registered under
                // LeggingsModel.LAYER_LOCATION, and bakeLayer throws if that location has no layer
                // definition.
                super(pRenderer, new LeggingsModel(modelSet.bakeLayer(LeggingsModel.LAYER_LOCATION)),
                                EquipmentSlot.LEGS);
        }

        @Override
        protected void followParentModel(VillageMobModel pModel) {
                // copyFrom copies position and rotation per part, so both the upper legs and the
                // calves follow the walking animation; an armor part not listed stays at its baked
                // default pose.
                this.model.body.copyFrom(pModel.body);
                this.model.left_leg.copyFrom(pModel.left_leg);
                this.model.left_calf.copyFrom(pModel.left_calf);
                this.model.right_leg.copyFrom(pModel.right_leg);
                this.model.right_calf.copyFrom(pModel.right_calf);
        }

        @Override
        protected void populateTextureMap() {
                // Only these four materials get a texture; each entry points at a leggings texture
                // in the villager_industries namespace.
                TEXTURE_MAP.put(ArmorMaterials.IRON.value(),
                                ResourceLocation.fromNamespaceAndPath(
                                                "villager_industries",
                                                "textures/entity/armor/iron/leggings.png"));

                TEXTURE_MAP.put(ArmorMaterials.GOLD.value(),
                                ResourceLocation.fromNamespaceAndPath(
                                                "villager_industries",
                                                "textures/entity/armor/gold/leggings.png"));

                TEXTURE_MAP.put(ArmorMaterials.DIAMOND.value(),
                                ResourceLocation.fromNamespaceAndPath(
                                                "villager_industries",
                                                "textures/entity/armor/diamond/leggings.png"));

                TEXTURE_MAP.put(ArmorMaterials.NETHERITE.value(),
                                ResourceLocation.fromNamespaceAndPath(
                                                "villager_industries",
                                                "textures/entity/armor/netherite/leggings.png"));
        }

        @Override
        protected ResourceLocation getTexture(ArmorMaterial pArmorMaterial) {
                // Returns null when the material has no entry, such as chainmail, or when the
                // table is still empty.
                return TEXTURE_MAP.get(pArmorMaterial);
        }
}
