// Stand-in for NeoForge's SoundDefinition (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public final class SoundDefinition {
    private final List<Sound> sounds = new ArrayList<>();
    private String subtitle;

    private SoundDefinition() {}
    public static SoundDefinition definition() { return new SoundDefinition(); }
    public SoundDefinition with(Sound... sounds) { this.sounds.addAll(List.of(sounds)); return this; }
    public SoundDefinition subtitle(String subtitle) { this.subtitle = subtitle; return this; }

    JsonObject serialize() {
        JsonObject json = new JsonObject();
        JsonArray array = new JsonArray();
        for (Sound sound : sounds) {
            if (sound.type == SoundType.SOUND) array.add(sound.name.toString());
            else { JsonObject o = new JsonObject(); o.addProperty("name", sound.name.toString()); o.addProperty("type", "event"); array.add(o); }
        }
        json.add("sounds", array);
        if (subtitle != null) json.addProperty("subtitle", subtitle);
        return json;
    }

    public enum SoundType { SOUND, EVENT }

    /**
     * Holds only name and type; NeoForge's Sound also has volume, pitch, weight and stream
     * settings.
     */
    public static final class Sound {
        private final ResourceLocation name;
        private final SoundType type;
        private Sound(ResourceLocation name, SoundType type) { this.name = name; this.type = type; }
        public static Sound sound(ResourceLocation name, SoundType type) { return new Sound(name, type); }
    }
}
