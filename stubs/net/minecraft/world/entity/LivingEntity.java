// Stand-in for net.minecraft.world.entity.LivingEntity (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity;

import com.mojang.serialization.Dynamic;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

/**
 * Keeps health, equipment, effects, attributes and the brain as plain fields of a simplified
 * living entity. Health is a field here, not synched entity data as in Minecraft, so clients never
 * see it change.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    protected Brain<?> brain;
    private float health;
    public float yBodyRot, yHeadRot;
    public int deathTime, hurtTime;
    protected boolean dead;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable private Entity lastHurtMob;
    @Nullable private BlockPos sleepingPos;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.hasSupplier(type) ? DefaultAttributes.getSupplier(type) : createLivingAttributes().build();
        attributes = new AttributeMap(supplier);
        health = getMaxHealth();
        for (EquipmentSlot slot : EquipmentSlot.values()) equipment.put(slot, ItemStack.EMPTY);
        brain = makeBrain(new Dynamic<>(NbtOps.INSTANCE, new CompoundTag()));
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR).add(Attributes.KNOCKBACK_RESISTANCE);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    protected Brain.Provider<?> brainProvider() { return Brain.provider(List.of(), List.of()); }
    protected Brain<?> makeBrain(Dynamic<?> dynamic) { return brainProvider().makeBrain(dynamic); }
    public Brain<?> getBrain() { return brain; }

    @Nullable public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (getHealth() > 0) setHealth(getHealth() + amount); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0; }
    public float getSpeed() { return (float) getAttributeValue(Attributes.MOVEMENT_SPEED); }
    public boolean isBaby() { return false; }
    public float getAgeScale() { return isBaby() ? 0.5f : 1f; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.get(slot); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public boolean canUseSlot(EquipmentSlot slot) { return true; }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getWeaponItem() { return getMainHandItem(); }
    public Iterable<ItemStack> getHandSlots() { return List.of(getMainHandItem(), getOffhandItem()); }
    public Iterable<ItemStack> getArmorSlots() { return List.of(getItemBySlot(EquipmentSlot.FEET), getItemBySlot(EquipmentSlot.LEGS), getItemBySlot(EquipmentSlot.CHEST), getItemBySlot(EquipmentSlot.HEAD)); }
    public Iterable<ItemStack> getAllSlots() { List<ItemStack> all = new ArrayList<>(); getHandSlots().forEach(all::add); getArmorSlots().forEach(all::add); return all; }
    /**
     * Only an ArmorItem picks its own slot here. Minecraft also asks other equipable items, so a
     * shield goes to the off hand there but to the main hand here.
     */
    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        return stack.getItem() instanceof ArmorItem armor ? armor.getEquipmentSlot() : EquipmentSlot.MAINHAND;
    }
    public void swing(InteractionHand hand) {}
    public abstract HumanoidArm getMainArm();

    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }
    /**
     * This stub has no canBeAffected or NeoForge applicability check and no effect-added
     * callbacks, so effects never change attributes here.
     */
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        MobEffectInstance old = activeEffects.get(effect.getEffect().value());
        NeoForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, effect, source));
        if (old == null) activeEffects.put(effect.getEffect().value(), effect);
        else if (!old.update(effect)) return false;
        return true;
    }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    protected void tickEffects() {
        for (Iterator<MobEffectInstance> it = activeEffects.values().iterator(); it.hasNext(); ) {
            MobEffectInstance inst = it.next();
            if (!inst.tick(this)) { NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, inst)); it.remove(); }
        }
    }

    /**
     * Takes the raw amount off health, with no invulnerability frames, armor, absorption, shields,
     * knockback or NeoForge damage events as in Minecraft.
     */
    @Override public boolean hurt(DamageSource source, float amount) {
        if (isRemoved() || isDeadOrDying() || level().isClientSide()) return false;
        if (source.getEntity() instanceof LivingEntity attacker) { lastHurtByMob = attacker; lastHurtByMobTimestamp = tickCount; attacker.setLastHurtMob(this); }
        if (isSleeping()) stopSleeping();
        hurtTime = 10;
        setHealth(getHealth() - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }
    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
        if (source.getEntity() instanceof LivingEntity killer) killer.setLastHurtMob(this);
        dropAllDeathLoot(source);
        // The entity is removed at once here, while Minecraft posts a death event and keeps the
        // body through a death animation first.
        remove(RemovalReason.KILLED);
    }
    protected void dropAllDeathLoot(DamageSource source) {
        dropFromLootTable(source);
        dropEquipment();
    }
    protected List<ItemStack> deathLoot() { return List.of(); }
    /**
     * Drops come from deathLoot(), which is empty by default, rather than from the entity's loot
     * table as in Minecraft.
     */
    protected void dropFromLootTable(DamageSource source) {
        if (!(level() instanceof ServerLevel level)) return;
        LootParams params = new LootParams.Builder(level).withParameter(LootContextParams.THIS_ENTITY, this).withParameter(LootContextParams.ORIGIN, position())
            .withParameter(LootContextParams.DAMAGE_SOURCE, source).withOptionalParameter(LootContextParams.ATTACKING_ENTITY, source.getEntity()).create();
        ObjectArrayList<ItemStack> loot = LootModifierManager.modifyLoot(new ObjectArrayList<>(deathLoot()), new LootContext.Builder(params).create(Optional.empty()));
        loot.forEach(this::spawnAtLocation);
    }
    protected void dropEquipment() {}
    @Nullable public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public void setLastHurtMob(Entity entity) { lastHurtMob = entity; }
    protected float getKnockback(Entity target, DamageSource source) { return 0; }
    public void knockback(double strength, double x, double z) {
        strength *= 1 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        // Same math as Minecraft, but no NeoForge knockback event is posted.
        if (strength <= 0) return;
        Vec3 d = getDeltaMovement(), push = new Vec3(x, 0, z).normalize().scale(strength);
        setDeltaMovement(d.x / 2 - push.x, onGround() ? Math.min(0.4, d.y / 2 + strength) : d.y, d.z / 2 - push.z);
    }

    public boolean isSleeping() { return sleepingPos != null; }
    /**
     * Only moves the entity, with no sleeping pose or bed update as in Minecraft.
     */
    public void startSleeping(BlockPos pos) { sleepingPos = pos; setPos(pos.getX() + 0.5, pos.getY() + 0.6875, pos.getZ() + 0.5); }
    public void stopSleeping() { sleepingPos = null; }

    @Override public void baseTick() {
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
        if (lastHurtByMob != null && (!lastHurtByMob.isAlive() || tickCount - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
        if (!level().isClientSide()) tickEffects();
    }
    @Override public void tick() { super.tick(); aiStep(); }
    public void aiStep() {
        Vec3 d = getDeltaMovement();
        // This stub has no gravity, collision or travel logic: horizontal motion is applied
        // directly and damped by 0.6 each tick, and vertical motion is dropped.
        if (d.lengthSqr() > 1.0E-6) { setPos(getX() + d.x, getY(), getZ() + d.z); setDeltaMovement(d.x * 0.6, 0, d.z * 0.6); }
        else setDeltaMovement(Vec3.ZERO);
        if (!level().isClientSide()) serverAiStep();
    }
    protected void serverAiStep() {}

    public boolean wantsToPickUp(ItemStack stack) { return false; }
    protected void pickUpItem(ItemEntity entity) {}
    public void take(Entity entity, int amount) {}

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
        ListTag effects = new ListTag();
        for (MobEffectInstance inst : activeEffects.values()) effects.add(inst.save());
        tag.put("active_effects", effects);
        ListTag attrs = attributes.save();
        tag.put("attributes", attrs);
        brain.serializeStart(NbtOps.INSTANCE).result().ifPresent(t -> tag.put("Brain", t));
        if (sleepingPos != null) { tag.putInt("SleepingX", sleepingPos.getX()); tag.putInt("SleepingY", sleepingPos.getY()); tag.putInt("SleepingZ", sleepingPos.getZ()); }
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("attributes")) attributes.load(tag.getList("attributes", Tag.TAG_COMPOUND));
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
        activeEffects.clear();
        ListTag effects = tag.getList("active_effects", Tag.TAG_COMPOUND);
        for (int i = 0; i < effects.size(); i++) { MobEffectInstance inst = MobEffectInstance.load(effects.getCompound(i)); if (inst != null) activeEffects.put(inst.getEffect().value(), inst); }
        if (tag.contains("Brain")) brain = makeBrain(new Dynamic<>(NbtOps.INSTANCE, tag.get("Brain")));
        if (tag.contains("SleepingX")) sleepingPos = new BlockPos(tag.getInt("SleepingX"), tag.getInt("SleepingY"), tag.getInt("SleepingZ"));
    }
}
