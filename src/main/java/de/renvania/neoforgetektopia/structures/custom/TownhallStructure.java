/*
 * Runs when a town hall is placed and founds a new village around it. The constructor first relies
 * on the base structure's validity check; an invalid build only shows a flame at the door. A valid
 * build with saveSelf set is refused if the door already lies inside any village. Otherwise it
 * creates a Village from this structure and, depending on two config switches, spawns a merchant
 * and places a stocked chest on either side of the door's front. The owner UUID is kept in a
 * field, written to NBT by toNBT and turned into a display name by getOwnerName.
 */
package de.renvania.neoforgetektopia.structures.custom;

import de.renvania.neoforgetektopia.Config;
import de.renvania.neoforgetektopia.registery.blocks.ModStructures;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;
import de.renvania.neoforgetektopia.registery.items.ModItems;
import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.api.AbstractStructureType;
import de.renvania.neoforgetektopia.structures.villages.Village;
import de.renvania.neoforgetektopia.structures.villages.VillageSavedData;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;

public class TownhallStructure extends Structure
{
    /**
     * UUID of the placing player; it may be null, which toNBT and getOwnerName both handle.
     */
    private UUID owner;

    /**
     * Player-facing constructor; it always runs the full placement logic with saveSelf true.
     */
    public TownhallStructure(BlockPos door, ServerLevel level, LivingEntity player)
    {
        this(door, level, player.getUUID(), true);
    }

    /**
     * With saveSelf false only the owner is set and the base validity check runs: no village
     * check, no new village, no merchant and no chest.
     */
    public TownhallStructure(BlockPos door, ServerLevel level, UUID player, boolean saveSelf)
    {
        super(door, level);
        owner = player;
        if (!super.isValid())
        {
            // An invalid build is marked with a single flame particle at the door and the
            // constructor stops, so no village is created.
            level.sendParticles(ParticleTypes.FLAME, door.getX(), door.getY(), door.getZ(), 1, 0, 0, 0, 0);
            return;
        }

        if (saveSelf)
        {
            // Town halls may not overlap: a door inside any existing village rejects the placement
            // before a second village could be created there.
            Optional<Village> optVillage = VillageSavedData.getCached(level).isBlockInsideAnyVillage(door);
            if (optVillage.isPresent())
            {
                Player playerByUUID = level.getPlayerByUUID(player);
                if (playerByUUID != null)
                    playerByUUID.displayClientMessage(Component.literal("You cannot place a Townhall inside another Town"), true);

                // Rejection hands the item back through the structure type's drop and breaks the
                // door block with drops, then stops before any village is created.
                getType().drop(door, level);
                level.destroyBlock(door, true);
                return;
            }

            //Create village
            new Village(this, true);

            if (Config.token_merchant)
            {
                // The merchant goes one block in front of the door along its facing, then one
                // block to the clockwise side; a door at (0,64,0) facing north gives (1,64,-1).
                BlockPos relative = doorPos.relative(getDirection()).relative(getDirection().getClockWise());
                var entity = ModEntities.Merchant.get().create(level);
                if (entity != null)
                {
                    entity.moveTo(relative, 0, 0);
                    level.addFreshEntity(entity);
                }
            }

            if (Config.starter_chest)
            {
                // This mirrors the merchant's spot on the counter-clockwise side, so the same door
                // gives (-1,64,-1); setBlock replaces whatever block was there.
                BlockPos chestPos = doorPos.relative(getDirection()).relative(getDirection().getCounterClockWise());
                level.setBlock(chestPos, Blocks.CHEST.defaultBlockState(), Block.UPDATE_ALL);

                BlockEntity blockEntity = level.getBlockEntity(chestPos);
                // The guard skips filling if no container block entity exists at the chest
                // position.
                if (blockEntity instanceof BaseContainerBlockEntity chest) {
                    ItemStack storage = new ItemStack(ModItems.STORAGE.asItem(), 1);
                    ItemStack bedroom = new ItemStack(ModItems.BEDROOM.asItem(), 1);
                    ItemStack lumber = new ItemStack(ModItems.LUMBER.asItem(), 1);
                    ItemStack farmer = new ItemStack(ModItems.FARMER.asItem(), 1);

                    // Slots 0 to 3 get one of each starter structure item.
                    chest.setItem(0, storage);
                    chest.setItem(1, bedroom);
                    chest.setItem(2, lumber);
                    chest.setItem(3, farmer);

                    // setChanged marks the chest for saving, and sendBlockUpdated pushes the new
                    // contents to clients.
                    chest.setChanged();
                    level.sendBlockUpdated(chestPos, chest.getBlockState(), chest.getBlockState(), Block.UPDATE_ALL);
                }
            }
        }
    }

    public void setOwner(UUID owner)
    {
        this.owner = owner;
    }

    @Override
    public CompoundTag toNBT()
    {
        CompoundTag tag = super.toNBT();
        // The key is written only when an owner is known, so a tag without "Owner" means a null
        // owner.
        if (owner != null)
            tag.putUUID("Owner", owner);
        return tag;
    }

    @Override
    public AbstractStructureType getType()
    {
        return ModStructures.TOWNHALL.get();
    }

    /**
     * Looks the owner up among online players only, so an offline owner yields the second fallback
     * string and a missing owner the first.
     */
    private String getOwnerName()
    {
        if (owner == null)
            return "Keiner";

        ServerLevel level = getLevel();
        ServerPlayer player = level.getServer().getPlayerList().getPlayer(owner);
        return player != null ? player.getName().getString() : "Unbekannt";
    }
}
