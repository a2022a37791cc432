// Stand-in for NeoForge's SoundDefinitionsProvider (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonObject;
import java.util.TreeMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public abstract class SoundDefinitionsProvider implements DataProvider {
    private final PackOutput output;
    private final String modId;
    private final Map<String, SoundDefinition> sounds = new TreeMap<>();

    protected SoundDefinitionsProvider(PackOutput output, String modId, ExistingFileHelper helper) { this.output = output; this.modId = modId; }

    public abstract void registerSounds();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        sounds.clear();
        // NeoForge then checks through the ExistingFileHelper that each referenced sound file
        // exists; this stub ignores the helper and checks nothing.
        registerSounds();
        JsonObject json = new JsonObject();
        sounds.forEach((name, def) -> json.add(name, def.serialize()));
        return DataProvider.saveStable(cache, json, output.getOutputFolder(PackOutput.Target.RESOURCE_PACK).resolve(modId).resolve("sounds.json"));
    }

    @Override
    public String getName() { return "Sound Definitions"; }

    protected static SoundDefinition.Sound sound(ResourceLocation name) { return SoundDefinition.Sound.sound(name, SoundDefinition.SoundType.SOUND); }
    protected void add(Supplier<SoundEvent> soundEvent, SoundDefinition definition) { add(soundEvent.get(), definition); }
    protected void add(SoundEvent soundEvent, SoundDefinition definition) { add(soundEvent.getLocation(), definition); }
    protected void add(ResourceLocation soundEvent, SoundDefinition definition) {
        if (!soundEvent.getNamespace().equals(modId)) throw new IllegalArgumentException("Sound " + soundEvent + " is not in namespace " + modId);
        if (sounds.put(soundEvent.getPath(), definition) != null) throw new IllegalStateException("Duplicate sound definition " + soundEvent);
    }
}
