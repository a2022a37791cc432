/*
 * Defines a village guard mob that patrols posts at work, fights melee targets and scales its max
 * health and attack damage with its profession level. Its brain starts from the parent setup and
 * adds a FIGHT activity, which runs only while an attack target memory is present, and a PREP_WORK
 * activity holding an emergency wake-up. A daily schedule moves it through after-work, rest,
 * prep-work and work periods. Each time profession data is processed, the boosted level is
 * compared with a cached value, so attributes are rewritten only when it changes. Its melee hits
 * apply enchantment damage modifiers, halved knockback and the sword's own post-hit handling.
 */
package de.renvania.neoforgetektopia.entity.custom;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Dynamic;

import de.renvania.neoforgetektopia.ai.behavior.core.inventory.PickUpItemsBehavior;
import de.renvania.neoforgetektopia.ai.behavior.core.sleeping.WakeUpBehavior;
import de.renvania.neoforgetektopia.ai.behavior.guard.EquipAndAttackMeleeTargetBehavior;
import de.renvania.neoforgetektopia.ai.behavior.guard.PatrolPostsBehavior;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.entity.professions.ProfessionData;
import de.renvania.neoforgetektopia.entity.professions.ProfessionDataContainer;
import de.renvania.neoforgetektopia.helper.Util;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;
import de.renvania.neoforgetektopia.registery.entity.brain.ModActivities;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.entity.brain.ModSensors;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.sensing.Sensor;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.entity.schedule.Schedule;
import net.minecraft.world.entity.schedule.ScheduleBuilder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class SwordGuardEntity extends VillageMob
{
    /**
     * Boosted level used for the last attribute update; because it starts at 0, no update runs
     * until the level first becomes nonzero.
     */
    private int lastLevel = 0;

    public static AttributeSupplier.Builder createAttributes()
    {
        // A base of 4.0 equals the level-0 result of the damage formula in
        // updateAttributesForPowerLevel.
        return VillageMob.createAttributes()
                .add(Attributes.ATTACK_DAMAGE, 4.0D);
    }

    @Override
    public Profession getProfession()
    {
        return ModProfessions.SWORD_GUARD.get();
    }

    @Override
    public VillagerProfession getVanillaProfession()
    {
        return VillagerProfession.WEAPONSMITH;
    }

    @Override
    public void doProfessionData(Consumer<ProfessionDataContainer> consumer)
    {
        super.doProfessionData(consumer);
        // Takes the first entry matching this mob's profession; with no such entry, the attributes
        // stay untouched.
        Optional<ProfessionData> first =  getProfessionData().getProfessions()
                .stream()
                .filter(professionData -> professionData.is(getProfession()))
                .findFirst();

        // Only a change in the boosted level triggers an update, e.g. level 10 after a cached 0
        // sets max health to 25.0 and attack damage to 5.0.
        if (first.isPresent() && first.get().getCurrentLevelWithBoost() != this.lastLevel)
        {
            this.lastLevel = first.get().getCurrentLevelWithBoost();
            updateAttributesForPowerLevel(lastLevel);
        }
    }

    // Health and attack damage grow with the profession level
    private void updateAttributesForPowerLevel(int level)
    {
        // Half a point of max health per level, e.g. level 6 gives 23.0.
        double newHealth = 20.0 + (level * 0.5);

        AttributeInstance attr = this.getAttribute(Attributes.MAX_HEALTH);

        if (attr != null)
        {
            attr.setBaseValue(newHealth);
            // When the cap drops below current health, health is clamped to the new cap; raising
            // the cap does not heal.
            if (this.getHealth() > newHealth)
            {
                this.setHealth((float) newHealth);
            }
        }

        AttributeInstance dmgAttr = this.getAttribute(Attributes.ATTACK_DAMAGE);
        if (dmgAttr != null)
        {
            // A tenth of a point per level on top of the 4.0 base, e.g. level 20 gives 6.0.
            dmgAttr.setBaseValue(4.0D + (level * 0.1));
        }
    }


    public SwordGuardEntity(EntityType<? extends AgeableMob> entityType, Level level)
    {
        super(entityType, level, 27);
    }

    @Override
    protected List<MemoryModuleType<?>> memoryModuleTypes()
    {
        // Role-specific memories: the attack target that gates FIGHT, the attack cooldown and a
        // patrol cooldown.
        return List.of(MemoryModuleType.ATTACK_TARGET, MemoryModuleType.ATTACK_COOLING_DOWN, ModMemoryModules.PATROL_COOLDOWN.get());
    }

    @Override
    protected List<SensorType<? extends Sensor<? super VillageMob>>> sensorTypes()
    {
        return List.of(ModSensors.HOSTILE_SENSOR.get(), ModSensors.ALLY_SENSOR.get());
    }

    @Override
    protected Brain.@NotNull Provider<SwordGuardEntity> brainProvider()
    {
        return Brain.provider(getAllMemoryModules(), getAllSensorTypes());
    }

    protected @NotNull Brain<SwordGuardEntity> makeBrain(@NotNull Dynamic<?> dynamic)
    {
        Brain<SwordGuardEntity> brain = brainProvider().makeBrain(dynamic);
        // The base setup runs first, and the FIGHT and PREP_WORK activities are added on top of
        // it.
        super.setUpBrain(brain);

        // FIGHT is registered with the condition that ATTACK_TARGET holds a value, and
        // conditionalActivities lists it as conditional.
        brain.addActivityWithConditions(Activity.FIGHT,
                Util.createPriorityPairs(0, getFight()),
                Set.of(Pair.of(MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_PRESENT)));

        // The only behavior added here for PREP_WORK is the emergency wake-up, at priority 0.
        brain.addActivity(ModActivities.PREP_WORK.get(),
                Util.createPriorityPairs(0, ImmutableList.of(new WakeUpBehavior.EmergencyWakeUpBehavior())));

        return brain;
    }

    @Override
    protected ImmutableList<? extends Behavior<? super VillageMob>> getWorkBehaviors()
    {
        return ImmutableList.of(new PickUpItemsBehavior(5), new PatrolPostsBehavior());
    }

    @Override
    protected void initSchedule(Brain<? extends VillageMob> brain)
    {
        Schedule schedule = new Schedule();
        ScheduleBuilder builder = new ScheduleBuilder(schedule);

        // Day-time ticks: AFTER_WORK from 1000, REST from 2000, PREP_WORK from 9000 and WORK from
        // 11000.
        builder.changeActivityAt(1000, ModActivities.AFTER_WORK.get());
        builder.changeActivityAt(2000, Activity.REST);
        builder.changeActivityAt(9000, ModActivities.PREP_WORK.get());
        builder.changeActivityAt(11000, Activity.WORK);

        brain.setSchedule(builder.build());
        // Applies the schedule at once, so the guard starts in the activity for the current day
        // time instead of waiting for a later schedule update.
        brain.updateActivityFromSchedule(this.level().getDayTime(), this.level().getGameTime());
    }

    @Override
    public List<Activity> conditionalActivities()
    {
        return List.of(Activity.FIGHT);
    }

    protected ImmutableList<? extends BehaviorControl<? super SwordGuardEntity>> getFight()
    {
        // FIGHT uses the same emergency wake-up as PREP_WORK, followed by the behavior that equips
        // a weapon and attacks the melee target.
        return ImmutableList.of(new WakeUpBehavior.EmergencyWakeUpBehavior(), new EquipAndAttackMeleeTargetBehavior());
    }

    @Override
    public boolean canUseSlot(@NotNull EquipmentSlot slot)
    {
        // Every equipment slot is accepted.
        return true;
    }

    @Override
    protected List<HoldInfo> wantToHoldFallBack()
    {
        return List.of();
    }

    @Override
    public List<Ingredient> wantToPickUp()
    {
        return List.of();
    }

    @Override
    public List<TagKey<Item>> neededTools()
    {
        // Any item in the swords tag counts as the required tool, while nothing is picked up, held
        // as a fallback or produced.
        return List.of(ItemTags.SWORDS);
    }

    @Override
    public List<Ingredient> resultItems()
    {
        return List.of();
    }

    @Override
    public boolean doHurtTarget(@NotNull Entity target)
    {
        // Starts from the attribute value, which includes the level-based base and any attribute
        // modifiers from equipment.
        float damage = (float)this.getAttributeValue(Attributes.ATTACK_DAMAGE);

        DamageSource damageSource = this.damageSources().mobAttack(this);
        // Enchantment damage changes apply only on a server level; on a client level the raw
        // attribute value is used.
        if (this.level() instanceof ServerLevel serverLevel)
        {
            damage = EnchantmentHelper.modifyDamage(serverLevel, this.getWeaponItem(), target, damageSource, damage);
        }

        boolean hurt = target.hurt(damageSource, damage);

        // Knockback, enchantment post-attack effects, the sound and the sword's handling all run
        // only if the hit was accepted.
        if (hurt)
        {
            float knockback = this.getKnockback(target, damageSource);
            if (knockback > 0)
            {
                if (target instanceof LivingEntity livingEntity)
                {
                    // Knockback is halved and pushed along the attacker's yaw, where 0.017453292
                    // converts degrees to radians; the attacker then keeps 60% of its horizontal
                    // speed.
                    livingEntity.knockback(knockback * 0.5F, Mth.sin(this.getYRot() * 0.017453292F), -Mth.cos(this.getYRot() * 0.017453292F));
                    this.setDeltaMovement(this.getDeltaMovement().multiply(0.6D, 1.0D, 0.6D));
                }
            }

            if (this.level() instanceof ServerLevel serverLevel)
            {
                EnchantmentHelper.doPostAttackEffects(serverLevel, target, damageSource);
            }

            this.setLastHurtMob(target);
            this.playAttackSound();

            ItemStack itemInHand = this.getItemInHand(InteractionHand.MAIN_HAND);
            if (itemInHand.getItem() instanceof SwordItem swordItem && target instanceof LivingEntity livingEntity)
            {
                // Lets the main-hand sword apply its own post-hit handling to the stack against a
                // living target.
                swordItem.postHurtEnemy(itemInHand, livingEntity, this);
            }
        }

        // The result is exactly whether target.hurt accepted the damage.
        return hurt;
    }

}
