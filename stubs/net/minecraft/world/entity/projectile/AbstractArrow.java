// Stand-in for net.minecraft.world.entity.projectile.AbstractArrow (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public Pickup pickup = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private ItemStack pickupItemStack = ItemStack.EMPTY;
    @Nullable private ItemStack firedFromWeapon;
    protected boolean inGround;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItem, @Nullable ItemStack weapon) {
        this(type, level);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        setOwner(owner);
        pickupItemStack = pickupItem.copy();
        firedFromWeapon = weapon == null ? null : weapon.copy();
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    public double getBaseDamage() { return baseDamage; }
    public void setBaseDamage(double damage) { baseDamage = damage; }
    @Nullable public ItemStack getWeaponItem() { return firedFromWeapon; }

    @Override public void tick() {
        super.tick();
        if (inGround) { if (++life >= 1200) discard(); return; }
        Vec3 d = getDeltaMovement(), next = position().add(d);
        // Only living entities are hit, and the first one found always removes the arrow, even if
        // the hurt is refused; vanilla arrows also hit other entities, can pierce, add critical
        // bonus damage and bounce off a target that takes no damage.
        for (LivingEntity hit : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().expandTowards(d.x, d.y, d.z).inflate(0.3), e -> e != getOwner() && e.isAlive())) {
            float damage = (float) Math.ceil(Math.min(d.length() * baseDamage, Integer.MAX_VALUE));
            DamageSource source = getOwner() instanceof LivingEntity owner ? damageSources().mobAttack(owner) : damageSources().generic();
            hit.hurt(source, damage);
            discard();
            return;
        }
        // Lands on any block that is not air, whatever its shape; vanilla traces against the
        // block's collision shape.
        if (!level().getBlockState(BlockPos.containing(next.x, next.y, next.z)).isAir()) { inGround = true; setDeltaMovement(Vec3.ZERO); return; }
        setPos(next);
        setDeltaMovement(d.scale(0.99).add(0, -0.05, 0));
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putDouble("damage", baseDamage); tag.putBoolean("inGround", inGround); tag.putByte("pickup", (byte) pickup.ordinal());
        if (!pickupItemStack.isEmpty()) tag.put("item", pickupItemStack.save(registryAccess()));
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        baseDamage = tag.getDouble("damage"); inGround = tag.getBoolean("inGround"); pickup = Pickup.values()[tag.getByte("pickup")];
        if (tag.contains("item")) pickupItemStack = ItemStack.parse(registryAccess(), tag.getCompound("item")).orElse(ItemStack.EMPTY);
    }

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
