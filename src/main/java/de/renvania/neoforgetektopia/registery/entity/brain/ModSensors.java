/*
 * Registers six sensor types for villager brains under the "villager_industries" namespace. Each
 * sensor type is built from its sensor class's constructor, so brains that list a type get a fresh
 * sensor instance. Register must attach SENSORS to the mod event bus before any holder resolves.
 */
package de.renvania.neoforgetektopia.registery.entity.brain;

import de.renvania.neoforgetektopia.ai.sensor.CropSensor;
import de.renvania.neoforgetektopia.ai.sensor.LogSensor;
import de.renvania.neoforgetektopia.ai.sensor.WorkplaceStructureSensor;
import de.renvania.neoforgetektopia.ai.sensor.guard.AllyHurtSensor;
import de.renvania.neoforgetektopia.ai.sensor.guard.HostileSensor;
import de.renvania.neoforgetektopia.ai.sensor.lumber.SaplingSensor;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSensors {

    /**
     * Typed as SensorType<?> so that sensors of different generic types share one register.
     */
    private static final DeferredRegister<SensorType<?>> SENSORS = DeferredRegister.create(Registries.SENSOR_TYPE, "villager_industries");

    /**
     * Each holder keeps the concrete sensor type, so code that uses a holder needs no cast.
     */
    public static final DeferredHolder<SensorType<?>, SensorType<WorkplaceStructureSensor>> WORKPLACE_SENSOR = SENSORS
        .register("workplace_sensor", () -> new SensorType<>(WorkplaceStructureSensor::new));

    public static final DeferredHolder<SensorType<?>, SensorType<CropSensor>> CROP_SENSOR = SENSORS
        .register("crop_sensor", () -> new SensorType<>(CropSensor::new));

    public static final DeferredHolder<SensorType<?>, SensorType<LogSensor>> LOG_SENSOR = SENSORS
        .register("log_sensor", () -> new SensorType<>(LogSensor::new));

    public static final DeferredHolder<SensorType<?>, SensorType<SaplingSensor>> SAPLING_SENSOR = SENSORS
        .register("sapling_sensor", () -> new SensorType<>(SaplingSensor::new));

    /**
     * HOSTILE_SENSOR and ALLY_SENSOR come from the guard sensor package.
     */
    public static final DeferredHolder<SensorType<?>, SensorType<HostileSensor>> HOSTILE_SENSOR =
        SENSORS.register("hostile_sensor", () -> new SensorType<>(HostileSensor::new));

    public static final DeferredHolder<SensorType<?>, SensorType<AllyHurtSensor>> ALLY_SENSOR =
        SENSORS.register("ally_sensor", () -> new SensorType<>(AllyHurtSensor::new));




    /**
     * Call this once from the mod constructor. The holders above stay unbound until the registry
     * event fires.
     */
    public static void register(IEventBus bus) { SENSORS.register(bus); }

}
