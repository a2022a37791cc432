/*
 * Defines a bow-using guard villager whose combat strength grows with its profession level.
 * doProfessionData watches that level and rescales max health and attack damage whenever it
 * changes. The brain takes the base setup and adds a FIGHT activity, which is entered only while
 * an attack target is held, and a PREP_WORK activity. A fixed day schedule moves the guard through
 * work, after work, rest and preparation. Ranged attacks use up arrows from the mob's own
 * inventory, and melee hits follow the usual mob attack flow with enchantment and knockback
 * handling.
 */
package de.renvania.neoforgetektopia.entity.custom;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Dynamic;

import de.renvania.neoforgetektopia.ai.behavior.core.sleeping.WakeUpBehavior;
import de.renvania.neoforgetektopia.ai.behavior.guard.EquipAndAttackRangeTargetBehavior;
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

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.entity.schedule.Schedule;
import net.minecraft.world.entity.schedule.ScheduleBuilder;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.NotNull;

public class ArcherGuardEntity extends VillageMob implements RangedAttackMob
{
    /**
     * The last boosted profession level applied to the attributes. Because it starts at 0, a level
     * of 0 never triggers a rescale.
     */
    private int lastLevel = 0;

    public static AttributeSupplier.Builder createAttributes()
    {
        // Adds the base attack damage of 4, which updateAttributesForPowerLevel treats as the
        // level-0 value.
        return VillageMob.createAttributes().add(Attributes.ATTACK_DAMAGE, 4);
    }

    @Override
    public Profession getProfession()
    {
        return ModProfessions.ARCHER_GUARD.get();
    }

    @Override
    public VillagerProfession getVanillaProfession()
    {
        return VillagerProfession.FLETCHER;
    }

    @Override
    public void doProfessionData(Consumer<ProfessionDataContainer> dataConsumer)
    {
        // Runs the base processing first, then picks this mob's own profession entry out of all
        // its professions.
        super.doProfessionData(dataConsumer);
        Optional<ProfessionData> data = getProfessionData().getProfessions().stream()
                .filter(professionData -> professionData.is(getProfession())).findFirst();

        // Rescales only when the boosted level has changed, so repeated calls at the same level do
        // nothing. If there is no matching entry, nothing changes.
        if(data.isPresent() && data.get().getCurrentLevelWithBoost() != lastLevel)
        {
            lastLevel = data.get().getCurrentLevelWithBoost();
            updateAttributesForPowerLevel(lastLevel);
        }
    }

    private void updateAttributesForPowerLevel(int pPowerLevel)
    {
        // Each level adds 0.2 to health and 0.2 to damage. For example, level 10 gives 20 + 2 = 22
        // max health and 4 + 2 = 6 attack damage.
        double newHealth = 20 + pPowerLevel * 0.2;
        AttributeInstance attr = this.getAttribute(Attributes.MAX_HEALTH);
        if(attr != null)
        {
            attr.setBaseValue(newHealth);
            // Current health is clamped when the maximum drops below it. For example, a guard at
            // 21 health that gets a new maximum of 20.4 (level 2) is set to 20.4.
            if(this.getHealth() > newHealth)
            {
                this.setHealth((float) newHealth);
            }
        }
        AttributeInstance dmgAttr = this.getAttribute(Attributes.ATTACK_DAMAGE);
        if(dmgAttr != null)
        {
            dmgAttr.setBaseValue(4 + pPowerLevel * 0.2);
        }
    }

    public ArcherGuardEntity(EntityType<? extends AgeableMob> entityType, Level level)
    {
        super(entityType, level, 27);
    }

    @Override
    protected List<MemoryModuleType<?>> memoryModuleTypes()
    {
        return List.of(
                MemoryModuleType.ATTACK_TARGET,
                MemoryModuleType.ATTACK_COOLING_DOWN,
                ModMemoryModules.PATROL_COOLDOWN.get());
    }

    @Override
    protected List<SensorType<? extends Sensor<? super VillageMob>>> sensorTypes()
    {
        return List.of(ModSensors.HOSTILE_SENSOR.get(), ModSensors.ALLY_SENSOR.get());
    }

    @Override
    protected Brain.@NotNull Provider<ArcherGuardEntity> brainProvider()
    {
        // Sized from getAllMemoryModules and getAllSensorTypes rather than from the two lists
        // above directly. Any memory the behaviours here read, such as ATTACK_TARGET, has to be
        // among them.
        return Brain.provider(getAllMemoryModules(), getAllSensorTypes());
    }

    @Override
    protected @NotNull Brain<ArcherGuardEntity> makeBrain(@NotNull Dynamic<?> pDynamic)
    {
        Brain<ArcherGuardEntity> brain = brainProvider().makeBrain(pDynamic);
        // The base setup runs first, so the fight and preparation activities are added on top of
        // it.
        super.setUpBrain(brain);

        // FIGHT is eligible only while an attack target is remembered. Its behaviours wake the
        // guard and then equip a weapon and attack at range.
        brain.addActivityWithConditions(
                Activity.FIGHT,
                Util.createPriorityPairs(0, getFight()),
                Set.of(Pair.of(MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_PRESENT))
        );

        // During the preparation slot before work, the only behaviour is the emergency wake-up.
        brain.addActivity(
                ModActivities.PREP_WORK.get(),
                Util.createPriorityPairs(0, ImmutableList.of(
                        new WakeUpBehavior.EmergencyWakeUpBehavior()
                ))
        );

        return brain;
    }

    @Override
    protected ImmutableList<? extends Behavior<? super VillageMob>> getWorkBehaviors()
    {
        // Work time is spent patrolling posts.
        return ImmutableList.of(new PatrolPostsBehavior());
    }

    @Override
    protected void initSchedule(Brain<? extends VillageMob> pBrain)
    {
        Schedule schedule = new Schedule();
        ScheduleBuilder scheduleBuilder = new ScheduleBuilder(schedule);


        // Day-time keyframes: after work at 1000, rest at 2000, preparation at 9000 and work at
        // 11000. The work slot carries across the day boundary until 1000 comes round again.
        scheduleBuilder.changeActivityAt(1000, ModActivities.AFTER_WORK.get());
        scheduleBuilder.changeActivityAt(2000, Activity.REST);
        scheduleBuilder.changeActivityAt(9000, ModActivities.PREP_WORK.get());
        scheduleBuilder.changeActivityAt(11000, Activity.WORK);

        pBrain.setSchedule(scheduleBuilder.build());

        // Applies the activity for the current time at once, instead of waiting for the next
        // schedule update.
        pBrain.updateActivityFromSchedule(level().getDayTime(), level().getGameTime());
    }

    @Override
    public List<Activity> conditionalActivities()
    {
        // FIGHT is the one activity that makeBrain adds with an entry condition.
        return List.of(Activity.FIGHT);
    }

    protected ImmutableList<? extends BehaviorControl<? super ArcherGuardEntity>> getFight()
    {
        // The wake-up behaviour comes before the ranged attack behaviour in the list.
        return ImmutableList.of(new WakeUpBehavior.EmergencyWakeUpBehavior(),
                new EquipAndAttackRangeTargetBehavior(1));
    }

    @Override
    public boolean canUseSlot(@NotNull EquipmentSlot pSlot)
    {
        // Every equipment slot is usable, including the head slot, where any item hides the hair
        // layer.
        return true;
    }

    @Override
    protected List<VillageMob.HoldInfo> wantToHoldFallBack()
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
        // The bow tool tag is the only required tool.
        return List.of(Tags.Items.TOOLS_BOW);
    }

    @Override
    public List<Ingredient> resultItems()
    {
        return List.of();
    }

    @Override
    public boolean doHurtTarget(@NotNull Entity pEntity)
    {
        // Starts from the attribute value, which the power level raises. On the server, weapon
        // enchantments may then adjust it.
        float baseDamage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        DamageSource damageSource = this.damageSources().mobAttack(this);

        if(this.level() instanceof ServerLevel serverLevel)
        {
            baseDamage = EnchantmentHelper.modifyDamage(serverLevel, this.getWeaponItem(), pEntity, damageSource, baseDamage);
        }

        boolean hurt = pEntity.hurt(damageSource, baseDamage);
        if(hurt)
        {
            // Knockback is halved and pushed along the attacker's facing, which is taken from its
            // yaw converted from degrees to radians. The attacker's own horizontal speed then
            // drops to 60 percent.
            float knockback = this.getKnockback(pEntity, damageSource);
            if(knockback > 0.0F && pEntity instanceof LivingEntity livingEntity)
            {
                livingEntity.knockback(knockback * 0.5F, Mth.sin(this.getYRot() * ((float) Math.PI / 180F)), -Mth.cos(this.getYRot() * ((float) Math.PI / 180F)));
                this.setDeltaMovement(this.getDeltaMovement().multiply(0.6D, 1.0D, 0.6D));
            }

            if(this.level() instanceof ServerLevel serverLevel)
            {
                EnchantmentHelper.doPostAttackEffects(serverLevel, pEntity, damageSource);
            }

            // The target is recorded and the attack sound played only after a hit lands.
            this.setLastHurtMob(pEntity);
            this.playAttackSound();

            ItemStack weapon = this.getItemInHand(InteractionHand.MAIN_HAND);
            // A sword in the main hand gets its on-hit handling, but only against living targets.
            if(weapon.getItem() instanceof SwordItem sword && pEntity instanceof LivingEntity livingEntity)
            {
                sword.postHurtEnemy(weapon, livingEntity, this);
            }
        }
        return hurt;
    }

    @Override
    public boolean canFireProjectileWeapon(ProjectileWeaponItem pProjectileWeapon)
    {
        // Only the plain bow counts, matching the bow check in performRangedAttack; other
        // projectile weapons such as crossbows are refused.
        return pProjectileWeapon == Items.BOW;
    }

    @Override
    public void performRangedAttack(@NotNull LivingEntity pTarget, float pDistanceFactor)
    {
        ItemStack weapon = this.getItemInHand(
                ProjectileUtil.getWeaponHoldingHand(this, item -> item instanceof BowItem));
        // Each shot takes one arrow from the mob's inventory. With none left, the attack does
        // nothing.
        ItemStack arrowStack = this.getInventory().removeItemType(Items.ARROW, 1);
        if(arrowStack.isEmpty())
        {
            return;
        }
        AbstractArrow arrow = getArrow(arrowStack, pDistanceFactor, weapon);
        // Lets the bow item swap the arrow for its own variant.
        if(weapon.getItem() instanceof ProjectileWeaponItem weaponItem)
        {
            arrow = weaponItem.customArrow(arrow, arrowStack, weapon);
        }
        arrow.setOwner(this);
        // The arrow came out of the inventory, so it is left collectable after firing.
        arrow.pickup = AbstractArrow.Pickup.ALLOWED;

        double dx = pTarget.getX() - this.getX();
        // Aims at one third of the target's height. The aim is then raised by 0.2 per block of
        // horizontal distance: at 10 blocks the shot vector gets 2 extra upward.
        double dy = pTarget.getY(0.3333333333333333D) - arrow.getY();
        double dz = pTarget.getZ() - this.getZ();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        // Shoots at speed 1.6. Inaccuracy falls as the difficulty id rises: 14 on peaceful, 10 on
        // easy, 6 on normal and 2 on hard.
        arrow.shoot(dx, dy + horizontalDistance * 0.2F, dz, 1.6F, (float) (14 - this.level().getDifficulty().getId() * 4));

        this.level().addFreshEntity(arrow);
    }

    protected AbstractArrow getArrow(ItemStack pArrowStack, float pVelocity, @Nullable ItemStack pShotFromWeapon)
    {
        // Hands arrow creation to ProjectileUtil, passing the distance factor in as the velocity
        // parameter.
        return ProjectileUtil.getMobArrow(this, pArrowStack, pVelocity, pShotFromWeapon);
    }
}
