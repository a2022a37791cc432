/*
 * Registers three entity data serializers under the "villager_industries" namespace, so food
 * state, animation type and profession data can be synced as entity data. Each serializer pairs a
 * stream codec with a copy method. The codec writes and reads fields in one fixed order. The
 * deferred register only collects these entries, and they take effect once register is called with
 * the event bus.
 */
package de.renvania.neoforgetektopia.registery.packets;

import de.renvania.neoforgetektopia.VillagerIndustries;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.entity.client.VillageMobAnimationType;
import de.renvania.neoforgetektopia.entity.food.VillageMobFoodData;
import de.renvania.neoforgetektopia.entity.professions.ProfessionData;
import de.renvania.neoforgetektopia.entity.professions.ProfessionDataContainer;
import de.renvania.neoforgetektopia.registery.custom.ProfessionRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.syncher.EntityDataSerializer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.jetbrains.annotations.NotNull;

public class ModSerializer {

	/**
	 * The register stores suppliers, so the serializer objects are built only when the registry
	 * event fires. The holders below must not be resolved before then.
	 */
	public static DeferredRegister<EntityDataSerializer<?>> SERIALIZER = DeferredRegister.create(NeoForgeRegistries.ENTITY_DATA_SERIALIZERS,
			"villager_industries");

	public static DeferredHolder<EntityDataSerializer<?>, EntityDataSerializer<VillageMobFoodData>> FOOD_SERIALIZER = SERIALIZER.register("village_food",
			() -> new EntityDataSerializer<VillageMobFoodData>() {
				@Override
				public @NotNull StreamCodec<? super RegistryFriendlyByteBuf, VillageMobFoodData> codec() {
					// Fields go out in this order: int food, float saturation, double exhaustion,
					// int tick timer, int last food level. Decoding reads them in the same order
					// and rebuilds the object through setters, so a new field must be added both
					// to the getter list and to the lambda.
					return StreamCodec.composite(ByteBufCodecs.INT, VillageMobFoodData::getFoodLevel, ByteBufCodecs.FLOAT,
							VillageMobFoodData::getSaturationLevel, ByteBufCodecs.DOUBLE, VillageMobFoodData::getExhaustionLevel, ByteBufCodecs.INT,
							VillageMobFoodData::getTickTimer, ByteBufCodecs.INT, VillageMobFoodData::getLastFoodLevel,
							(food, saturation, exhaustion, tickTimer, lastFood) -> {
								VillageMobFoodData data = new VillageMobFoodData();
								data.setFoodLevel(food);
								data.setSaturation(saturation);
								data.setExhaustion(exhaustion);
								data.setTickTimer(tickTimer);
								data.setLastFoodLevel(lastFood);
								return data;
							});
				}

				@Override
				public @NotNull VillageMobFoodData copy(@NotNull VillageMobFoodData original) {
					// Builds a new instance from the same five fields, so the stored value and the
					// caller's object are separate instances.
					VillageMobFoodData copy = new VillageMobFoodData();
					copy.setFoodLevel(original.getFoodLevel());
					copy.setSaturation(original.getSaturationLevel());
					copy.setExhaustion(original.getExhaustionLevel());
					copy.setTickTimer(original.getTickTimer());
					copy.setLastFoodLevel(original.getLastFoodLevel());
					return copy;
				}
			});

	public static DeferredHolder<EntityDataSerializer<?>, EntityDataSerializer<VillageMobAnimationType>> ANIMATION_SERIALIZER = SERIALIZER
			.register("animation_type", () -> new EntityDataSerializer<VillageMobAnimationType>() {

				@Override
				public @NotNull StreamCodec<? super RegistryFriendlyByteBuf, VillageMobAnimationType> codec() {
					return new StreamCodec<>() {

						@Override
						public @NotNull VillageMobAnimationType decode(@NotNull RegistryFriendlyByteBuf buf) {
							// The enum travels as its ordinal in a 4-byte int, so both sides need
							// the same constant order; for example, ordinal 2 decodes to the third
							// constant. An ordinal outside values() throws
							// ArrayIndexOutOfBoundsException.
							final int ordinal = buf.readInt();
							return VillageMobAnimationType.values()[ordinal];
						}

						@Override
						public void encode(@NotNull RegistryFriendlyByteBuf buf, @NotNull VillageMobAnimationType villageMobAnimationType) {
							buf.writeInt(villageMobAnimationType.ordinal());
						}
					};
				}

				@Override
				public @NotNull VillageMobAnimationType copy(@NotNull VillageMobAnimationType villageMobAnimationType) {
					// Enum constants are unique instances, so the same reference is returned
					// rather than a new object.
					return villageMobAnimationType;
				}
			});

	public static DeferredHolder<EntityDataSerializer<?>, EntityDataSerializer<ProfessionDataContainer>> PROFESSION_SERIALIZER = SERIALIZER
			.register("profession", () -> new EntityDataSerializer<ProfessionDataContainer>() {

				@Override
				public @NotNull StreamCodec<FriendlyByteBuf, ProfessionDataContainer> codec() {
					return new StreamCodec<FriendlyByteBuf, ProfessionDataContainer>() {
						@Override
						public void encode(@NotNull FriendlyByteBuf buffer, @NotNull ProfessionDataContainer container) {
							// Layout: a double for intelligence, an int count, then for each
							// profession its registry key string, an int level and a double
							// progress.
							buffer.writeDouble(container.getIntelligence());

							Set<ProfessionData> professions = container.getProfessions();
							// only professions with a registry key are written, so the count must match them
							List<ProfessionData> known = new ArrayList<>();
							List<ResourceLocation> keys = new ArrayList<>();
							for (ProfessionData p : professions) {
								ResourceLocation key = ProfessionRegistry.PROFESSION_REGISTRY.getKey(p.getCurrentProfession());
								if (key == null) {
									VillagerIndustries.LOGGER.warn("Missing ResourceLocation for profession: {}", p);
									continue;
								}
								known.add(p);
								keys.add(key);
							}
							// Example: with three professions, one of which has no key, the count
							// written is 2 and exactly two entries follow.
							buffer.writeInt(known.size());
							for (int i = 0; i < known.size(); i++) {
								ProfessionData p = known.get(i);
								buffer.writeUtf(keys.get(i).toString());
								// The level written includes the boost, and decode passes that
								// value to setCurrentLevel.
								buffer.writeInt(p.getCurrentLevelWithBoost());
								buffer.writeDouble(p.getCurrentProgress());
							}
						}

						@Override
						public @NotNull ProfessionDataContainer decode(@NotNull FriendlyByteBuf buffer) {
							ProfessionDataContainer container = new ProfessionDataContainer();

							double intelligence = buffer.readDouble();
							container.setIntelligence(intelligence);

							int size = buffer.readInt();
							for (int i = 0; i < size; i++) {
								// The key string is read with a Short.MAX_VALUE length cap and
								// then parsed; a malformed key makes parse throw.
								ResourceLocation id = ResourceLocation.parse(buffer.readUtf(Short.MAX_VALUE));
								int level = buffer.readInt();
								double xp = buffer.readDouble();

								Profession profession = ProfessionRegistry.PROFESSION_REGISTRY.get(id);
								// An entry whose key is not in the local registry is dropped. Its
								// level and progress were already read, so the buffer stays
								// aligned for the next entry.
								if (profession != null) {
									ProfessionData data = new ProfessionData(profession);
									data.setCurrentLevel(level);
									data.setCurrentProgress(xp);
									container.addProfession(data);
								}
							}
							return container;
						}
					};
				}

				@Override
				public @NotNull ProfessionDataContainer copy(@NotNull ProfessionDataContainer professionDataContainer) {
					// Builds a fresh container with a new ProfessionData per entry, carrying over
					// intelligence, the boosted level and the progress. Unlike the codec, it does
					// not filter out professions that lack a registry key.
					ProfessionDataContainer container = new ProfessionDataContainer();
					container.setIntelligence(professionDataContainer.getIntelligence());
					for (ProfessionData p : professionDataContainer.getProfessions()) {
						ProfessionData copy = new ProfessionData(p.getCurrentProfession());
						copy.setCurrentLevel(p.getCurrentLevelWithBoost());
						copy.setCurrentProgress(p.getCurrentProgress());
						container.addProfession(copy);
					}
					return container;
				}
			});

	/**
	 * Must be called with the mod event bus before the entity data serializer registry event
	 * fires; otherwise the holders above are never filled.
	 */
	public static void register(IEventBus bus) {
		SERIALIZER.register(bus);
	}
}
