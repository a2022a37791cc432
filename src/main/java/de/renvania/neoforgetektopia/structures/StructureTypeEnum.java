/*
 * Defines each buildable structure kind as an enum constant. Each constant links a structure
 * class, the item dropped when the structure is removed, and two constructors: one builds a new
 * structure for an owning player, and the other rebuilds a saved structure from its door position
 * and level. The town hall has its own creation, loading and removal logic instead of constructor
 * references.
 */
package de.renvania.neoforgetektopia.structures;

import de.renvania.neoforgetektopia.entity.merchant.CustomMerchant;
import de.renvania.neoforgetektopia.registery.items.ModItems;
import de.renvania.neoforgetektopia.structures.api.AbstractStructureType;
import de.renvania.neoforgetektopia.structures.custom.TownhallStructure;
import de.renvania.neoforgetektopia.structures.custom.village.BedRoomStructure;
import de.renvania.neoforgetektopia.structures.custom.village.ButcherStructure;
import de.renvania.neoforgetektopia.structures.custom.village.KitchenStructure;
import de.renvania.neoforgetektopia.structures.custom.village.LibraryStructure;
import de.renvania.neoforgetektopia.structures.custom.village.MineShaft;
import de.renvania.neoforgetektopia.structures.custom.village.RancherPen;
import de.renvania.neoforgetektopia.structures.custom.village.SchoolStructure;
import de.renvania.neoforgetektopia.structures.custom.village.SmithyStructure;
import de.renvania.neoforgetektopia.structures.custom.village.StorageStructure;
import de.renvania.neoforgetektopia.structures.villages.Village;
import de.renvania.neoforgetektopia.structures.villages.VillageSavedData;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public enum StructureTypeEnum implements AbstractStructureType {
    /**
     * The town hall passes no factories, so it must override create and fromNBT, which would
     * otherwise do nothing or return empty for it.
     */
    TOWNHALL(TownhallStructure.class, ModItems.TOWNHALL) {
        @Override public void create(BlockPos door, ServerLevel level, LivingEntity player) {
            new TownhallStructure(door, level, player);
        }
        @Override
        public Optional<Structure> fromNBT(CompoundTag tag, ServerLevel serverLevel) {
            Optional<BlockPos> door = NbtUtils.readBlockPos(tag, "Door");
            if (door.isEmpty()) return Optional.empty();
            ServerLevel level = getLevelFromTag(tag, serverLevel);

            // Unlike the shared loader, this reads the saved owner and passes it on, and it does
            // not restore the used-ticket count.
            UUID owner = tag.getUUID("Owner");
            return Optional.of(new TownhallStructure(door.get(), level, owner, false));
        }
        @Override
        public void remove(BlockPos pos, ServerLevel serverLevel) {
            VillageSavedData data = VillageSavedData.getCached(serverLevel);
            Optional<Village> optVillage = data.isBlockInsideAnyVillage(pos);
            // Only a town hall found at pos inside a village tears that village down. Merchants
            // inside the town hall's bounding box are discarded first, then the whole village is
            // deleted.
            optVillage.ifPresent(village -> village.getStructureAt(pos).ifPresent(structure -> {
                if (structure instanceof TownhallStructure townhall) {
                    List<CustomMerchant> merchants = serverLevel.getEntitiesOfClass(CustomMerchant.class, townhall.boundBox);
                    merchants.forEach(Entity::discard);
                    data.deleteVillage(village, serverLevel);
                }
            }));
            // The token is dropped whether or not a village or town hall was found at pos.
            drop(pos, serverLevel);
        }
    },
    /**
     * Each constructor reference resolves by its number of parameters: the two-argument
     * constructor becomes the loader, and the three-argument constructor that takes the owner UUID
     * becomes the creator.
     */
    STORAGE(StorageStructure.class, StorageStructure::new, StorageStructure::new, ModItems.STORAGE),
    BEDROOM(BedRoomStructure.class, BedRoomStructure::new, BedRoomStructure::new, ModItems.BEDROOM),
    MINESHAFT(MineShaft.class, MineShaft::new, MineShaft::new, ModItems.MINESHAFT),
    SMITHY(SmithyStructure.class, SmithyStructure::new, SmithyStructure::new, ModItems.SMITHY),
    RANCHERPEN(RancherPen.class, RancherPen::new, RancherPen::new, ModItems.RANCHERPEN),
    KITCHEN(KitchenStructure.class, KitchenStructure::new, KitchenStructure::new, ModItems.KITCHEN),
    BUTCHERY(ButcherStructure.class, ButcherStructure::new, ButcherStructure::new, ModItems.BUTCHERY),
    LIBRARY(LibraryStructure.class, LibraryStructure::new, LibraryStructure::new, ModItems.LIBRARY),
    SCHOOL(SchoolStructure.class, SchoolStructure::new, SchoolStructure::new, ModItems.SCHOOL);

    private final Class<? extends Structure> structureClass;
    private final StorageLoad<? extends Structure> factory;
    private final StorageCreate<? extends Structure> createFactory;
    private final Supplier<Item> dropItem;

    <S extends Structure> StructureTypeEnum(Class<S> structureClass, Supplier<Item> dropItem) {
        this.structureClass = structureClass;
        this.dropItem = dropItem;
        // Leaving both factories null only works for constants that override create and fromNBT,
        // as TOWNHALL does.
        this.factory = null;
        this.createFactory = null;
    }

    <S extends Structure> StructureTypeEnum(Class<S> structureClass, StorageLoad<S> factory, StorageCreate<S> createFactory, Supplier<Item> dropItem) {
        this.structureClass = structureClass;
        this.factory = factory;
        this.createFactory = createFactory;
        this.dropItem = dropItem;
    }

    @Override public Supplier<Item> dropToken() { return dropItem; }

    @Override public Class<? extends Structure> getStructureClass() { return structureClass; }

    @Override public void create(BlockPos door, ServerLevel level, LivingEntity player) {
        if (this.createFactory != null) {
            // Only the player's UUID reaches the structure; the entity itself is not passed on.
            this.createFactory.create(door, level, player.getUUID());
        }
    }

    @Override public Optional<Structure> fromNBT(CompoundTag tag, ServerLevel serverLevel) {
        Optional<BlockPos> door = NbtUtils.readBlockPos(tag, "Door");
        // A tag without a Door position yields empty rather than a structure at some default spot.
        if (door.isEmpty() || this.factory == null) return Optional.empty();
        ServerLevel level = getLevelFromTag(tag, serverLevel);
        Structure loadedStructure = this.factory.create(door.get(), level);
        // The count is restored only when it is stored as an int; otherwise the value set by the
        // constructor stands.
        if (tag.contains("UsedTickets", Tag.TAG_INT)) {
            loadedStructure.setUsedTickets(tag.getInt("UsedTickets"));
        }
        return Optional.of(loadedStructure);
    }

    protected static ServerLevel getLevelFromTag(CompoundTag tag, ServerLevel contextLevel) {
        String dimensionId = tag.getString("Dimension");
        // The registryKey() of any level key is the dimension registry, so NETHER only supplies
        // that registry. The stored Dimension id picks the actual level; for example,
        // minecraft:overworld resolves to the overworld.
        ResourceKey<Level> dimensionKey = ResourceKey.create(Level.NETHER.registryKey(), ResourceLocation.parse(dimensionId));
        return contextLevel.getServer().getLevel(dimensionKey);
    }

    /**
     * Loading rebuilds a structure from its door and level alone, while creating also records the
     * owner.
     */
    @FunctionalInterface private interface StorageLoad<S extends Structure>   { S create(BlockPos door, ServerLevel level); }
    @FunctionalInterface private interface StorageCreate<S extends Structure> { S create(BlockPos door, ServerLevel level, UUID owner); }
}
