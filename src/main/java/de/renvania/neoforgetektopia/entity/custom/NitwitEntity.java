/*
 * Defines a village mob whose item, memory and sensor hooks all return empty immutable lists. Only
 * its profession and brain setup carry content. Its brain is built like the other professions', by
 * deserializing through brainProvider and then running the base setUpBrain.
 */
package de.renvania.neoforgetektopia.entity.custom;

import com.mojang.serialization.Dynamic;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;

import java.util.List;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.Sensor;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NitwitEntity extends VillageMob {

    public NitwitEntity(EntityType<? extends AgeableMob> entityType, Level level) {
        super(entityType, level, 27);
    }

    /**
     * Resolves the registered NITWIT entry on each call.
     */
    @Nullable
    @Override
    public Profession getProfession() {
        return ModProfessions.NITWIT.get();
    }

    /**
     * Keeps the deserialize-then-setUpBrain order, so the base brain setup applies to this mob
     * too. Memories are restored only for types in brainProvider's list.
     */
    @NotNull
    @Override
    protected Brain<NitwitEntity> makeBrain(@NotNull Dynamic<?> dynamic) {
        var brain = brainProvider().makeBrain(dynamic);
        super.setUpBrain(brain);
        return brain;
    }

    @Override
    protected Brain.@NotNull Provider<NitwitEntity> brainProvider() {
        return Brain.provider(getAllMemoryModules(), getAllSensorTypes());
    }

    @Override
    protected List<MemoryModuleType<?>> memoryModuleTypes() {
        return List.of();
    }

    @Override
    protected List<SensorType<? extends Sensor<? super VillageMob>>> sensorTypes() {
        return List.of();
    }

    /**
     * Empty lists: this mob holds, picks up, needs and produces nothing through these hooks.
     * List.of() rejects any attempt to modify it.
     */
    @Override
    protected List<HoldInfo> wantToHoldFallBack() {
        return List.of();
    }

    @Override
    public List<Ingredient> wantToPickUp() {
        return List.of();
    }

    @Override
    public List<TagKey<Item>> neededTools() {
        return List.of();
    }

    @Override
    public List<Ingredient> resultItems() {
        return List.of();
    }
}
