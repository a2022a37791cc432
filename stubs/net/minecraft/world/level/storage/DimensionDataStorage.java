// Stand-in for DimensionDataStorage (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;
import org.jetbrains.annotations.Nullable;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Path dataFolder;
    private final HolderLookup.Provider registries;
    public DimensionDataStorage(Path dataFolder, HolderLookup.Provider registries) { this.dataFolder = dataFolder; this.registries = registries; }
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = get(factory, name);
        if (data == null) { data = factory.constructor().get(); set(name, data); }
        return data;
    }
    @SuppressWarnings("unchecked")
    public <T extends SavedData> @Nullable T get(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null && !cache.containsKey(name)) {
            Path file = dataFolder.resolve(name + ".dat");
            if (Files.exists(file)) {
                try {
                    // Old data is not upgraded by data fixers, and a read failure throws here,
                    // whereas the game logs it and returns null.
                    data = factory.deserializer().apply(NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()).getCompound("data"), registries);
                } catch (IOException e) { throw new java.io.UncheckedIOException(e); }
                cache.put(name, data);
            }
        }
        return (T) data;
    }
    public void set(String name, SavedData data) { cache.put(name, data); }
    public void save() {
        cache.forEach((name, data) -> {
            if (data == null || !data.isDirty()) return;
            CompoundTag root = new CompoundTag();
            // Only the data tag is written, without the DataVersion entry the game stores beside
            // it.
            root.put("data", data.save(new CompoundTag(), registries));
            try {
                Files.createDirectories(dataFolder);
                NbtIo.writeCompressed(root, dataFolder.resolve(name + ".dat"));
            } catch (IOException e) { throw new java.io.UncheckedIOException(e); }
            data.setDirty(false);
        });
    }
}
