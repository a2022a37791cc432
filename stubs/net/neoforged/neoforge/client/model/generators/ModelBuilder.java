// Stand-in for NeoForge's ModelBuilder (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class ModelBuilder<T extends ModelBuilder<T>> extends ModelFile {
    protected ModelFile parent;
    protected final Map<String, String> textures = new LinkedHashMap<>();

    protected ModelBuilder(ResourceLocation location) { super(location); }
    @SuppressWarnings("unchecked")
    private T self() { return (T) this; }
    public T parent(ModelFile parent) { this.parent = parent; return self(); }
    /**
     * Unlike NeoForge, which checks through its ExistingFileHelper that the texture exists, this
     * stub stores any location.
     */
    public T texture(String key, ResourceLocation texture) { textures.put(key, texture.toString()); return self(); }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        if (parent != null) json.addProperty("parent", parent.getLocation().toString());
        if (!textures.isEmpty()) { JsonObject t = new JsonObject(); textures.forEach(t::addProperty); json.add("textures", t); }
        return json;
    }
}
