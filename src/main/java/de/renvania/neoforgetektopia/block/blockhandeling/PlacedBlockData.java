/*
 * Keeps, for each server level, a set of block positions marked as placed by a player, stored in
 * the level's saved-data storage under DATA_NAME. Changes to the set call setDirty, so the storage
 * writes it on its next save. Positions are written as numbered keys "block0", "block1" and so on,
 * and read back by counting up until a key is missing. getCached puts a static per-level map in
 * front of the storage lookup.
 */
package de.renvania.neoforgetektopia.block.blockhandeling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

public class PlacedBlockData extends SavedData {

    private static final HashMap<ServerLevel, PlacedBlockData> cache = new HashMap<>();

    private final Set<BlockPos> playerPlacedBlocks = new HashSet<>();
    public static final String DATA_NAME = "placed_block_data";

    public void markAsPlayerPlaced(BlockPos pos){
        // Stores an immutable copy, so a mutable position the caller reuses cannot later change
        // what the set holds.
        playerPlacedBlocks.add(pos.immutable());
        setDirty();
    }
    public void remove(BlockPos pos){
        playerPlacedBlocks.remove(pos.immutable());
        setDirty();
    }

    public boolean isNotPlayerPlaced(BlockPos pos){
        return !playerPlacedBlocks.contains(pos);
    }

    @Override
    public @NotNull CompoundTag save(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider provider) {
        //list of all blocks
        List<Tag> list = playerPlacedBlocks.stream().map(NbtUtils::writeBlockPos).toList();
        //add each block to the tag by a name
        int i = 0;
        // Keys are numbered from 0 with no gaps, because load stops at the first missing index.
        for (Tag value : list) {
            tag.put("block" + i, value);
            i++;
        }
        return tag;
    }

    public static PlacedBlockData load(CompoundTag tag){
        PlacedBlockData data = new PlacedBlockData();
        List<Optional<BlockPos>> optionals = new ArrayList<>();
        int i = 0;
        // For example, with block0 to block2 stored, i reaches 3, the key is not found and the
        // loop ends.
        while (tag.contains("block" + i)){
            optionals.add(NbtUtils.readBlockPos(tag, "block" + i));
            i++;
        }
        // Entries that readBlockPos could not read come back as empty Optionals and are dropped
        // here.
        data.playerPlacedBlocks.addAll(optionals.stream().filter(Optional::isPresent).map(Optional::get).toList());
        return data;
    }

    public static PlacedBlockData getCached(ServerLevel level) {
        // Drops cached entries whose level belongs to a different server instance than the given
        // level's, so they are not returned for the current server.
        cache.keySet().removeIf(cached -> cached.getServer() != level.getServer());
        if (cache.containsKey(level)) {
            return cache.get(level);
        }
        PlacedBlockData data = get(level);
        cache.putIfAbsent(level,data);
        return data;
    }
    private static PlacedBlockData get(ServerLevel level) {
        // Loads the stored data, or creates empty data, under DATA_NAME. The lambda ignores the
        // provider because load only needs the tag.
        return level.getDataStorage().computeIfAbsent(new Factory<>(PlacedBlockData::new,(tag, provider) -> load(tag), null), DATA_NAME);
    }
}
