/*
 * Each frame it reads the mob's villager data and stacks up to three cutout passes on the parent
 * model, with later passes drawn over earlier ones. The textures are taken from
 * minecraft:textures/entity/ followed by the path given to the constructor.
 */
package de.renvania.neoforgetektopia.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import de.renvania.neoforgetektopia.entity.VillageMob;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the vanilla villager's biome, profession and level overlays for a village mob in the vanilla look
 */
@OnlyIn(Dist.CLIENT)
public class VanillaProfessionRender<T extends VillageMob> extends RenderLayer<T, VillagerModel<T>> {
    /**
     * Badge names in level order; level n uses entry n - 1.
     */
    private static final String[] LEVELS = {"stone", "iron", "gold", "emerald", "diamond"};

    private final String path;

    public VanillaProfessionRender(RenderLayerParent<T, VillagerModel<T>> renderer, ResourceManager resourceManager, String path) {
        super(renderer);
        this.path = path;
    }

    @Override
    public void render(@NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight, @NotNull T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        VillagerData data = entity.getVillagerData();
        VillagerModel<T> model = getParentModel();

        // The type overlay is drawn for every mob, babies included. Color -1 is opaque white,
        // which leaves the texture untinted.
        renderColoredCutoutModel(model, texture("type", data.getType().toString()), poseStack, buffer, packedLight, entity, -1);

        VillagerProfession profession = data.getProfession();
        // Babies and mobs without a profession stop after the type overlay.
        if (profession != VillagerProfession.NONE && !entity.isBaby()) {
            renderColoredCutoutModel(model, texture("profession", profession.name()), poseStack, buffer, packedLight, entity, -1);
            if (profession != VillagerProfession.NITWIT) {
                // Levels are clamped to 1..5 before indexing, so level 0 gives stone and level 7
                // gives diamond instead of an out-of-range index.
                String level = LEVELS[Math.clamp(data.getLevel(), 1, LEVELS.length) - 1];
                renderColoredCutoutModel(model, texture("profession_level", level), poseStack, buffer, packedLight, entity, -1);
            }
        }
    }

    private ResourceLocation texture(String folder, String name) {
        // Textures sit in the vanilla namespace: path villager, folder profession and name farmer
        // give minecraft:textures/entity/villager/profession/farmer.png.
        return ResourceLocation.withDefaultNamespace("textures/entity/" + path + "/" + folder + "/" + name + ".png");
    }
}
