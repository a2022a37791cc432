/*
 * Chef village mob whose workplace is the KITCHEN. It adds no memories or sensors and does not
 * override getWorkBehaviors. Its brain comes from the shared provider and the base class's
 * setUpBrain. Its lists tell the base class to fall back to holding coals, pick up nothing, need
 * no tools and count baked goods and cooked meat and fish as results.
 */
package de.renvania.neoforgetektopia.entity.custom;

import com.mojang.serialization.Dynamic;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;

import java.util.List;

import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.Sensor;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * The chef has no work behaviors of its own: it cooks and bakes in the kitchen through the workplace behaviors,
 * by its {@code basic_craft} and {@code workplace_craft} recipes
 */
public class ChefEntity extends VillageMob {

    public ChefEntity(EntityType<? extends AgeableMob> entityType, Level level) {
        super(entityType, level, 27);
    }

    @Override
    public Profession getProfession() {
        return ModProfessions.CHEF.get();
    }

    @Override
    protected List<MemoryModuleType<?>> memoryModuleTypes() {
        // Empty, so the chef registers no memory module types of its own.
        return List.of();
    }

    @Override
    protected List<SensorType<? extends Sensor<? super VillageMob>>> sensorTypes() {
        return List.of();
    }

    @Override
    protected Brain.@NotNull Provider<ChefEntity> brainProvider() {
        // The provider is built from getAllMemoryModules and getAllSensorTypes, not from the two
        // lists above directly.
        return Brain.provider(getAllMemoryModules(), getAllSensorTypes());
    }

    @NotNull
    @Override
    protected Brain<ChefEntity> makeBrain(@NotNull Dynamic<?> dynamic) {
        // Saved memories in dynamic go into the new brain first; the base class's setUpBrain then
        // configures that brain.
        Brain<ChefEntity> brain = brainProvider().makeBrain(dynamic);
        super.setUpBrain(brain);
        return brain;
    }

    @Override
    public StructureTypeEnum getDesiredWorkplace() {
        return StructureTypeEnum.KITCHEN;
    }

    @Override
    protected List<HoldInfo> wantToHoldFallBack() {
        // The single fallback hold entry is the coals item tag, with 10 and false as its other
        // HoldInfo arguments.
        return List.of(new HoldInfo(Ingredient.of(ItemTags.COALS), 10, false));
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
        // Two result groups: bread, golden apple and baked potato; and seven cooked meats and
        // fish.
        return List.of(
                Ingredient.of(Items.BREAD, Items.GOLDEN_APPLE, Items.BAKED_POTATO),
                Ingredient.of(Items.COOKED_BEEF, Items.COOKED_CHICKEN, Items.COOKED_MUTTON, Items.COOKED_PORKCHOP,
                        Items.COOKED_RABBIT, Items.COOKED_COD, Items.COOKED_SALMON)
        );
    }
}
