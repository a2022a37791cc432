// Stand-in for Minecraft's ItemRenderer (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.renderer.entity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    /**
     * The returned model only reports block light, true for block items; Minecraft gives back the
     * item's baked model.
     */
    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        boolean block = stack.getItem() instanceof BlockItem;
        return () -> block;
    }

    /**
     * Emits one unit quad with the item's texture and ignores the display context and hand,
     * whereas Minecraft renders the baked model's quads transformed for that context.
     */
    public void render(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay, BakedModel model) {
        if (stack.isEmpty()) return;
        VertexConsumer consumer = buffer.getBuffer(RenderType.itemEntityTranslucentCull(texture(stack, model)));
        PoseStack.Pose pose = poseStack.last();
        for (int i = 0; i < 4; i++) consumer.addVertex(pose, (i & 1) - 0.5F, (i >> 1) - 0.5F, 0).setLight(light).setOverlay(overlay);
    }

    // the first texture the item's model names (layer0 of a generated model); Minecraft's own models are not on this classpath
    private static ResourceLocation texture(ItemStack stack, BakedModel model) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        ResourceLocation sprite = id.withPrefix(model.usesBlockLight() ? "block/" : "item/");
        URL json = ClassLoader.getSystemResource("assets/" + id.getNamespace() + "/models/item/" + id.getPath() + ".json");
        if (json != null) {
            try (Reader reader = new InputStreamReader(json.openStream(), StandardCharsets.UTF_8)) {
                JsonObject textures = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("textures");
                if (textures != null) sprite = ResourceLocation.parse(textures.entrySet().iterator().next().getValue().getAsString());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return ResourceLocation.fromNamespaceAndPath(sprite.getNamespace(), "textures/" + sprite.getPath() + ".png");
    }
}
