/*
 * Describes a kind of village structure: how one is built at a door, which item token stands for
 * it, how it is restored from NBT and which class implements it. The default methods handle
 * tearing one down: remove finds the village containing a block, unregisters the structure found
 * there from both itself and the village, then calls drop to spawn the token item at that block.
 */
package de.renvania.neoforgetektopia.structures.api;

import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.custom.TownhallStructure;
import de.renvania.neoforgetektopia.structures.villages.Village;
import de.renvania.neoforgetektopia.structures.villages.VillageSavedData;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;

public interface AbstractStructureType
{
    void create(BlockPos door, ServerLevel level, LivingEntity player);
    Supplier<Item> dropToken();
    Optional<Structure> fromNBT(CompoundTag nbt, ServerLevel level);
    Class<? extends Structure> getStructureClass();

    default void drop(BlockPos pos, ServerLevel level) {
        // The supplier may yield null, in which case nothing is spawned.
        var token = dropToken().get();
        if (token != null) {
            // The half-block offsets centre the item, so block (3, 64, -2) drops it at (3.5, 64.5,
            // -1.5).
            double x = pos.getX() + 0.5;
            double y = pos.getY() + 0.5;
            double z = pos.getZ() + 0.5;

            ItemEntity itemEntity = new ItemEntity(level, x, y, z, token.getDefaultInstance());
            itemEntity.setDefaultPickUpDelay();
            level.addFreshEntity(itemEntity);
        }
    }

    default void remove(BlockPos pos, ServerLevel level)
    {
        VillageSavedData data = VillageSavedData.getCached(level);
        Optional<Village> optVillage = data.isBlockInsideAnyVillage(pos);
        // A block outside every village ends here, so no token is dropped either.
        if (optVillage.isEmpty()) return;

        var structure = optVillage.get().getStructureIn(pos);
        structure.ifPresent(s -> {
            // This return leaves only the lambda, so a town hall stays registered but drop below
            // still runs.
            if (s instanceof TownhallStructure) return;

            s.unregister();
            optVillage.get().unregisterStructure(s);
        });

        drop(pos, level);
    }
}
