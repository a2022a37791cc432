/*
 * Lists each kind of village structure and ties it to its structure class, to the token item it
 * drops and to how it is built or loaded again. Most kinds pass constructor references, one used
 * when a player places the structure and one used when it is loaded from saved NBT. TOWNHALL
 * passes no factories and overrides create, fromNBT and remove itself. Loading reads the door
 * position and the dimension from the tag, then hands both to the factory. Removing a townhall
 * also removes its merchants and the whole village.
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
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public enum StructureType implements AbstractStructureType {
    //Town Management
    TOWNHALL(TownhallStructure.class,ModItems.TOWNHALL) {
        @Override
        public void create(BlockPos door, ServerLevel level, LivingEntity player) {
            // Unlike the other kinds, this passes the placing entity itself to the constructor,
            // not only its UUID.
            new TownhallStructure(door, level, player);
        }

        @Override
        public Optional<Structure> fromNBT(CompoundTag tag, ServerLevel serverLevel) {
            Optional<Integer> x = tag.getInt("DoorX");
            Optional<Integer> y = tag.getInt("DoorY");
            Optional<Integer> z = tag.getInt("DoorZ");
            // Loading fails if any of the three door coordinates is missing, so a partly written
            // tag yields no structure.
            if (x.isEmpty() || y.isEmpty() || z.isEmpty()) return Optional.empty();
            ServerLevel level = getLevelFromTag(tag, serverLevel);
            UUID owner = UUID.fromString(tag.getStringOr("Owner",""));
            // The structure is rebuilt with the owner read from the tag and with false as its last
            // argument, which the placing path in create does not pass.
            return Optional.of(new TownhallStructure(new BlockPos(
                    x.get(),
                    y.get(),
                    z.get()
            ),level, owner, false));
        }

        @Override
        public void remove(BlockPos pos, ServerLevel serverLevel) {
            VillageSavedData data = VillageSavedData.getCached(serverLevel);
            // The village is found by checking which village's area contains the broken block
            // position, and not by stored ids.
            Optional<Village> optVillage = data.isBlockInsideAnyVillage(pos);

            optVillage.ifPresent(village ->
                    village.getStructureAt(pos).ifPresent(structure -> {
                        if (structure instanceof TownhallStructure townhall) {
                            // Only merchants inside the townhall's bounding box are removed
                            List<CustomMerchant> merchants = serverLevel.getEntitiesOfClass(
                                    CustomMerchant.class, townhall.boundBox);
                            merchants.forEach(Entity::discard);
                            // The village is only deleted after the merchants are gone, and only
                            // when the structure at this position is a townhall.
                            data.deleteVillage(village, serverLevel);
                        }
                    })
            );
            // Runs whether or not a village or townhall was found, so the token is dropped in
            // every case.
            drop(pos, serverLevel);
        }
    },
    /**
     * The first constructor reference is used to load and the second to create. Which is which is
     * chosen by the StorageLoad and StorageCreate signatures.
     */
    STORAGE(StorageStructure.class, StorageStructure::new, StorageStructure::new,ModItems.STORAGE),

    BEDROOM(BedRoomStructure.class, BedRoomStructure::new, BedRoomStructure::new,ModItems.BEDROOM),

    MINESHAFT(MineShaft.class, MineShaft::new, MineShaft::new,ModItems.MINESHAFT),
    SMITHY(SmithyStructure.class, SmithyStructure::new, SmithyStructure::new,ModItems.SMITHY),
    RANCHERPEN(RancherPen.class, RancherPen::new, RancherPen::new,ModItems.RANCHERPEN),
    KITCHEN(KitchenStructure.class, KitchenStructure::new, KitchenStructure::new,ModItems.KITCHEN),
    BUTCHERY(ButcherStructure.class, ButcherStructure::new, ButcherStructure::new,ModItems.BUTCHERY),
    LIBRARY(LibraryStructure.class, LibraryStructure::new, LibraryStructure::new,ModItems.LIBRARY);

    private final Class<? extends Structure> structureClass;
    /**
     * Both factories are null for kinds built with the two-argument constructor. The default
     * create and fromNBT methods check for this.
     */
    private final StorageLoad<? extends Structure> factory;
    private final StorageCreate<? extends Structure> createFactory;
    private final Supplier<Item> dropItem;

    <S extends Structure> StructureType(Class<S> structureClass, Supplier<Item> dropItem) {
        this.structureClass = structureClass;
        this.dropItem = dropItem;
        this.factory = null;
        // With no factories set, the default create does nothing and the default fromNBT returns
        // empty. A kind built with this constructor must override both to be usable.
        this.createFactory = null;


    }

    <S extends Structure> StructureType(Class<S> structureClass, StorageLoad<S> factory, StorageCreate<S> createFactory, Supplier<Item> dropItem) {
        this.structureClass = structureClass;
        this.factory = factory;
        this.createFactory = createFactory;
        this.dropItem = dropItem;

    }

    @Override
    public Supplier<Item> dropToken() {
        return dropItem;
    }

    @Override
    public Class<? extends Structure> getStructureClass() {
        return structureClass;
    }

    @Override
    public void create(BlockPos door, ServerLevel level, LivingEntity player) {
        if (this.createFactory != null) {
            // Only the player's UUID is kept, so the structure does not hold a reference to the
            // entity.
            this.createFactory.create(door, level, player.getUUID());
        }
    }

    @Override
    public Optional<Structure> fromNBT(CompoundTag tag, ServerLevel serverLevel) {
        Optional<Integer> x = tag.getInt("DoorX");
        Optional<Integer> y = tag.getInt("DoorY");
        Optional<Integer> z = tag.getInt("DoorZ");
        if (x.isEmpty() || y.isEmpty() || z.isEmpty() || this.factory == null) return Optional.empty();
        ServerLevel level = getLevelFromTag(tag, serverLevel);

        // Example: DoorX 10, DoorY 64, DoorZ -3 and Dimension "minecraft:overworld" load a
        // structure with its door at BlockPos(10, 64, -3) in the overworld.
        return Optional.of(this.factory.create(new BlockPos(
                x.get(),
                y.get(),
                z.get()
        ),level));
    }

    @FunctionalInterface
    private interface StorageLoad<S extends Structure> {
        S create(BlockPos door, ServerLevel level);
    }

    @FunctionalInterface
    private interface StorageCreate<S extends Structure> {
        S create(BlockPos door, ServerLevel level, UUID owner);
    }

    /**
     * Looks up the level named by the tag's Dimension string through the server, so a structure
     * loads into its own dimension whichever level is passed in as context. Returns null when the
     * tag has no Dimension entry, and also when the server has no level for that id.
     */
    protected static ServerLevel getLevelFromTag(CompoundTag tag, ServerLevel contextLevel) {
        // 1. Get the string from the NBT
        Optional<String> dimensionId = tag.getString("Dimension");
        if (dimensionId.isEmpty()) return null;

        // 2. Create a ResourceKey for that id in the dimension registry
        ResourceKey<Level> dimensionKey = ResourceKey.create(
                Level.NETHER.registryKey(),
                ResourceLocation.parse(dimensionId.get())
        );

        // 3. Return the level from the server
        return contextLevel.getServer().getLevel(dimensionKey);
    }
}
