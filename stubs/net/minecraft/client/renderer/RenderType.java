// Stand-in for Minecraft's RenderType (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.renderer;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps only a name and a texture and compares by those, while Minecraft's render types also carry
 * vertex format and draw state.
 */
public class RenderType {
    private final String name;
    final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) { this.name = name; this.texture = texture; }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }
    public static RenderType armorCutoutNoCull(ResourceLocation texture) { return new RenderType("armor_cutout_no_cull", texture); }
    public static RenderType armorEntityGlint() { return new RenderType("armor_entity_glint", null); }
    public static RenderType itemEntityTranslucentCull(ResourceLocation texture) { return new RenderType("item_entity_translucent_cull", texture); }
    public static RenderType guiTextured(ResourceLocation texture) { return new RenderType("gui_textured", texture); }
    @Override public boolean equals(Object o) { return o instanceof RenderType r && r.name.equals(name) && Objects.equals(r.texture, texture); }
    @Override public int hashCode() { return name.hashCode() * 31 + Objects.hashCode(texture); }
    @Override public String toString() { return name + "[" + texture + "]"; }
}
