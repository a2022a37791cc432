/*
 * Keeps one baked hair model per style in a static map that initModels fills and get reads. Each
 * model reuses the village mob's part tree so its head pivot lines up, and it carries its style's
 * texture. Layer locations and texture paths both come from the style name in lower case.
 */
package de.renvania.neoforgetektopia.entity.client.hair;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.hair.styles.BowlHairModel;
import de.renvania.neoforgetektopia.entity.client.hair.styles.LongHairModel;
import de.renvania.neoforgetektopia.entity.client.hair.styles.PonyHairModel;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@OnlyIn(Dist.CLIENT)
public class HairModel extends HierarchicalModel<VillageMob> {
    /**
     * Empty until initModels runs; get returns null for any style not put in, including every
     * style before that call.
     */
    private static final Map<VillageMob.HairStyle, HairModel> MODELS = new EnumMap<>(VillageMob.HairStyle.class);

    private final ModelPart root;
    private final ResourceLocation texture;
    /**
     * Public so the drawing layer can copy the head pose into them.
     */
    public final ModelPart body, torso, head;

    public HairModel(ModelPart root, VillageMob.HairStyle style) {
        this.root = root;
        this.body = root.getChild("body");
        this.torso = this.body.getChild("torso");
        this.head = this.torso.getChild("head");
        // BOWL, for example, maps to villager_industries:textures/entity/hair/bowl.png.
        this.texture = ResourceLocation.fromNamespaceAndPath("villager_industries", "textures/entity/hair/" + style.name().toLowerCase(Locale.ROOT) + ".png");
    }

    /**
     * Must run before get, with a model set holding the layers named by getLayerLocation; calling
     * it again replaces the three entries.
     */
    public static void initModels(EntityModelSet modelSet) {
        MODELS.put(VillageMob.HairStyle.LONG, new LongHairModel(modelSet.bakeLayer(getLayerLocation(VillageMob.HairStyle.LONG))));
        MODELS.put(VillageMob.HairStyle.BOWL, new BowlHairModel(modelSet.bakeLayer(getLayerLocation(VillageMob.HairStyle.BOWL))));
        MODELS.put(VillageMob.HairStyle.PONY, new PonyHairModel(modelSet.bakeLayer(getLayerLocation(VillageMob.HairStyle.PONY))));
    }

    /**
     * The model of a hair style, null for bald mobs
     */
    public static @Nullable HairModel get(VillageMob.HairStyle style) {
        return MODELS.get(style);
    }

    public static ModelLayerLocation getLayerLocation(VillageMob.HairStyle style) {
        // Locale.ROOT keeps lower-casing independent of the system locale; PONY gives
        // villager_industries:hair_pony with layer main.
        return new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("villager_industries", "hair_" + style.name().toLowerCase(Locale.ROOT)), "main");
    }

    public ResourceLocation getTexture() {
        return this.texture;
    }

    @Override
    public void setupAnim(@NotNull VillageMob entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // posed by the hair layer, which copies the parent model
    }

    @Override
    public @NotNull ModelPart root() {
        return this.root;
    }
}
