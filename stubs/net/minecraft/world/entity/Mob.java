// Stand-in for net.minecraft.world.entity.Mob (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.PathType;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector(), targetSelector = new GoalSelector();
    protected PathNavigation navigation;
    private final Map<PathType, Float> pathfindingMalus = new EnumMap<>(PathType.class);
    private boolean persistenceRequired, canPickUpLoot, leftHanded, noAi;
    @Nullable private LivingEntity target;
    @Nullable private Entity leashHolder;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        navigation = createNavigation(level);
        registerGoals();
    }

    protected void registerGoals() {}

    protected PathNavigation createNavigation(Level level) { return new GroundPathNavigation(this, level); }
    public PathNavigation getNavigation() { return navigation; }
    public float getPathfindingMalus(PathType type) { Float m = pathfindingMalus.get(type); return m != null ? m : type.getMalus(); }
    public void setPathfindingMalus(PathType type, float malus) { pathfindingMalus.put(type, malus); }

    public void setPersistenceRequired() { persistenceRequired = true; }
    public boolean canPickUpLoot() { return canPickUpLoot; }
    public void setCanPickUpLoot(boolean canPickUpLoot) { this.canPickUpLoot = canPickUpLoot; }
    public void setLeftHanded(boolean leftHanded) { this.leftHanded = leftHanded; }
    @Override public HumanoidArm getMainArm() { return leftHanded ? HumanoidArm.LEFT : HumanoidArm.RIGHT; }
    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public boolean isNoAi() { return noAi; }
    @Nullable public LivingEntity getTarget() { return target; }
    public void setTarget(@Nullable LivingEntity target) { this.target = target; }

    /**
     * Minecraft also adds attack knockback here; this stub adds only follow range.
     */
    public static AttributeSupplier.Builder createMobAttributes() { return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16); }

    public void lookAt(Entity entity, float maxYRot, float maxXRot) {
        double dx = entity.getX() - getX(), dz = entity.getZ() - getZ(), dy = entity.getEyeY() - getEyeY();
        float yRot = (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90F, xRot = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180 / Math.PI);
        setXRot(rotlerp(getXRot(), xRot, maxXRot));
        setYRot(rotlerp(getYRot(), yRot, maxYRot));
    }
    private static float rotlerp(float from, float to, float max) { return from + Math.max(-max, Math.min(max, Mth.wrapDegrees(to - from))); }

    public boolean isLeashed() { return leashHolder != null; }
    /**
     * Ignores broadcast, unlike Minecraft, which sends a leash update to clients.
     */
    public void setLeashedTo(@Nullable Entity holder, boolean broadcast) { leashHolder = holder; }
    /**
     * Both flags are ignored here; Minecraft can drop a lead item and notify clients.
     */
    public void dropLeash(boolean broadcast, boolean dropItem) { leashHolder = null; }

    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData data) {
        // Only rolls left-handedness; Minecraft also adds a random follow-range bonus.
        setLeftHanded(random.nextFloat() < 0.05f);
        return data;
    }

    @Override public InteractionResult interact(Player player, InteractionHand hand) { return isAlive() ? mobInteract(player, hand) : InteractionResult.PASS; }
    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /**
     * Deals only the damage; Minecraft's version also applies knockback and enchantment effects.
     */
    public boolean doHurtTarget(Entity target) {
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        DamageSource source = damageSources().mobAttack(this);
        boolean hurt = target.hurt(source, damage);
        if (hurt) { setLastHurtMob(target); playAttackSound(); }
        return hurt;
    }
    protected void playAttackSound() {}
    public boolean isWithinMeleeAttackRange(LivingEntity entity) {
        double reach = getBbWidth() + 0.828;
        return getBoundingBox().inflate(reach, 0, reach).intersects(entity.getBoundingBox());
    }
    public boolean canFireProjectileWeapon(ProjectileWeaponItem weapon) { return false; }

    @Override public void aiStep() {
        super.aiStep();
        // Skips Minecraft's mob-griefing check before collecting loot.
        if (!level().isClientSide() && canPickUpLoot() && isAlive()) {
            for (ItemEntity item : level().getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1, 0, 1))) {
                if (!item.isRemoved() && !item.getItem().isEmpty() && !item.hasPickUpDelay() && wantsToPickUp(item.getItem())) pickUpItem(item);
            }
        }
    }
    @Override protected void serverAiStep() {
        if (noAi) return;
        targetSelector.tick();
        goalSelector.tick();
        if (leashHolder != null && !leashHolder.isAlive()) leashHolder = null;
        if (leashHolder != null && distanceToSqr(leashHolder) > 36) navigation.moveTo(leashHolder, 1.0);
        navigation.tick();
        customServerAiStep();
    }
    protected void customServerAiStep() {}

    /**
     * Accepts only an empty usable slot; Minecraft also lets a mob swap worse gear for better.
     */
    @Override public boolean wantsToPickUp(ItemStack stack) {
        EquipmentSlot slot = getEquipmentSlotForItem(stack);
        return canUseSlot(slot) && getItemBySlot(slot).isEmpty();
    }
    @Override protected void pickUpItem(ItemEntity entity) {
        ItemStack stack = entity.getItem();
        EquipmentSlot slot = getEquipmentSlotForItem(stack);
        if (!canUseSlot(slot) || !getItemBySlot(slot).isEmpty()) return;
        setItemSlot(slot, stack.copy());
        take(entity, stack.getCount());
        entity.discard();
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("PersistenceRequired", persistenceRequired);
        tag.putBoolean("CanPickUpLoot", canPickUpLoot);
        tag.putBoolean("LeftHanded", leftHanded);
        if (noAi) tag.putBoolean("NoAI", true);
        // Writes every slot into one list; Minecraft uses separate hand and armor lists.
        ListTag items = new ListTag();
        for (EquipmentSlot slot : EquipmentSlot.values()) items.add(getItemBySlot(slot).isEmpty() ? new CompoundTag() : getItemBySlot(slot).save(registryAccess()));
        tag.put("Equipment", items);
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        persistenceRequired = tag.getBoolean("PersistenceRequired");
        canPickUpLoot = tag.getBoolean("CanPickUpLoot");
        leftHanded = tag.getBoolean("LeftHanded");
        noAi = tag.getBoolean("NoAI");
        ListTag items = tag.getList("Equipment", Tag.TAG_COMPOUND);
        EquipmentSlot[] slots = EquipmentSlot.values();
        for (int i = 0; i < items.size() && i < slots.length; i++) setItemSlot(slots[i], ItemStack.parse(registryAccess(), items.getCompound(i)).orElse(ItemStack.EMPTY));
    }
}
