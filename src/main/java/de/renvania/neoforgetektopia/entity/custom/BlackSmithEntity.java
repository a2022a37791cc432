/*
 * Defines a blacksmith villager whose desired workplace is a smithy. It declares no memories or
 * sensors of its own and adds nothing to the brain beyond the base setup. Its behaviour therefore
 * comes from the shared village mob logic, driven by the data returned here: a coal fallback hold,
 * and iron tools, an iron sword, a bucket and shears as result items. Its sound and the vanilla
 * armorer profession are supplied for display and for matching.
 */
package de.renvania.neoforgetektopia.entity.custom;

import com.mojang.serialization.Dynamic;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.registery.ModSounds;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.Sensor;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class BlackSmithEntity extends VillageMob
{

    public BlackSmithEntity(EntityType<? extends AgeableMob> entityType, Level level)
    {
        super(entityType, level, 27);
    }

    @Override
    public Profession getProfession()
    {
        return ModProfessions.BLACKSMITH.get();
    }

    @Override
    public SoundEvent getSound()
    {
        return ModSounds.SMITH_PROF.get();
    }

    @Override
    public VillagerProfession getVanillaProfession()
    {
        return VillagerProfession.ARMORER;
    }

    @Override
    protected List<MemoryModuleType<?>> memoryModuleTypes()
    {
        return List.of();
    }

    @Override
    protected List<SensorType<? extends Sensor<? super VillageMob>>> sensorTypes()
    {
        return List.of();
    }

    @Override
    protected Brain.@NotNull Provider<BlackSmithEntity> brainProvider()
    {
        // Built from getAllMemoryModules and getAllSensorTypes, not directly from the empty lists
        // above.
        return Brain.provider(getAllMemoryModules(), getAllSensorTypes());
    }

    @Override
    protected @NotNull Brain<BlackSmithEntity> makeBrain(@NotNull Dynamic<?> pDynamic)
    {
        Brain<BlackSmithEntity> brain = brainProvider().makeBrain(pDynamic);
        // No activities are added after the base setup.
        super.setUpBrain(brain);
        return brain;
    }

    @Override
    public StructureTypeEnum getDesiredWorkplace()
    {
        return StructureTypeEnum.SMITHY;
    }

    @Override
    protected List<VillageMob.HoldInfo> wantToHoldFallBack()
    {
        // A single fallback entry that covers every item in the coals tag.
        return List.of(
                new HoldInfo(Ingredient.of(ItemTags.COALS), 10, false));
    }

    @Override
    public List<Ingredient> wantToPickUp()
    {
        return List.of();
    }

    @Override
    public List<TagKey<Item>> neededTools()
    {
        return List.of();
    }

    @Override
    public List<Ingredient> resultItems()
    {
        // Each result is its own single-item Ingredient, so each one matches separately.
        return List.of(
                Ingredient.of(Items.IRON_PICKAXE),
                Ingredient.of(Items.IRON_AXE),
                Ingredient.of(Items.IRON_HOE),
                Ingredient.of(Items.IRON_SWORD),
                Ingredient.of(Items.BUCKET),
                Ingredient.of(Items.SHEARS)
        );
    }
}
