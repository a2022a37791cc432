/*
 * Holds every village of one level, keyed by townhall door, and persists them in the level's data
 * storage under the key "villages". getCached keeps one instance per level in a static map and
 * loads or creates it on first use. Village marks it dirty after changes, so that save writes each
 * village's NBT together with its door coordinates. load reverses this through Village.fromNBT.
 */
package de.renvania.neoforgetektopia.structures.villages;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

public class VillageSavedData extends SavedData {
    /**
     * One instance per level. Each lookup purges entries whose level belongs to a different
     * server, which clears levels left over from an earlier server.
     */
    private static final HashMap<ServerLevel, VillageSavedData> cache = new HashMap<>();
    public static final String SAVE_KEY = "villages";


    public static VillageSavedData getCached(ServerLevel level) {
        cache.keySet().removeIf(cached -> cached.getServer() != level.getServer());
        return cache.computeIfAbsent(level, (dim) -> VillageSavedData.get(level));
    }

    private static VillageSavedData get(ServerLevel level) {
        // The factory captures the level because load needs it to rebuild structures. When nothing
        // is stored yet, a fresh instance is registered so that later saves include it.
        VillageSavedData data = level.getDataStorage().get(new SavedData.Factory<>(VillageSavedData::new, (tag, provider) -> load(tag, level), null), SAVE_KEY);
        if (data == null) {
            data = new VillageSavedData();
            level.getDataStorage().set(SAVE_KEY, data);
        }
        return data;
    }

    private final Map<BlockPos, Village> villages = new HashMap<>();

    /**
     * Input that is not a compound yields an empty instance. A village entry without a townhall
     * makes Village.fromNBT throw, which aborts the whole load.
     */
    public static VillageSavedData load(Tag oldtag, ServerLevel level) {
        if (oldtag instanceof CompoundTag tag) {
            VillageSavedData data = new VillageSavedData();

            ListTag list = tag.getList("villages", Tag.TAG_COMPOUND);
            for (Tag t : list) {
                CompoundTag villageTag = (CompoundTag) t;
                BlockPos pos = new BlockPos(
                        villageTag.getInt("x"),
                        villageTag.getInt("y"),
                        villageTag.getInt("z")
                );
                Village village = Village.fromNBT(villageTag.getCompound("data"), level);
                data.villages.put(pos, village);
            }
            return data;
        }
        return new VillageSavedData();
    }

    public void saveSelf(ServerLevel level) {
        level.getDataStorage().set(SAVE_KEY, this);
    }


    @Override
    public @NotNull CompoundTag save(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider provider) {
        ListTag list = new ListTag();
        for (Map.Entry<BlockPos, Village> entry : villages.entrySet()) {
            CompoundTag villageTag = new CompoundTag();
            BlockPos pos = entry.getKey();
            villageTag.putInt("x", pos.getX());
            villageTag.putInt("y", pos.getY());
            villageTag.putInt("z", pos.getZ());
            villageTag.put("data", entry.getValue().toNBT());
            list.add(villageTag);
        }
        tag.put("villages", list);
        return tag;
    }


    public Optional<Village> getVillageFromTownhallDoor(BlockPos pos) {
        return Optional.ofNullable(villages.get(pos));
    }

    public void addVillage(BlockPos pos, Village village) {
        this.villages.put(pos, village);
        this.setDirty();
    }

    public void deleteVillage(Village village, ServerLevel level) {
        // Removes the entry only if it maps to this exact village, then destroys that village's
        // structures.
        this.villages.remove(village.getTownhall().getDoor(), village);
        village.delete(level);
        this.setDirty();
    }

    public Map<BlockPos, Village> getAllVillages() {
        return villages;
    }

    /**
     * Returns the first village whose box holds pos. With overlapping villages, the choice follows
     * HashMap iteration order.
     */
    public Optional<Village> isBlockInsideAnyVillage(BlockPos pos) {
        for (Map.Entry<BlockPos, Village> entry : villages.entrySet()) {
            if (entry.getValue().isBlockInsideVillage(pos)) {
                return Optional.ofNullable(entry.getValue());
            }
        }
        return Optional.empty();
    }
}
