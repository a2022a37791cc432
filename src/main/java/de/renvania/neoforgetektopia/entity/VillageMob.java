/*
 * Defines the shared base for village mobs: an entity with its own item container, synched food,
 * profession, gender, hair and animation data, and a brain driven by a day schedule. Mutable
 * synched data is changed through doFoodData and doProfessionData, which copy the stored value,
 * apply the change and store the copy. The brain is filled by setUpBrain from subclass hooks
 * (memoryModuleTypes, sensorTypes, getWorkBehaviors, conditionalActivities), ticked in
 * customServerAiStep, and its memories hold the village centre, bed, workplace and wanted items.
 * Points of interest, workplace tickets and village counts are claimed on joining a village or
 * starting work, and released on death, removal, conversion or stopping work.
 */
package de.renvania.neoforgetektopia.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Unit;

import de.renvania.neoforgetektopia.Config;
import de.renvania.neoforgetektopia.ai.behavior.core.FenceGateOpenBehavior;
import de.renvania.neoforgetektopia.ai.behavior.core.brain.CleanUpHoldInfoBehavior;
import de.renvania.neoforgetektopia.ai.behavior.core.food.EatBehavior;
import de.renvania.neoforgetektopia.ai.behavior.core.food.EmergencyEatingBehavior;
import de.renvania.neoforgetektopia.ai.behavior.core.inventory.DropSingleItemBehavior;
import de.renvania.neoforgetektopia.ai.behavior.core.inventory.GetNeededItemBehavior;
import de.renvania.neoforgetektopia.ai.behavior.core.inventory.PickUpItemsBehavior;
import de.renvania.neoforgetektopia.ai.behavior.core.library.ReadInLibraryBehavior;
import de.renvania.neoforgetektopia.ai.behavior.core.sleeping.WakeUpBehavior;
import de.renvania.neoforgetektopia.ai.behavior.core.sleeping.WalkToBedBehavior;
import de.renvania.neoforgetektopia.ai.behavior.core.village.TurnWanderingBehavior;
import de.renvania.neoforgetektopia.ai.behavior.generic.GiveUpWorkplaceBehavior;
import de.renvania.neoforgetektopia.ai.behavior.generic.IdleAtWorkplaceBehavior;
import de.renvania.neoforgetektopia.ai.behavior.generic.crafting.CraftRecipeBehavior;
import de.renvania.neoforgetektopia.ai.behavior.generic.workplace.AddHoldFromWorkplaceRecipesBehavior;
import de.renvania.neoforgetektopia.ai.behavior.generic.workplace.EmptyWorkplaceBehavior;
import de.renvania.neoforgetektopia.ai.behavior.generic.workplace.FillWorkplaceBehavior;
import de.renvania.neoforgetektopia.ai.behavior.generic.workplace.PokeWorkplaceBehavior;
import de.renvania.neoforgetektopia.ai.behavior.generic.workplace.RefuelWorkplaceBehavior;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.entity.client.VillageMobAnimationType;
import de.renvania.neoforgetektopia.entity.custom.ChildEntity;
import de.renvania.neoforgetektopia.entity.custom.NitwitEntity;
import de.renvania.neoforgetektopia.entity.custom.NomadVillager;
import de.renvania.neoforgetektopia.entity.food.VillageMobFoodData;
import de.renvania.neoforgetektopia.entity.pathfinding.VillagerNavigation;
import de.renvania.neoforgetektopia.entity.professions.ProfessionData;
import de.renvania.neoforgetektopia.entity.professions.ProfessionDataContainer;
import de.renvania.neoforgetektopia.gui.menus.MyCustomMenu;
import de.renvania.neoforgetektopia.helper.InventoryVillageMobUtil;
import de.renvania.neoforgetektopia.helper.Util;
import de.renvania.neoforgetektopia.item.custom.DebuggerItem;
import de.renvania.neoforgetektopia.item.custom.TransformItem;
import de.renvania.neoforgetektopia.registery.attachements.VWQ;
import de.renvania.neoforgetektopia.registery.custom.ProfessionRegistry;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;
import de.renvania.neoforgetektopia.registery.entity.brain.ModActivities;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.entity.brain.ModSensors;
import de.renvania.neoforgetektopia.registery.items.ModDataComponents;
import de.renvania.neoforgetektopia.registery.items.ModItems;
import de.renvania.neoforgetektopia.registery.packets.ModSerializer;
import de.renvania.neoforgetektopia.structures.Structure;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.villages.Village;
import de.renvania.neoforgetektopia.structures.villages.VillageSavedData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.Tuple;
import net.minecraft.world.Containers;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.InteractWithDoor;
import net.minecraft.world.entity.ai.behavior.LookAtTargetSink;
import net.minecraft.world.entity.ai.behavior.MoveToTargetSink;
import net.minecraft.world.entity.ai.behavior.Swim;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensor;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.InventoryCarrier;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.entity.schedule.Schedule;
import net.minecraft.world.entity.schedule.ScheduleBuilder;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathType;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.NotNull;

/**
 * This is the abstract base class for living, non-animal village mobs.
 * It provides hooks for entities to use, such as having an inventory and food values
 */
public abstract class VillageMob extends AgeableMob implements InventoryCarrier, MenuProvider {
	/**
	 * Starts from the plain living-entity attributes and sets 20 max health, 0.25 movement speed
	 * and a follow range of 24 blocks, which bounds how far the navigation searches for paths.
	 */
	public static AttributeSupplier.@NotNull Builder createAttributes() {
		return Animal.createLivingAttributes().add(Attributes.MAX_HEALTH, 20).add(Attributes.MOVEMENT_SPEED, 0.25).add(Attributes.FOLLOW_RANGE, 24);
	}

	public enum HairStyle {
		BALD, LONG, PONY, BOWL
	}

	public enum HairTint {
		/**
		 * Each constant stores an RGB triple from 0 to 255. Its ordinal is the int kept in the
		 * hairTint synched field and in the "tint" save key, so reordering the constants changes
		 * the colour of existing mobs.
		 */
		BLACK(38, 26, 20), DARK_BROWN(89, 64, 38), BROWN(140, 102, 64), BLONDE(204, 179, 115), AUBURN(191, 140, 115), GRAY(217, 217, 217);

		private record Tint(int r, int g, int b) {
		}

		private final Tint value;

		HairTint(int r, int g, int b) {
			this.value = new Tint(r, g, b);
		}

		/**
		 * Packs the stored channels into one ARGB int with FastColor, so the renderer can tint
		 * with a single value; BROWN, for example, packs 140, 102 and 64.
		 */
		public final int asPackedInt() {
			return FastColor.ARGB32.color(value.r(), value.g(), value.b());
		}
	}

	/**
	 * Food and profession use custom serializers so that whole objects sync to clients. Callers
	 * must store a new instance rather than mutate the returned one, which is why the do...Data
	 * helpers copy first.
	 */
	public static final EntityDataAccessor<VillageMobFoodData> food = SynchedEntityData.defineId(VillageMob.class, ModSerializer.FOOD_SERIALIZER.get());
	public static final EntityDataAccessor<ProfessionDataContainer> profession = SynchedEntityData.defineId(VillageMob.class, ModSerializer.PROFESSION_SERIALIZER.get());
	public static final EntityDataAccessor<Boolean> gender = SynchedEntityData.defineId(VillageMob.class, EntityDataSerializers.BOOLEAN);
	public static final EntityDataAccessor<VillageMobAnimationType> animationPose = SynchedEntityData.defineId(VillageMob.class, ModSerializer.ANIMATION_SERIALIZER.get());
	/**
	 * Hair style and tint are kept as enum ordinals in plain ints. getHairStyle and getHairColor
	 * index the enum arrays with them, so a stored value must stay within the enum's range.
	 */
	public static final EntityDataAccessor<Integer> hairStyle = SynchedEntityData.defineId(VillageMob.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> hairTint = SynchedEntityData.defineId(VillageMob.class, EntityDataSerializers.INT);


	/**
	 * Server-side flag set by startWorking and cleared by stopWorking. It is not synched and not
	 * saved, so it starts false after every load.
	 */
	private boolean isWorking = false;
	/**
	 * One AnimationState per animation type, filled for every enum value in the constructor, so
	 * getAnimationState never returns null for a known type.
	 */
	private final EnumMap<VillageMobAnimationType, AnimationState> animationMap = new EnumMap<>(VillageMobAnimationType.class);
	/**
	 * Client-side record of the animation last started, compared each tick with the synched pose.
	 * It starts as null, so the first client tick always applies the current pose.
	 */
	private VillageMobAnimationType currentAnimationType;
	private final SimpleContainer inventory;

	protected VillageMob(EntityType<? extends AgeableMob> entityType, Level level, int invSize) {
		super(entityType, level);

		this.inventory = new SimpleContainer(invSize);

		// Gives closed wooden doors and open doors a small path cost, so paths may lead through
		// them. The core InteractWithDoor behaviour then opens them.
		setPathfindingMalus(PathType.DOOR_WOOD_CLOSED, 0.1f);
		setPathfindingMalus(PathType.DOOR_OPEN, 0.1f);

		// Persistence stops natural despawning. Loot pickup makes the vanilla item-pickup logic
		// call the pickUpItem override below.
		setPersistenceRequired();
		setCanPickUpLoot(true);

		for (VillageMobAnimationType animationType : VillageMobAnimationType.values()) {
			animationMap.put(animationType, new AnimationState());
		}
	}

	/**
	 * Spawns a nomad and gives it random profession data. The result is null when spawning fails,
	 * and then nothing else happens.
	 */
	public static void spawnNomad(ServerLevel level, BlockPos pos) {
		NomadVillager nomad = ModEntities.Nomad.get().spawn(level, pos, MobSpawnType.SPAWNER);
		if (nomad == null) {
			return;
		}
		ProfessionDataContainer professions = nomad.getProfessionData();
		RandomSource random = level.getRandom();
		// Each added profession gets a random basic profession, a level from 3 to 15 (nextInt(13)
		// yields 0 to 12, plus 3) and zero progress.
		Runnable addRandomProfession = () -> professions.addProfession(new ProfessionData(ModProfessions.getRandomBasicProfession(random), random.nextInt(13) + 3, 0));
		// Intelligence is drawn uniformly from 5 up to, but not including, 20.
		professions.setIntelligence(random.nextDouble() * 15 + 5);
		// Both coin flips must succeed, so each of the two optional professions is added with a 1
		// in 4 chance. With the unconditional one after them, the nomad ends up with one to three
		// professions.
		if (random.nextBoolean() && random.nextBoolean()) {
			addRandomProfession.run();
		}
		if (random.nextBoolean() && random.nextBoolean()) {
			addRandomProfession.run();
		}
		addRandomProfession.run();
		// The container was changed in place, so it is stored again to sync it to clients.
		nomad.updateProfessionData(professions);
	}

	@Override
	public boolean canUseSlot(@NotNull EquipmentSlot slot) {
		// Only the two hands count as usable equipment slots, so armour slots are never used for
		// this mob.
		return slot == EquipmentSlot.MAINHAND || slot == EquipmentSlot.OFFHAND;
	}

	public StructureTypeEnum getDesiredWorkplace() {
		return StructureTypeEnum.STORAGE;
	}

	/**
	 * Returns density random positions inside a box centred on the mob. The box reaches hRadius
	 * blocks sideways and vRadius blocks up and down, shifted vertically by vOffset. Example: y=64
	 * with vRadius 1 and vOffset 1 covers y from 64 to 66.
	 */
	public Iterable<BlockPos> pingSurroundings(ServerLevel level, int hRadius, int vRadius, int vOffset, int density) {
		BlockPos pos = blockPosition();
		int x = pos.getX();
		int y = pos.getY();
		int z = pos.getZ();

		return BlockPos.randomBetweenClosed(level.getRandom(), density,
				x - hRadius, y - vRadius + vOffset, z - hRadius,
				x + hRadius, y + vRadius + vOffset, z + hRadius);
	}

	public void convertInto(EntityType<? extends VillageMob> entityType, boolean dropItem) {
		if (!(level() instanceof ServerLevel level)) {
			return;
		}

		// Converting to the mob's own type only plays the refusal sound.
		if (Objects.equals(getType(), entityType)) {
			playSound(SoundEvents.VILLAGER_NO);
			return;
		}

		VillageMob newVillager = entityType.create(level);
		if (newVillager == null) {
			return;
		}

		// Basic Copy
		newVillager.moveTo(this.getX(), this.getY(), this.getZ(), this.getYRot(), this.getXRot());
		newVillager.setYHeadRot(this.getYHeadRot());
		newVillager.yBodyRot = this.yBodyRot;

		// Profession data, inventory, each equipment slot, food, hair and gender are copied before
		// finalizeSpawn. With CONVERSION, finalizeSpawn skips the random hair and gender roll, so
		// the copied look survives.
		newVillager.updateProfessionData(this.getProfessionData());
		newVillager.setInventory(this.getInventory().getItems());
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			newVillager.setItemSlot(slot, this.getItemBySlot(slot));
		}
		newVillager.updateFoodData(this.getFoodData());
		newVillager.entityData.set(hairStyle, this.entityData.get(hairStyle));
		newVillager.entityData.set(hairTint, this.entityData.get(hairTint));
		newVillager.setFemale(this.isFemale());
		newVillager.finalizeSpawn(level, level.getCurrentDifficultyAt(newVillager.blockPosition()), MobSpawnType.CONVERSION, null);

		level.addFreshEntity(newVillager);
		// The transform token is returned only when requested and only for mobs that are not
		// nomads or nitwits.
		if (dropItem && !(this instanceof NomadVillager) && !(this instanceof NitwitEntity)) {
			drop(TransformItem.getFrom(this), false);
		}

		// Stops the brain and releases bed, workplace and other claimed points of interest, so the
		// new mob or others can claim them again.
		this.getBrain().stopAll(level, this);
		releasePOI(level);

		newVillager.playSound(newVillager.getSound());
		Util.makeEntityPoof(this, true);
	}

	@Override
	public @Nullable SpawnGroupData finalizeSpawn(@NotNull ServerLevelAccessor level, @NotNull DifficultyInstance difficulty, @NotNull MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
		// Without group data from the caller, a non-baby AgeableMobGroupData is used, as the
		// superclass expects one.
		if (spawnGroupData == null) {
			spawnGroupData = new AgeableMobGroupData(false);
		}

		// Every spawn reason except CONVERSION rolls hair style, tint and gender at random. That
		// includes BREEDING, so getBreedOffspring's earlier gender choice is rolled again here.
		if (spawnType != MobSpawnType.CONVERSION) {
			this.entityData.set(hairStyle, random.nextInt(HairStyle.values().length));
			this.entityData.set(hairTint, random.nextInt(HairTint.values().length));
			this.entityData.set(gender, level.getRandom().nextBoolean());
			this.setLeftHanded(false);
		}

		return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
	}

	/**
	 * Sets only the synched pose on the server. Clients react to it in tickAnimationState.
	 */
	public void setAnimationState(VillageMobAnimationType newAnimation) {
		entityData.set(animationPose, newAnimation);
	}

	/**
	 * Runs on the client each tick. When the synched pose differs from the last one applied, it
	 * stops the old animation and starts the new one at the current tickCount. NONE stops
	 * animations without starting another.
	 */
	private void tickAnimationState() {
		VillageMobAnimationType serverAnimationType = this.entityData.get(animationPose);

		if (currentAnimationType == serverAnimationType) {
			return;
		}

		if (currentAnimationType != null) {
			getAnimationState(currentAnimationType).stop();
		}
		currentAnimationType = serverAnimationType;

		if (currentAnimationType != VillageMobAnimationType.NONE) {
			getAnimationState(currentAnimationType).start(this.tickCount);
		}
	}

	public AnimationState getAnimationState(VillageMobAnimationType animationType) {
		return animationMap.get(animationType);
	}

	@Override
	public boolean canBreed() {
		// Breeding needs a food level above 5, an age of exactly 0 (an adult with no breeding
		// cooldown) and the mob to be asleep.
		return this.getFoodData().getFoodLevel() > 5 && this.age == 0 && this.isSleeping();
	}

	@Override
	public void setBaby(boolean baby) {
		// A negative age makes an AgeableMob a baby. This one grows up as the age counts toward 0,
		// and adults are reset to 0.
		this.setAge(baby ? -480000 : 0);
	}

	@Nullable
	@Override
	public VillageMob getBreedOffspring(@NotNull ServerLevel level, @NotNull AgeableMob otherParent) {
		// Offspring is always a ChildEntity, whatever the parents' types.
		VillageMob villager = new ChildEntity(ModEntities.Child.get(), level);

		villager.setFemale(level.random.nextBoolean());

		villager.setBaby(true);
		villager.finalizeSpawn(level, level.getCurrentDifficultyAt(villager.blockPosition()), MobSpawnType.BREEDING, null);

		return villager;
	}

	@Override
	public void ageUp(int amount, boolean forced) {
		super.ageUp(amount, forced);
	}

	@Override
	protected void ageBoundaryReached() {
		super.ageBoundaryReached();
	}

	@Override
	public void setAge(int age) {
		super.setAge(age);
	}

	/**
	 * Synchronize Data with the client
	 */
	@Override
	protected void defineSynchedData(SynchedEntityData.@NotNull Builder builder) {
		super.defineSynchedData(builder);
		// Defaults for a new mob before finalizeSpawn or loading: empty food and profession data,
		// male, no animation, LONG hair and tint ordinal 0, which is BLACK.
		builder.define(food, new VillageMobFoodData());
		builder.define(profession, new ProfessionDataContainer());
		builder.define(gender, false);
		builder.define(animationPose, VillageMobAnimationType.NONE);
		builder.define(hairStyle, HairStyle.LONG.ordinal());
		builder.define(hairTint, 0);
	}

	/**
	 * Gets called when this mob gets despawned or killed
	 */
	@Override
	public void remove(@NotNull RemovalReason reason) {
		// Only removals that destroy the entity, such as death or discard, change the village.
		// Unloading a chunk keeps the count and the claimed points of interest.
		if (reason.shouldDestroy() && level() instanceof ServerLevel serverLevel) {
			Optional<Village> village = getVillage(serverLevel);
			village.ifPresent(foundVillage -> {
				Optional<ResourceKey<Profession>> resourceKey = ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(getProfession());
				// The village count is kept per profession key. A profession missing from the
				// registry leaves the count unchanged.
				resourceKey.ifPresent(foundVillage::decreaseVillagerCount);
			});

			releasePOI(serverLevel);
		}

		super.remove(reason);
	}

	/**
	 * @return The visible profession this villager has (see {@link Profession} for details)
	 */
	public abstract Profession getProfession();

	public SoundEvent getSound() {
		return SoundEvents.EXPERIENCE_ORB_PICKUP;
	}

	//       LeftArm RightArm
	public Tuple<Float, Float> getSleeveOffsets() {
		return new Tuple<>(3F, 3F);
	}

	/**
	 * @return A vanilla villager profession to sort of mimic the behavior of this villager
	 */
	public VillagerProfession getVanillaProfession() {
		return VillagerProfession.NITWIT;
	}

	public VillagerData getVillagerData() {
		// Starts at -1 and takes the highest boosted level among all professions. With no
		// professions, round(-0.04) is 0, so the vanilla level is 1.
		int professionLevel = -1;
		for (ProfessionData professionData : getProfessionData().getProfessions()) {
			professionLevel = Math.max(professionLevel, professionData.getCurrentLevelWithBoost());
		}
		// Scales the level to vanilla villager levels: the maximum level times 0.04, rounded, plus
		// 1. A best level of 25 gives round(1.0) + 1 = 2, and a level of 12 gives round(0.48) + 1
		// = 1.
		return new VillagerData(VillagerType.PLAINS, this.getVanillaProfession(), Math.round(professionLevel * 0.04f) + 1);
	}

	@Override
	protected @NotNull PathNavigation createNavigation(@NotNull Level level) {
		return new VillagerNavigation(this, level);
	}

	/**
	 * Base memories needed by the core behaviours in setUpBrain, with the subclass list appended.
	 * The list is mutable so addAll works on it.
	 */
	protected List<MemoryModuleType<?>> getAllMemoryModules() {
		List<MemoryModuleType<?>> memoryModuleTypes = new ArrayList<>(List.of(
				MemoryModuleType.LOOK_TARGET,
				MemoryModuleType.PATH,
				MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE,
				MemoryModuleType.WALK_TARGET,
				MemoryModuleType.DOORS_TO_CLOSE,
				MemoryModuleType.NEAREST_LIVING_ENTITIES,
				MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES,
				MemoryModuleType.LAST_WOKEN,
				ModMemoryModules.BED_POS.get(),
				ModMemoryModules.VILLAGE_CENTER.get(),
				ModMemoryModules.WORKPLACE_TO_RELEASE.get(),
				ModMemoryModules.WANTS_TO_HOLD.get(),
				ModMemoryModules.LAST_READ_SHELF.get(),
				ModMemoryModules.CLEAN_UP_HOLD_INFO.get()
		));
		memoryModuleTypes.addAll(memoryModuleTypes());
		return memoryModuleTypes;
	}

	/**
	 * Nearby-entity and hurt-by sensors plus the workplace sensor, followed by the subclass
	 * sensors.
	 */
	protected List<SensorType<? extends Sensor<? super VillageMob>>> getAllSensorTypes() {
		List<SensorType<? extends Sensor<? super VillageMob>>> sensorTypes = new ArrayList<>(List.of(
				SensorType.NEAREST_LIVING_ENTITIES,
				SensorType.HURT_BY
		));
		sensorTypes.add(ModSensors.WORKPLACE_SENSOR.get());
		sensorTypes.addAll(sensorTypes());
		return sensorTypes;
	}

	@Override
	public void die(@NotNull DamageSource damageSource) {
		// Drops and death handling run first in super.die. Cleanup happens only on the server,
		// where brain and POI state exist.
		super.die(damageSource);

		if (!(level() instanceof ServerLevel level)) {
			return;
		}

		getBrain().stopAll(level, this);
		releasePOI(level);
	}

	@Override
	protected void dropEquipment() {
		super.dropEquipment();

		// Every container slot and every equipment slot is dropped with a random spread. drop
		// ignores empty stacks.
		for (ItemStack item : inventory.getItems()) {
			drop(item, true);
		}
		for (ItemStack item : getAllSlots()) {
			drop(item, true);
		}

		// The profession token is dropped only when the config says ALWAYS, and never for nomads,
		// children or nitwits.
		if (Config.tokenRecovery == Config.TokenRecovery.ALWAYS && !(this instanceof NomadVillager) && !(this instanceof ChildEntity) && !(this instanceof NitwitEntity)) {
			drop(TransformItem.getFrom(this), true);
		}
	}

	@Override
	public void stopSleeping() {
		// Records the wake time before the superclass clears the sleeping state. This is the same
		// memory that the core WakeUpBehavior reads.
		this.getBrain().setMemory(MemoryModuleType.LAST_WOKEN, level().getGameTime());
		super.stopSleeping();
	}

	/**
	 * Releases in this order: the bed POI, the ticket on the remembered workplace structure (only
	 * if the mob still belongs to a village), every POI listed by holdPOI, the VWQ claim, and
	 * finally the remembered workplace POI.
	 */
	private void releasePOI(ServerLevel serverLevel) {
		if (getBrain().hasMemoryValue(ModMemoryModules.BED_POS.get())) {
			Optional<GlobalPos> optBed = getBrain().getMemory(ModMemoryModules.BED_POS.get());
			optBed.ifPresent(globalPos -> Util.safeReleasePoi(serverLevel, globalPos.pos()));
		}
		if (getBrain().hasMemoryValue(ModMemoryModules.WORKPLACE_STRUCTURE.get())) {
			Optional<Village> optVillage = getVillage(serverLevel);
			optVillage.ifPresent(village -> {
				Optional<GlobalPos> optStruct = getBrain().getMemory(ModMemoryModules.WORKPLACE_STRUCTURE.get());
				optStruct.flatMap(globalPos -> village.getStructureAt(globalPos.pos())).ifPresent(Structure::releaseTicket);
			});
		}

		for (MemoryModuleType<GlobalPos> globalPosMemoryModuleType : holdPOI()) {
			if (getBrain().hasMemoryValue(globalPosMemoryModuleType)) {
				Optional<GlobalPos> optPoi = getBrain().getMemory(globalPosMemoryModuleType);
				optPoi.ifPresent(globalPos -> Util.safeReleasePoi(serverLevel, globalPos.pos()));
			}
		}

		VWQ.release(serverLevel, this);
		forgetWorkplace();
	}

	/**
	 * Releases the previously remembered workplace only when it is at another position, then
	 * stores the new one. Remembering the same position twice therefore keeps its claim.
	 */
	public void rememberWorkplace(BlockPos pos) {
		forgetWorkplace(pos);
		getBrain().setMemory(ModMemoryModules.WORKPLACE_TO_RELEASE.get(), GlobalPos.of(level().dimension(), pos));
	}

	/**
	 * On clients nothing happens and the memory stays, because releasing a POI needs a
	 * ServerLevel.
	 */
	public void forgetWorkplace() {
		Optional<GlobalPos> memoryWorkplace = getBrain().getMemory(ModMemoryModules.WORKPLACE_TO_RELEASE.get());
		if (!memoryWorkplace.isEmpty() && level() instanceof ServerLevel lvl) {
			Util.safeReleasePoi(lvl, memoryWorkplace.get().pos());
			getBrain().eraseMemory(ModMemoryModules.WORKPLACE_TO_RELEASE.get());
		}
	}

	private void forgetWorkplace(BlockPos preservePos) {
		Optional<GlobalPos> memoryWorkplace = getBrain().getMemory(ModMemoryModules.WORKPLACE_TO_RELEASE.get());
		if (!memoryWorkplace.isEmpty() && !memoryWorkplace.get().pos().equals(preservePos)) {
			forgetWorkplace();
		}
	}

	/// Extra memory modules added by {@link VillageMob#getAllMemoryModules()}
	/// Used by the sub classes
	protected abstract List<MemoryModuleType<?>> memoryModuleTypes();

	/// Extra sensor types added by {@link VillageMob#getAllSensorTypes()}
	/// Used by the sub classes
	protected abstract List<SensorType<? extends Sensor<? super VillageMob>>> sensorTypes();

	/// Used by the sub classes
	protected abstract Brain.@NotNull Provider<? extends VillageMob> brainProvider();

	public void setUpBrain(Brain<? extends VillageMob> brain) {
		initSchedule(brain);

		brain.setCoreActivities(Set.of(Activity.CORE));
		// Core behaviours run in every activity. They handle doors, movement toward WALK_TARGET,
		// swimming, emergency eating, waking, the wandering switch, hold-info cleanup, giving up a
		// workplace and looking at targets.
		brain.addActivity(Activity.CORE, 0, ImmutableList.of(
				InteractWithDoor.create(),
				new FenceGateOpenBehavior(),
				new MoveToTargetSink(),
				new Swim(0.8f),
				new EmergencyEatingBehavior(),
				new WakeUpBehavior(),
				new TurnWanderingBehavior(),
				new CleanUpHoldInfoBehavior(),
				new GiveUpWorkplaceBehavior(),
				new LookAtTargetSink(500, 500)));
		brain.addActivity(Activity.REST, 0, ImmutableList.of(new WalkToBedBehavior()));
		brain.addActivity(ModActivities.AFTER_WORK.get(), 0, ImmutableList.of(new GetNeededItemBehavior(), new DropSingleItemBehavior(false), new EatBehavior(), new ReadInLibraryBehavior()));
		brain.addActivity(Activity.IDLE, 0, ImmutableList.of(new GetNeededItemBehavior(), new EatBehavior()));
		// WORK holds three priority groups: the shared workplace and crafting steps at 0, the
		// subclass behaviours from getWorkBehaviors at 10, and item dropping and idling at 20.
		brain.addActivity(Activity.WORK, 0, ImmutableList.of(
				new GetNeededItemBehavior(),
				new PickUpItemsBehavior(10),
				new AddHoldFromWorkplaceRecipesBehavior(),
				new PokeWorkplaceBehavior(),
				new FillWorkplaceBehavior(),
				new EmptyWorkplaceBehavior(),
				new RefuelWorkplaceBehavior(),
				new CraftRecipeBehavior()));
		brain.addActivity(Activity.WORK, 10, getWorkBehaviors());
		brain.addActivity(Activity.WORK, 20, ImmutableList.of(new DropSingleItemBehavior(true), new IdleAtWorkplaceBehavior()));
	}

	/**
	 * Subclass hook for behaviours added to WORK at priority 10. By default it adds none.
	 */
	protected ImmutableList<? extends Behavior<? super VillageMob>> getWorkBehaviors() {
		return ImmutableList.of();
	}

	/**
	 * Activities switch at these day-time ticks: idle from 0, work from 1000, idle from 9000,
	 * after-work from 10000 and rest from 11000 until the day wraps back to 0.
	 */
	protected void initSchedule(Brain<? extends VillageMob> brain) {
		Schedule schedule = new Schedule();
		ScheduleBuilder builder = new ScheduleBuilder(schedule);

		builder.changeActivityAt(0, Activity.IDLE);
		builder.changeActivityAt(1000, Activity.WORK);
		builder.changeActivityAt(9000, Activity.IDLE);
		builder.changeActivityAt(10000, ModActivities.AFTER_WORK.get());
		builder.changeActivityAt(11000, Activity.REST);

		brain.setSchedule(builder.build());
	}

	@Override
	protected void customServerAiStep() {
		super.customServerAiStep();
		// The brain ticks every server tick. The schedule is only re-read every 50 ticks, so an
		// activity change can lag up to 50 ticks behind the day time.
		getBrain().tick((ServerLevel) level(), this);
		if (tickCount % 50 == 0) {
			getBrain().updateActivityFromSchedule(level().getDayTime(), level().getGameTime());
		}
		// Each tick, the first activity in conditionalActivities whose requirements hold becomes
		// active, overriding the schedule. With the default empty list nothing changes.
		getBrain().setActiveActivityToFirstValid(conditionalActivities());
	}

	public List<Activity> conditionalActivities() {
		return List.of();
	}

	@Override
	@NotNull
	public Brain<VillageMob> getBrain() {
		// The brain is built from brainProvider for VillageMob subclasses, so this unchecked cast
		// matches how it was created.
		return (Brain<VillageMob>) super.getBrain();
	}

	@Override
	public void baseTick() {
		super.baseTick();
		if (!level().isClientSide()) {
			// Food ticks only on the server, through doFoodData, so every tick stores a fresh copy
			// in the synched field.
			doFoodData(villageMobFoodData -> villageMobFoodData.tick(this));
			if (this.tickCount % 1200 == 0) { // Around every minute
				this.doFoodData(foodData -> {
					// Adds 0.05 exhaustion every 1200 ticks, on top of what
					// VillageMobFoodData.tick does itself.
					foodData.addExhaustion(0.05f);
				});
			}
		}
	}

	@NotNull
	@Override
	public InteractionResult mobInteract(@NotNull Player player, @NotNull InteractionHand hand) {
		// Only server-side main-hand use by a real server player is handled here. Everything else
		// falls back to the superclass.
		if (level().isClientSide || !(player instanceof ServerPlayer serverPlayer) || hand != InteractionHand.MAIN_HAND) {
			return super.mobInteract(player, hand);
		}

		ItemStack stack = player.getItemInHand(hand);

		// Any interaction wakes a sleeping mob before the held item is checked.
		if (isSleeping()) {
			stopSleeping();
			getBrain().setMemory(MemoryModuleType.LAST_WOKEN, level().getGameTime());
		}

		// Children can only be transformed by creative players. The item is consumed only when the
		// replacement removed this mob, and replaceVillager is told to consume only outside
		// creative mode.
		if (stack.getItem() instanceof TransformItem<?> item && (!(this instanceof ChildEntity) || player.isCreative())) {
			item.replaceVillager(this, !player.isCreative());
			if (isRemoved()) stack.shrink(1);
			return InteractionResult.CONSUME;
		}

		if (stack.is(ModItems.PROFESSION_BOTTLE.asItem())) {
			// Gives a flat 1,000,000 XP, applied through awardXP on a copied profession container.
			rewardXP(1_000_000);
			stack.shrink(1);
			return InteractionResult.CONSUME;
		}

		if (stack.is(ModItems.COMB.asItem())) {
			if (player.isShiftKeyDown()) {
				HairTint currentTint = this.getHairColor();
				HairTint[] values = HairTint.values();
				// Cycles to the next tint and wraps at the end. GRAY is ordinal 5, and (5 + 1) % 6
				// = 0 gives BLACK.
				int nextIndex = currentTint == null ? 0 : (currentTint.ordinal() + 1) % values.length;
				this.entityData.set(hairTint, values[nextIndex].ordinal());
				this.playSound(SoundEvents.GLOW_INK_SAC_USE);
			} else {
				HairStyle currentStyle = this.getHairStyle();
				HairStyle[] values = HairStyle.values();
				// Shift-free use cycles the hair style the same way. BOWL, ordinal 3, wraps to
				// BALD because (3 + 1) % 4 = 0.
				int nextIndex = currentStyle == null ? 0 : (currentStyle.ordinal() + 1) % values.length;
				this.entityData.set(hairStyle, values[nextIndex].ordinal());
				this.playSound(SoundEvents.SHEEP_SHEAR);
			}
			return InteractionResult.CONSUME;
		}

		if (stack.getItem() instanceof DebuggerItem) {
			// Reports the non-core activity, or CORE when none is active, then each running
			// behaviour's debug string and each memory that holds a value.
			Activity currentActivity = getBrain().getActiveNonCoreActivity().orElse(Activity.CORE);
			serverPlayer.sendSystemMessage(Component.literal("This villager is currently ").append(Component.literal(currentActivity.toString()).withStyle(ChatFormatting.GREEN)).append("-ing"));
			List<BehaviorControl<? super VillageMob>> behaviors = getBrain().getRunningBehaviors();
			if (!behaviors.isEmpty()) {
				serverPlayer.sendSystemMessage(Component.literal("Active behaviors").withStyle(ChatFormatting.GOLD));
			}
			for (BehaviorControl<? super VillageMob> behavior : behaviors) {
				serverPlayer.sendSystemMessage(Component.literal(behavior.debugString()));
			}

			getBrain().getMemories().forEach((type, memory) -> {
				if (memory.isEmpty()) {
					return;
				}

				serverPlayer.sendSystemMessage(Component.literal(type.toString()).withStyle(ChatFormatting.AQUA).append(Component.literal(" = ").withStyle(ChatFormatting.WHITE).append(memory.toString())));
			});

			return InteractionResult.CONSUME;
		}

		// Without a special item, the mob's menu opens. The entity id is written so the client
		// menu can find this mob.
		serverPlayer.openMenu(this, buf -> buf.writeVarInt(getId()));
		return InteractionResult.CONSUME;
	}

	@Override
	public void onAddedToLevel() {
		super.onAddedToLevel();

		if (!(level() instanceof ServerLevel level)) {
			return;
		}
		// On joining a level, a mob inside a village with no stored centre adopts that village. It
		// stores the townhall door and adds one to the count for its profession.
		Optional<Village> optVillage = VillageSavedData.getCached(level.getLevel()).isBlockInsideAnyVillage(blockPosition());

		if (optVillage.isPresent() && getBrain().getMemory(ModMemoryModules.VILLAGE_CENTER.get()).isEmpty()) {
			// The townhall door serves as the village center
			getBrain().setMemory(ModMemoryModules.VILLAGE_CENTER.get(), new GlobalPos(level.dimension(), optVillage.get().getTownhall().getDoor()));

			Optional<ResourceKey<Profession>> resourceKey = ProfessionRegistry.PROFESSION_REGISTRY.getResourceKey(getProfession());
			resourceKey.ifPresent(professionResourceKey -> optVillage.get().incrementVillagerCount(professionResourceKey));
		}

		// Awards 1 XP when a profession is set. Judging by the method name, this gives awardXP a
		// chance to set up the profession entry.
		Profession currentProfession = getProfession();
		if (currentProfession != null) {
			rewardXP(1);
		}
	}

	public boolean wantsToPickUp(@NotNull ItemStack stack) {
		return canHoldItem(stack);
	}

	@Override
	public void addAdditionalSaveData(@NotNull CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		writeInventoryToTag(compound, registryAccess());
		entityData.get(food).addAdditionalSaveData(compound);
		entityData.get(profession).addAdditionalSaveData(compound);
		// Saves gender, hair style ordinal and tint ordinal under the keys "female", "style" and
		// "tint", which readAdditionalSaveData reads back. Missing keys read as false and 0.
		compound.putBoolean("female", isFemale());
		compound.putInt("style", entityData.get(hairStyle));
		compound.putInt("tint", entityData.get(hairTint));
	}

	@Override
	public void readAdditionalSaveData(@NotNull CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		readInventoryFromTag(compound, registryAccess());
		// Loaded values are applied through the copy helpers, so the read data ends up in a new
		// synched object.
		doFoodData(villageMobFoodData -> villageMobFoodData.readAdditionalSaveData(compound));
		doProfessionData(container -> container.readAdditionalSaveData(compound));
		setFemale(compound.getBoolean("female"));
		entityData.set(hairStyle, compound.getInt("style"));
		entityData.set(hairTint, compound.getInt("tint"));
	}

	public boolean canHoldItem(@NotNull ItemStack stack) {
		return inventory.canAddItem(stack);
	}

	@Override
	public @NotNull SlotAccess getSlot(int slot) {
		// Slot numbers from 300 upward map to the mob's own container, so slot 302 is container
		// index 2. Numbers outside the container fall back to the vanilla equipment slots.
		int inventoryIndex = slot - 300;
		return inventoryIndex >= 0 && inventoryIndex < inventory.getContainerSize()
				? SlotAccess.forContainer(inventory, inventoryIndex)
				: super.getSlot(slot);
	}


	@Override
	protected void pickUpItem(@NotNull ItemEntity itemEntity) {
		// Custom pickup handler (for village mob stash storage)
		if (canHoldItem(itemEntity.getItem())) {
			ItemStack result = inventory.addItem(itemEntity.getItem());
			if (result.isEmpty()) {
				itemEntity.discard();
			} else {
				itemEntity.setItem(result);
			}

			return;
		}

		// The vanilla handler may equip the item or leave it on the ground.
		super.pickUpItem(itemEntity);
	}

	@Override
	public @NotNull SimpleContainer getInventory() {
		return inventory;
	}

	/**
	 * Non-empty stacks from the container first, then from every equipment slot, including armour.
	 */
	public List<ItemStack> getWholeInv() {
		List<ItemStack> result = new ArrayList<>();
		for (ItemStack stack : inventory.getItems()) {
			if (!stack.isEmpty()) {
				result.add(stack);
			}
		}
		for (ItemStack stack : getAllSlots()) {
			if (!stack.isEmpty()) {
				result.add(stack);
			}
		}
		return result;
	}

	/**
	 * Non-empty stacks from the two hands first, then from the container. Armour slots are left
	 * out, unlike getWholeInv.
	 */
	public List<ItemStack> getUsableInv() {
		List<ItemStack> result = new ArrayList<>();
		for (ItemStack stack : getHandSlots()) {
			if (!stack.isEmpty()) {
				result.add(stack);
			}
		}
		for (ItemStack stack : inventory.getItems()) {
			if (!stack.isEmpty()) {
				result.add(stack);
			}
		}
		return result;
	}

	@Override
	public void tick() {
		super.tick();
		// Animation states only matter on the client, where the model reads them.
		if (level().isClientSide()) {
			tickAnimationState();
		}
	}

	public boolean hasNoFoodInInv() {
		// Foods are found by the common FOODS tag across container and equipment.
		return getWholeInv().stream().noneMatch(stack -> stack.is(Tags.Items.FOODS));
	}

	public List<ItemStack> getFoods() {
		return getWholeInv().stream().filter(stack -> stack.is(Tags.Items.FOODS)).toList();
	}

	public boolean isFemale() {
		return this.entityData.get(gender);
	}

	public void setFemale(Boolean female) {
		this.entityData.set(gender, female);
	}

	public HairStyle getHairStyle() {
		// Reads the ordinal from synched data. A value outside the enum range throws, so any value
		// set here must be a valid ordinal.
		return HairStyle.values()[this.entityData.get(hairStyle)];
	}

	public HairTint getHairColor() {
		return HairTint.values()[this.entityData.get(hairTint)];
	}

	public void setHairStyle(HairStyle style) {
		this.entityData.set(hairStyle, style.ordinal());
	}

	public void setHairColor(HairTint tint) {
		this.entityData.set(hairTint, tint.ordinal());
	}


	public VillageMobFoodData getFoodData() {
		return entityData.get(food);
	}

	public void addExhaustion(double exhaustion) {
		// Exhaustion changes go through doFoodData so that the synched value is replaced and sent
		// to clients.
		doFoodData(villageMobFoodData -> villageMobFoodData.addExhaustion(exhaustion));
	}

	/**
	 * Copies the stored food data, lets the consumer change the copy and stores it. Callers must
	 * not keep the object passed to the consumer expecting later changes to sync.
	 */
	public void doFoodData(Consumer<VillageMobFoodData> consumer) {
		VillageMobFoodData data = copy(getFoodData());
		consumer.accept(data);
		entityData.set(food, data);
	}

	public void updateFoodData(VillageMobFoodData data) {
		entityData.set(food, data);
	}

	public ProfessionDataContainer getProfessionData() {
		return entityData.get(profession);
	}

	public Optional<ProfessionData> getCurrentProfession() {
		// Picks the first stored profession entry whose profession equals the visible one from
		// getProfession. It is empty when none matches.
		return getProfessionData().getProfessions().stream().filter(professionData -> professionData.getCurrentProfession().equals(getProfession())).findFirst();
	}

	public int getEffectiveLevel() {
		// The boosted level of the visible profession, or 0 when the mob has no entry for it.
		return getCurrentProfession().map(ProfessionData::getCurrentLevelWithBoost).orElse(0);
	}

	public void updateProfessionData(ProfessionDataContainer container) {
		entityData.set(profession, container);
	}

	public void doProfessionData(Consumer<ProfessionDataContainer> consumer) {
		// Uses the public copy below, so each change made this way also drops any profession whose
		// showInHistory is false.
		ProfessionDataContainer container = copy(getProfessionData());
		consumer.accept(container);
		entityData.set(profession, container);
	}

	public void rewardXP(double xp) {
		doProfessionData(professionDataContainer -> professionDataContainer.awardXP(this, xp));
	}

	public boolean canWork() {
		// Working needs a food level above 5, the same threshold as breeding, and at least one
		// item for each needed tool tag.
		return this.getFoodData().getFoodLevel() > 5 && hasNeededTools();
	}


	@NotNull
	private static VillageMobFoodData copy(@NotNull VillageMobFoodData original) {
		// Copies food level, saturation, exhaustion, tick timer and last food level into a new
		// object.
		VillageMobFoodData copy = new VillageMobFoodData();
		copy.setFoodLevel(original.getFoodLevel());
		copy.setSaturation(original.getSaturationLevel());
		copy.setExhaustion(original.getExhaustionLevel());
		copy.setTickTimer(original.getTickTimer());
		copy.setLastFoodLevel(original.getLastFoodLevel());

		return copy;
	}

	/**
	 * Returns a copy of {@code professionDataContainer}, keeping only the professions shown in the history
	 *
	 * @param professionDataContainer the container to be copied
	 * @return a copy of {@code professionDataContainer}
	 */
	@NotNull
	public static ProfessionDataContainer copy(@NotNull ProfessionDataContainer professionDataContainer) {
		ProfessionDataContainer container = new ProfessionDataContainer();
		container.setIntelligence(professionDataContainer.getIntelligence());
		// Entries not shown in history are skipped. The rest are rebuilt with the same level,
		// progress and boost, and intelligence is carried over.
		for (ProfessionData p : professionDataContainer.getProfessions()) {
			if (!p.getCurrentProfession().showInHistory()) {
				continue;
			}
			ProfessionData copy = new ProfessionData(p.getCurrentProfession());
			copy.setCurrentLevel(p.getCurrentLevel());
			copy.setCurrentProgress(p.getCurrentProgress());
			copy.setCurrentBoost(p.getCurrentBoost());
			container.addProfession(copy);
		}
		return container;
	}

	/**
	 * Subclass default for the wanted items, used when the WANTS_TO_HOLD memory is empty.
	 */
	protected abstract List<HoldInfo> wantToHoldFallBack();

	public List<HoldInfo> wantToHold() {
		// Lazily fills the memory. The first call stores the fallback list, and later calls return
		// whatever the memory holds.
		Optional<List<HoldInfo>> memory = getBrain().getMemory(ModMemoryModules.WANTS_TO_HOLD.get());
		if (memory.isEmpty()) {
			List<HoldInfo> holdInfos = wantToHoldFallBack();
			getBrain().setMemory(ModMemoryModules.WANTS_TO_HOLD.get(), holdInfos);
			return holdInfos;
		}

		return memory.get();
	}

	public void addWantToHold(HoldInfo info) {
		Optional<List<HoldInfo>> memory = getBrain().getMemory(ModMemoryModules.WANTS_TO_HOLD.get());
		// Rebuilds the list through a HashSet, so duplicates by HoldInfo.equals collapse and the
		// stored order is not kept. An entry equal to an existing one, differing only in
		// persistent, leaves the existing entry in place.
		HashSet<HoldInfo> holdInfos = new HashSet<>(memory.orElse(new ArrayList<>()));
		holdInfos.add(info);
		getBrain().setMemory(ModMemoryModules.WANTS_TO_HOLD.get(), holdInfos.stream().toList());
	}

	public void removeWantToHold(HoldInfo info) {
		Optional<List<HoldInfo>> memory = getBrain().getMemory(ModMemoryModules.WANTS_TO_HOLD.get());
		// Removal matches by HoldInfo.equals, which ignores persistent, so either variant of an
		// entry removes it.
		HashSet<HoldInfo> holdInfos = new HashSet<>(memory.orElse(new ArrayList<>()));
		holdInfos.remove(info);
		getBrain().setMemory(ModMemoryModules.WANTS_TO_HOLD.get(), holdInfos.stream().toList());
	}

	public abstract List<Ingredient> wantToPickUp();

	public abstract List<TagKey<Item>> neededTools();

	public abstract List<Ingredient> resultItems();

	/**
	 * Every tag must be matched by at least one stack in container or equipment. An empty tool
	 * list counts as having all tools.
	 */
	public boolean hasNeededTools() {
		for (TagKey<Item> tag : neededTools()) {
			boolean found = false;
			for (ItemStack stack : getWholeInv()) {
				if (stack.is(tag)) {
					found = true;
					break;
				}
			}

			if (!found) {
				return false;
			}
		}
		return true;
	}

	public boolean isHurt() {
		// True only for living mobs below max health. Health 0 counts as not hurt.
		return this.getHealth() > 0 && this.getHealth() < this.getMaxHealth();
	}

	public void takeBestTool() {
		boolean working = true;
		// Tries each tool tag in order and stops after the first tag for which a tool was
		// equipped. With tags axe then pickaxe and no axe present, the axe call returns false, the
		// pickaxe call returns true, and the loop ends.
		for (Iterator<TagKey<Item>> iterator = neededTools().iterator(); iterator.hasNext() && working; working = !takeBestTool(iterator.next())) {
		}
	}

	public boolean canPathfindTo(BlockPos target) {
		return canPathfindTo(target, 1);
	}

	public boolean canPathfindTo(BlockPos target, int accuracy) {
		// The target is first moved to a walkable neighbour if needed. The result counts only when
		// a path exists and actually reaches its end.
		Path possiblePath = this.getNavigation().createPath(getPathfindableBlock(target), accuracy);
		if (possiblePath == null) {
			return false;
		}
		return possiblePath.canReach();
	}

	public boolean canPathfindTo(Entity target) {
		Path possiblePath = this.getNavigation().createPath(target, 0);
		if (possiblePath == null) {
			return false;
		}

		Node end = possiblePath.getEndNode();
		if (end == null) {
			return false;
		}

		// Requires the path's end node to lie within 2 blocks of the target entity's block, as
		// well as reachability.
		return end.distanceTo(target.blockPosition()) < 2 && possiblePath.canReach();
	}

	private BlockPos getPathfindableBlock(BlockPos target) {
		// The cast means this must only run on the server.
		ServerLevel level = (ServerLevel) level();
		if (Util.canWalkInto(level, target)) {
			return target;
		}
		// When the target itself cannot be entered, the walkable horizontal neighbour nearest to
		// the mob is used. If none is walkable, the original target is returned.
		return Direction.Plane.HORIZONTAL.stream().map(target::relative).filter(pos -> Util.canWalkInto(level, pos)).min(Comparator.comparingDouble(pos -> pos.distSqr(blockPosition()))).orElse(target);
	}

	public void pathfindToFrontOf(BlockState state, BlockPos target) {
		if (state.hasProperty(HorizontalDirectionalBlock.FACING)) {
			// For blocks with a horizontal facing, the walk goes to the block in front of the
			// facing side.
			target = target.relative(state.getValue(HorizontalDirectionalBlock.FACING));
		}
		pathfindTo(target, 1f, 0);
	}

	public void pathfindTo(BlockPos target) {
		pathfindTo(target, 1, 0);
	}

	public void pathfindTo(BlockPos target, float speed, int closeEnough) {
		// Setting WALK_TARGET is enough, because the core MoveToTargetSink builds and follows the
		// path. The target is moved to a walkable neighbour and aimed at the bottom centre of that
		// block.
		getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(getPathfindableBlock(target).getBottomCenter(), speed, closeEnough));
	}

	public void pathfindTo(Entity target) {
		pathfindTo(target, 1, 0);
	}

	public void pathfindTo(Entity target, float speed, int closeEnough) {
		getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(target.position(), speed, closeEnough));
	}

	public void pathfindTo(Structure target) {
		if (!(level() instanceof ServerLevel level)) {
			return;
		}

		List<BlockPos> floor = target.getFloor();
		// Picks a random floor block of the structure. The floor list must not be empty, since
		// nextInt(0) throws.
		getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(floor.get(level.getRandom().nextInt(floor.size())), 1, 0));
	}

	public void lookAt(BlockPos pos) {
		lookAt(EntityAnchorArgument.Anchor.EYES, pos.getCenter());
	}

	public boolean isWalking() {
		return getBrain().hasMemoryValue(MemoryModuleType.WALK_TARGET);
	}

	public boolean takeBestTool(TagKey<Item> tagKey) {
		// Searches only the container, not the hands, and picks the matching stack with the
		// highest utility score.
		Optional<ItemStack> bestTool = getInventory().getItems().stream()
				.filter(stack -> !stack.isEmpty() && stack.is(tagKey))
				.max(Comparator.comparingDouble(InventoryVillageMobUtil::getUtilityScore));

		if (bestTool.isPresent()) {
			putItemInHand(bestTool.get(), InteractionHand.MAIN_HAND);
			return true;
		}

		return false;
	}

	public boolean takeBestTool(Ingredient ingredient) {
		Optional<ItemStack> bestTool = getInventory().getItems().stream()
				.filter(stack -> !stack.isEmpty() && ingredient.test(stack))
				.max(Comparator.comparingDouble(InventoryVillageMobUtil::getUtilityScore));
		if (bestTool.isPresent()) {
			putItemInHand(bestTool.get(), InteractionHand.MAIN_HAND);
			return true;
		}

		return false;
	}

	public void putItemInHand(ItemStack tool, InteractionHand hand) {
		// The old hand item is copied first. The tool is then copied into the hand and its
		// container stack emptied by setting the count to 0. The old item goes back into the
		// container, and whatever does not fit is dropped.
		ItemStack handItem = getItemInHand(hand).copy();
		setItemInHand(hand, tool.copy());
		tool.setCount(0);
		if (!handItem.isEmpty()) {
			drop(inventory.addItem(handItem), false);
		}
	}

	public void startWorking() {
		isWorking = true;
	}

	public void startWorking(BlockPos workplace) {
		startWorking();
		rememberWorkplace(workplace);
	}

	public boolean isWorking() {
		return isWorking;
	}

	public void stopWorking() {
		if (!(level() instanceof ServerLevel lvl)) {
			return;
		}

		// Clears the flag, puts the tool back, releases the remembered workplace and the VWQ
		// claim, and resets the animation pose. On clients it returns before any of this.
		isWorking = false;
		removeTool();
		forgetWorkplace();
		VWQ.release(lvl, this);
		this.setAnimationState(VillageMobAnimationType.NONE);
	}

	public void removeTool() {
		ItemStack itemStack = getItemInHand(InteractionHand.MAIN_HAND);
		if (itemStack.isEmpty()) {
			return;
		}
		// The hand stack is emptied in place after copying, and the copy is added to the
		// container. Any overflow is dropped at the mob's feet.
		ItemStack copy = itemStack.copy();
		itemStack.setCount(0);
		drop(inventory.addItem(copy), false);
	}

	/**
	 * Mines a block at the specified position.
	 *
	 * @param level  the level
	 * @param target the target block to mine
	 * @return true if the block was mined with drops, false if it was destroyed without them
	 */
	public boolean mineBlock(ServerLevel level, BlockPos target) {
		ItemStack tool = this.getMainHandItem();

		BlockState state = level.getBlockState(target);
		// Blocks needing the right tool are destroyed without drops when the held tool cannot
		// harvest them.
		if (state.requiresCorrectToolForDrops() && !tool.isCorrectToolForDrops(state)) {
			level.destroyBlock(target, false);
			return false;
		}
		// Lets the tool react to the mining, for example by losing durability.
		tool.getItem().mineBlock(tool, level, state, target, this);

		// Drops are computed before the block is destroyed, since they need the block entity that
		// destruction removes. The block is then destroyed without vanilla drops so items are not
		// doubled.
		List<ItemStack> drops = Block.getDrops(state, level, target, level.getBlockEntity(target), this, tool);
		level.destroyBlock(target, false);

		for (ItemStack stack : drops) {
			// Each drop is marked with the villager-items component before it is spawned in the
			// world.
			stack.set(ModDataComponents.VILLAGER_ITEMS_COMPONENT.get(), Unit.INSTANCE);
			Block.popResource(level, target, stack);
		}

		return true;
	}

	public void setInventory(NonNullList<ItemStack> items) {
		// Copies stacks up to the smaller of the two sizes. Container slots beyond the given list
		// keep their current contents.
		for (int i = 0; i < items.size() && i < inventory.getContainerSize(); i++) {
			inventory.setItem(i, items.get(i).copy());
		}
	}

	public Optional<Village> getVillage(ServerLevel level) {
		// The village is found through the stored townhall door. If the memory is missing, or no
		// village has a townhall at that door, the memory is erased and the result is empty.
		Optional<GlobalPos> memory = getBrain().getMemory(ModMemoryModules.VILLAGE_CENTER.get());
		if (memory.isEmpty()) {
			getBrain().eraseMemory(ModMemoryModules.VILLAGE_CENTER.get());
			return Optional.empty();
		}

		Optional<Village> villageFromTownhallDoor = VillageSavedData.getCached(level).getVillageFromTownhallDoor(memory.get().pos());
		if (villageFromTownhallDoor.isEmpty()) {
			getBrain().eraseMemory(ModMemoryModules.VILLAGE_CENTER.get());
		}

		return villageFromTownhallDoor;
	}

	public Optional<Structure> getWorkplaceStructure(ServerLevel level) {
		// Empty when the mob has no village, no workplace memory, or no structure at the
		// remembered position.
		return getVillage(level).flatMap(
				village -> getBrain().getMemory(ModMemoryModules.WORKPLACE_STRUCTURE.get()).flatMap(pos -> village.getStructureAt(pos.pos()))
		);
	}

	@Nullable
	@Override
	public AbstractContainerMenu createMenu(int containerId, @NotNull Inventory playerInventory, @NotNull Player player) {
		return new MyCustomMenu(containerId, playerInventory, this);
	}

	/**
	 * Subclass hook for extra memories holding claimed POI positions, which releasePOI frees. A
	 * new empty list is returned by default.
	 */
	public List<MemoryModuleType<GlobalPos>> holdPOI() {
		return new ArrayList<>();
	}

	public void drop(ItemStack droppedItem, boolean spreadAround) {
		// Dropping only works on the server, and empty stacks are ignored.
		if (!(level() instanceof ServerLevel level)) {
			return;
		}

		if (droppedItem.isEmpty()) {
			return;
		}

		if (!spreadAround) {
			// The unspread path uses the vanilla container drop at the mob's position.
			Containers.dropItemStack(level, getX(), getY(), getZ(), droppedItem);
			return;
		}

		ItemEntity itemEntity = new ItemEntity(level, getX(), getY(), getZ(), droppedItem);
		// Spread drops leave with an upward speed of 0.2 and a horizontal speed of up to 0.5 in a
		// random direction. The angle is chosen from 0 to 2π and turned into sine and cosine
		// components.
		float spread = random.nextFloat() * 0.5f;
		float angle = random.nextFloat() * ((float) Math.PI * 2.0f);
		itemEntity.setDeltaMovement(-Mth.sin(angle) * spread, 0.2f, Mth.cos(angle) * spread);
		level.addFreshEntity(itemEntity);
	}

	/**
	 * Describes an item the mob wants to keep: an ingredient, a count, whether all variants count,
	 * and whether the entry is persistent.
	 */
	public record HoldInfo(Ingredient key, int count, boolean allTypesOfIt, boolean persistent) {
		public HoldInfo(Ingredient key, int count, boolean allTypesOfIt) {
			// The short constructor makes entries persistent.
			this(key, count, allTypesOfIt, true);
		}


		@Override
		public boolean equals(Object o) {
			if (o == null || getClass() != o.getClass()) return false;
			HoldInfo holdInfo = (HoldInfo) o;
			// Equality and hashing ignore persistent, so entries differing only in that flag
			// collapse into one in the HashSet used by addWantToHold and removeWantToHold.
			return count == holdInfo.count && allTypesOfIt == holdInfo.allTypesOfIt && Objects.equals(key, holdInfo.key);
		}

		@Override
		public int hashCode() {
			return Objects.hash(key, count, allTypesOfIt);
		}

		@Override
		public @NotNull String toString() {
			// persistent is left out of the text, matching equals.
			return "HoldInfo{" +
					"key=" + key +
					", count=" + count +
					", allTypesOfIt=" + allTypesOfIt +
					'}';
		}
	}
}
