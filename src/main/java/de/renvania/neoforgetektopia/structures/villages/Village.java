/*
 * Tracks one village anchored on a townhall door: a cube 101 blocks wide around that door bounds
 * it, the structures inside it are grouped by type, and a villager count is kept per profession
 * key. Structures enter through registerStructure and leave through unregisterStructure. tick
 * steps them each game tick, and toNBT and fromNBT write and rebuild the village. Each change is
 * persisted by marking the per-level VillageSavedData dirty, which also holds the village keyed by
 * its townhall door. Nomads and merchants spawn on ground about 30 blocks away from the townhall.
 */
package de.renvania.neoforgetektopia.structures.villages;

import de.renvania.neoforgetektopia.Config;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.entity.merchant.WanderingMerchant;
import de.renvania.neoforgetektopia.registery.blocks.ModStructures;
import de.renvania.neoforgetektopia.registery.custom.ProfessionRegistry;
import de.renvania.neoforgetektopia.registery.custom.StructureRegistry;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;
import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.api.AbstractStructureType;
import de.renvania.neoforgetektopia.structures.custom.TownhallStructure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;

public class Village {
    private final TownhallStructure townhallStructure;

    /**
     * Structures grouped by type. Townhall and storage entries hold a single-element list, while
     * other types hold a growable list.
     */
    private final Map<AbstractStructureType, List<Structure>> structures = new HashMap<>();
    private AABB villageRadius;
    /**
     * Villagers per profession key. Counts change only through merge, so a key first seen by
     * decreaseVillagerCount starts at -1.
     */
    private final Map<ResourceKey<Profession>, Integer> professionCount;

    /**
     * The profession map is copied, so later count changes leave the caller's map alone. With
     * selfSave, the village registers itself in the level's saved data under its townhall door.
     * fromNBT passes false because the saved data is the one building it.
     */
    public Village(TownhallStructure townhallStructure, boolean selfSave, Map<ResourceKey<Profession>, Integer> professions) {
        this.townhallStructure = townhallStructure;
        this.professionCount = new HashMap<>(professions);

        // The box must exist before any structure is tested against it.
        loadVillageRadius();
        structures.put(townhallStructure.getType(), Collections.singletonList(townhallStructure));

        if (selfSave) {
            VillageSavedData.getCached(townhallStructure.getLevel()).addVillage(townhallStructure.getDoor(), this);
        }
    }

    public Village(TownhallStructure townhallStructure, boolean selfSave) {
        this(townhallStructure, selfSave, new HashMap<>());
    }


    /**
     * The box has a half-size of 50 around the door. The +1 on the upper bounds takes in the whole
     * far block. For example, a door at x=0 gives x from -50 to 51, which covers blocks -50
     * through 50.
     */
    private void loadVillageRadius() {
        BlockPos center = townhallStructure.getDoor();
        int halfSize = 50;
        villageRadius = new AABB(
                center.getX() - halfSize,
                center.getY() - halfSize,
                center.getZ() - halfSize,
                center.getX() + halfSize + 1,
                center.getY() + halfSize + 1,
                center.getZ() + halfSize + 1
        );
    }

    /**
     * Only a structure whose door centre is inside the box is stored. A second storage is refused
     * with false, and a townhall is rejected with an exception because the constructor sets it.
     * Any other type is appended to its list. Every other path returns true, including a door
     * outside the box, which stores nothing.
     */
    public boolean registerStructure(Structure structure, boolean safeChange) {
        if (villageRadius.contains(structure.getDoor().getCenter())) {
            if (structure.getType().equals(ModStructures.STORAGE.get())) {
                if (structures.containsKey(StructureTypeEnum.STORAGE)) {
                    return false;
                }
                structures.put(StructureTypeEnum.STORAGE, Collections.singletonList(structure));
            } else if (structure.getType().equals(ModStructures.TOWNHALL.get())) {
                throw new RuntimeException("It should not be Possible to Read this Error, please report exactly what you did to the Author");
            } else {
                List<Structure> orDefault = structures.getOrDefault(structure.getType(), new ArrayList<>());
                orDefault.add(structure);
                structures.put(structure.getType(), orDefault);
            }

            // Only a safeChange marks the saved data dirty, so the caller decides whether this add
            // needs saving.
            if (safeChange) {
                VillageSavedData.getCached(structure.getLevel()).setDirty();
            }
        }
        return true;
    }

    /**
     * Removes a structure whose door centre is inside the box and drops the type's entry once its
     * list is empty. The saved data is then marked dirty regardless of whether anything was found.
     */
    public void unregisterStructure(Structure structure) {
        if (villageRadius.contains(structure.getDoor().getCenter())) {

            if (structure.getType().equals(StructureTypeEnum.STORAGE)) {
                structures.remove(structure.getType());
            } else {
                List<Structure> orDefault = structures.getOrDefault(structure.getType(), new ArrayList<>());
                orDefault.remove(structure);
                if (orDefault.isEmpty()) {
                    structures.remove(structure.getType());
                } else {
                    structures.put(structure.getType(), orDefault);
                }
            }
            VillageSavedData.getCached(structure.getLevel()).setDirty();
        }
    }

    /**
     * Builds the box on demand if it has not been set yet.
     */
    public AABB getVillageRadius() {
        if (villageRadius == null) {
            loadVillageRadius();
        }
        return villageRadius;
    }


    /**
     * All structure lists are flattened into one list because fromNBT regroups each entry by its
     * stored Type. Professions are written as pairs of profession id and amount.
     */
    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        ListTag structureList = new ListTag();
        for (List<Structure> value : structures.values()) {
            for (Structure structure : value) {
                structureList.add(structure.toNBT());
            }
        }
        ListTag professions = new ListTag();
        for (Map.Entry<ResourceKey<Profession>, Integer> professionIntegerEntry : professionCount.entrySet()) {
            CompoundTag compoundTag = new CompoundTag();
            compoundTag.putString("profession", professionIntegerEntry.getKey().location().toString());
            compoundTag.putInt("amount", professionIntegerEntry.getValue());
            professions.add(compoundTag);
        }
        tag.put("professions", professions);
        tag.put("structures", structureList);
        return tag;
    }

    /**
     * Entries with an unknown type, or that their type cannot restore, are skipped. The last
     * TownhallStructure read becomes the townhall, and loading throws if there is none. Profession
     * ids that are not registered are dropped.
     */
    public static Village fromNBT(CompoundTag tag, ServerLevel level) {
        // Lade Strukturen
        ListTag structureList = tag.getList("structures", Tag.TAG_COMPOUND);
        TownhallStructure townhall = null;
        Map<AbstractStructureType, List<Structure>> loadedStructures = new HashMap<>();
        for (Tag t : structureList) {
            if (t == null) continue;
            CompoundTag structTag = (CompoundTag) t;
            AbstractStructureType type = StructureRegistry.STRUCTURE_REGISTRY.get(ResourceLocation.parse(structTag.getString("Type")));
            if (type == null) continue;
            Optional<Structure> optStructure = type.fromNBT(structTag, level);
            if (optStructure.isEmpty()) continue;

            Structure structure = optStructure.get();
            if (structure instanceof TownhallStructure hall) {
                townhall = hall;
            }

            List<Structure> orDefault = loadedStructures.getOrDefault(type, new ArrayList<>());
            orDefault.add(structure);
            loadedStructures.put(type, orDefault);
        }
        if (townhall == null) {
            throw new IllegalStateException("Keine Townhall gefunden beim Laden des Dorfes!");
        }

        Map<ResourceKey<Profession>, Integer> map = new HashMap<>();
        ListTag professions = tag.getList("professions", Tag.TAG_COMPOUND);
        for (Tag profession : professions) {
            if (!(profession instanceof CompoundTag compoundTag)) continue;
            String resourceLocation = compoundTag.getString("profession");
            Profession professionValue = ProfessionRegistry.PROFESSION_REGISTRY.get(ResourceLocation.parse(resourceLocation));
            if (professionValue == null) continue;
            // The key is looked up again from the registered value, so an id that resolves to no
            // key is skipped as well.
            Optional<ResourceKey<Profession>> key = ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(professionValue);
            if (key.isEmpty()) continue;
            int amount = compoundTag.getInt("amount");
            map.put(key.get(), amount);
        }
        // new Village() enthält nur das Rathaus
        Village village = new Village(townhall, false, map);
        // Jetzt manuell alle Strukturen setzen
        village.getAllStructures().putAll(loadedStructures);
        return village;
    }


    /**
     * Tests the block's corner coordinates, unlike registerStructure, which tests the door's
     * centre.
     */
    public boolean isBlockInsideVillage(BlockPos pos) {
        return villageRadius.contains(pos.getX(), pos.getY(), pos.getZ());
    }


    /**
     * Matches only a structure whose door is exactly at pos. The first match in HashMap iteration
     * order wins.
     */
    public Optional<Structure> getStructureAt(BlockPos pos) {
        for (Map.Entry<AbstractStructureType, List<Structure>> entry : structures.entrySet()) {
            List<Structure> structureList = entry.getValue();
            for (Structure structure : structureList) {
                if (structure.getDoor().equals(pos)) {
                    return Optional.of(structure);
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Matches any structure whose bounding box contains the centre of pos. With overlapping boxes,
     * the result follows HashMap iteration order.
     */
    public Optional<Structure> getStructureIn(BlockPos pos) {
        for (Map.Entry<AbstractStructureType, List<Structure>> entry : structures.entrySet()) {
            List<Structure> structureList = entry.getValue();
            for (Structure structure : structureList) {
                if (structure.getBoundBox().contains(pos.getCenter())) {
                    return Optional.of(structure);
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Returns the live map, which fromNBT writes into directly.
     */
    public Map<AbstractStructureType, List<Structure>> getAllStructures() {
        return structures;
    }

    /**
     * Keeps only entries that are instances of the key's structure class. A key with no entry
     * gives an empty list.
     */
    @SuppressWarnings("unchecked")
    public <T extends Structure> List<T> getStructure(AbstractStructureType key) {
        List<Structure> structureList = structures.getOrDefault(key, new ArrayList<>());
        List<T> result = new ArrayList<>();
        for (Structure structure : structureList) {
            if (key.getStructureClass().isInstance(structure)) {
                result.add((T) structure);
            }
        }
        return result;
    }

    public TownhallStructure getTownhall() {
        return townhallStructure;
    }


    /**
     * Ticks each structure whose door still validates and collects the rest. Removal is deferred
     * until after the loop, so any change it makes to the map happens outside the iteration.
     */
    public void tick() {
        List<Structure> toRemove = new ArrayList<>();

        for (List<Structure> value : structures.values()) {
            if (value == null || value.isEmpty()) continue;

            for (Structure structure : value) {
                if (structure == null) continue;

                if (!structure.validateDoor()) {
                    toRemove.add(structure);
                    continue;
                }
                structure.tick();
            }
        }

        // Entferne alle ungültigen Strukturen
        for (Structure structure : toRemove) {
            structure.getType().remove(structure.getDoor(), structure.getLevel());
        }
    }


    /**
     * Runs only when villager spawning is enabled. Exactly three nomads spawn in debug mode or
     * when fewer than three non-nomad villagers are counted. Otherwise a coin-flip loop spawns
     * none with chance 1/2, one with 1/4, two with 1/8, and so on.
     */
    public void spawnNomadGroup() {
        if (!Config.spawnVillager) {
            return;
        }
        ServerLevel level = townhallStructure.getLevel();
        RandomSource random = level.getRandom();

        BlockPos where = getValidOutsideSpawn();

        if (Config.debugMode || getActiveVillagerCount() < 3) {

            int i = 3;
            while (i-- > 0) {
                VillageMob.spawnNomad(level, where);
            }
        } else {
            while (random.nextBoolean()) {
                VillageMob.spawnNomad(level, where);
            }
        }

    }

    /**
     * Starts one block behind the townhall door and moves 30 blocks in a random horizontal
     * direction. It then steps down through air until the block below is not air.
     */
    private BlockPos getValidOutsideSpawn() {
        ServerLevel level = townhallStructure.getLevel();
        BlockPos relative = townhallStructure.getDoor().relative(townhallStructure.getDirection().getOpposite());
        Direction randomDirection = Direction.Plane.HORIZONTAL.getRandomDirection(level.random);

        relative = relative.relative(randomDirection, 30);

        while (!level.isOutsideBuildHeight(relative.below()) && level.getBlockState(relative.below()).isAir()) {
            relative = relative.below();
        }

        // If the descent hit the build limit without finding ground, the fallback is the block in
        // front of the door. Otherwise the point climbs out of any solid block until it stands in
        // air.
        if (level.getBlockState(relative.below()).isAir()) {
            relative = townhallStructure.getDoor().relative(townhallStructure.getDirection());
        } else {
            while (!level.isOutsideBuildHeight(relative.above()) && !level.getBlockState(relative).isAir()) {
                relative = relative.above();
            }
        }
        return relative;
    }

    /**
     * Drops and destroys every structure except the townhall, which this loop skips.
     */
    public void delete(ServerLevel level) {
        for (List<Structure> structureList : structures.values()) {
            for (Structure structure : structureList) {
                if (structure.getType() == StructureTypeEnum.TOWNHALL) {
                    continue;
                }
                structure.getType().drop(structure.getDoor(), level);
                level.destroyBlock(structure.getDoor(), true);
            }
        }
    }


    /**
     * merge creates the entry at 1 for a new key.
     */
    public void incrementVillagerCount(ResourceKey<Profession> professionResourceKey) {
        this.professionCount.merge(professionResourceKey, 1, Integer::sum);
    }

    public void decreaseVillagerCount(ResourceKey<Profession> professionResourceKey) {
        this.professionCount.merge(professionResourceKey, -1, Integer::sum);
    }

    /**
     * Sums every profession except the nomad key. Negative counts lower the total.
     */
    public int getActiveVillagerCount() {
        return professionCount.entrySet().stream()
                .filter(e -> e.getKey() != ModProfessions.NOMAD.getKey())
                .mapToInt(Map.Entry::getValue)
                .sum();
    }


    /**
     * The merchant is moved to the spawn point before it is added to the level, and only then is
     * it linked to this village.
     */
    public void spawnMerchant() {
        ServerLevel level = townhallStructure.getLevel();
        BlockPos relative = getValidOutsideSpawn();
        WanderingMerchant wanderingMerchant = new WanderingMerchant(ModEntities.Wandering_Merchant.get(), level);
        wanderingMerchant.teleportTo(relative.getX(), relative.getY(), relative.getZ());
        level.addFreshEntity(wanderingMerchant);
        wanderingMerchant.setTraded(this, level);
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<ResourceKey<Profession>, Integer> getProfessionCount() {
        return this.professionCount;
    }
}
