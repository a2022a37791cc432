/*
 * Draws a VillageMob with its own model and picks a texture by profession. It falls back to a
 * nitwit skin for any profession without an entry. Helmet, chestplate, boots, leggings, hair and
 * held-item layers are stacked on the model in the order they are added. A static
 * profession-to-texture map is shared by every instance and filled when a renderer is constructed.
 * Drawing size follows the mob's age scale.
 */
package de.renvania.neoforgetektopia.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.entity.client.armor.layer.BootsLayer;
import de.renvania.neoforgetektopia.entity.client.armor.layer.ChestplateLayer;
import de.renvania.neoforgetektopia.entity.client.armor.layer.HelmetLayer;
import de.renvania.neoforgetektopia.entity.client.armor.layer.LeggingsLayer;
import de.renvania.neoforgetektopia.entity.client.hair.HairLayer;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class VillageMobRender extends MobRenderer<VillageMob, VillageMobModel> {
    /**
     * The keys are the Profession objects taken from the registry holders. A lookup only hits when
     * the mob's getProfession result matches one of these keys.
     */
    private static final Map<Profession, ResourceLocation> TEXTURE_MAP = new HashMap<>();
    /**
     * This is the skin for any mob whose profession has no entry in the map.
     */
    private static final ResourceLocation NITWIT_TEXTURE = ResourceLocation.fromNamespaceAndPath("villager_industries", "textures/entity/profession/nitwit.png");

    public VillageMobRender(EntityRendererProvider.Context context) {
        super(context, new VillageMobModel(context.bakeLayer(VillageMobModel.LAYER_LOCATION)), 0.5f);
        this.addLayer(new HelmetLayer(this, context.getModelSet()));
        this.addLayer(new ChestplateLayer(this, context.getModelSet()));
        this.addLayer(new BootsLayer(this, context.getModelSet()));
        this.addLayer(new LeggingsLayer(this, context.getModelSet()));
        this.addLayer(new HairLayer(this, context.getModelSet()));
        this.addLayer(new ItemInHandLayer<>(this, context.getItemInHandRenderer()));
        // The map is filled at construction, so putTexture's holder.get calls need the profession
        // registry entries to be bound by then. Building a second renderer puts the same keys
        // again and overwrites them, so the map keeps one entry per profession.
        populateTextureMap();
    }

    private static void populateTextureMap(){
        putTexture(ModProfessions.FARMER, "farmer");
        putTexture(ModProfessions.LUMBER, "lumber");
        putTexture(ModProfessions.MINER, "miner");
        putTexture(ModProfessions.BLACKSMITH, "smith");
        putTexture(ModProfessions.CHEF, "chef");
        putTexture(ModProfessions.CLERIC, "cleric");
        putTexture(ModProfessions.DRUID, "druid");
        putTexture(ModProfessions.SWORD_GUARD, "sword_guard");
        putTexture(ModProfessions.ARCHER_GUARD, "archer_guard");
        putTexture(ModProfessions.RANCHER, "rancher");
        putTexture(ModProfessions.BUTCHER, "butcher");
        putTexture(ModProfessions.TEACHER, "teacher");
        putTexture(ModProfessions.CHILD, "child");
        putTexture(ModProfessions.NOMAD, "nomad");
    }

    private static void putTexture(DeferredHolder<Profession, Profession> holder, String fileName){
        // For example, "smith" becomes villager_industries:textures/entity/profession/smith.png,
        // keyed by the blacksmith profession.
        TEXTURE_MAP.put(holder.get(), ResourceLocation.fromNamespaceAndPath("villager_industries", String.format("textures/entity/profession/%s.png", fileName)));
    }

    @Override
    protected void scale(VillageMob livingEntity, PoseStack poseStack, float partialTickTime) {
        // The age scale is applied directly, with no extra model factor, so an age scale of 1
        // draws at full model size.
        float scale = livingEntity.getAgeScale();
        poseStack.scale(scale, scale, scale);
    }

    @Override
    public void render(@NotNull VillageMob entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        // This only delegates, so the parent renderer draws the model and then the layers added in
        // the constructor.
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(@NotNull VillageMob villager) {
        // A profession missing from the map, and also a null profession, since HashMap has no null
        // key here, gets the nitwit texture.
        return TEXTURE_MAP.getOrDefault(villager.getProfession(), NITWIT_TEXTURE);
    }
}
