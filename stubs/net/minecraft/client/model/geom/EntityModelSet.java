// Stand-in for Minecraft's EntityModelSet (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.model.geom;

import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = LayerDefinitions.createRoots();

    /**
     * Roots are fixed at construction here, where Minecraft reloads them with resources.
     */
    public EntityModelSet(Map<ModelLayerLocation, LayerDefinition> modded) { roots.putAll(modded); }

    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition definition = roots.get(location);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
        return definition.bakeRoot();
    }
}
