/*
 * Stores the table as a level attachment, reached through get, which creates it on first use. Both
 * maps are bidirectional and written with forcePut, so each target has one claimant and each
 * claimant holds at most one block and one entity. Reserving a new target silently drops the
 * claimant's previous claim of that kind, and it also replaces whoever held that target before.
 */
package de.renvania.neoforgetektopia.registery.attachements;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

// Per-level reservations of blocks and entities, each mapped to the UUID of the reserving entity.
public class VWQ {
    private final BiMap<GlobalPos, UUID> blockMap = HashBiMap.create();
    private final BiMap<UUID, UUID> entityMap = HashBiMap.create();

    /**
     * The GlobalPos is stored as given, while isFree always builds its key from the queried
     * level's dimension.
     */
    public static void reserve(ServerLevel level, Entity entity, GlobalPos target) {
        get(level).blockMap.forcePut(target, entity.getUUID());
    }

    public static void reserve(ServerLevel level, Entity entity, BlockPos target) {
        get(level).blockMap.forcePut(GlobalPos.of(level.dimension(), target), entity.getUUID());
    }

    public static void reserve(ServerLevel level, Entity entity, Entity target) {
        get(level).entityMap.forcePut(target.getUUID(), entity.getUUID());
    }

    /**
     * Removes entries by claimant UUID through the inverse views, clearing both its block claim
     * and its entity claim; if it holds neither, nothing changes.
     */
    public static void release(ServerLevel level, Entity entity) {
        VWQ queue = get(level);
        queue.blockMap.inverse().remove(entity.getUUID());
        queue.entityMap.inverse().remove(entity.getUUID());
    }

    public static boolean isFree(ServerLevel level, BlockPos target) {
        return !get(level).blockMap.containsKey(GlobalPos.of(level.dimension(), target));
    }

    public static boolean isFree(ServerLevel level, Entity target) {
        return !get(level).entityMap.containsKey(target.getUUID());
    }

    public static VWQ get(ServerLevel level) {
        return level.getData(ModAttachments.VOLATILE_WORKPLACE_QUEUE.get());
    }
}
