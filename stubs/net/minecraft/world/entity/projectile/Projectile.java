// Stand-in for net.minecraft.world.entity.projectile.Projectile (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    /**
     * The owner is kept as a direct reference here; Minecraft's Projectile stores the owner's UUID
     * and looks the entity up again on the server.
     */
    @Nullable private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(@Nullable Entity owner) { this.owner = owner; }
    @Nullable public Entity getOwner() { return owner; }
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize().add(random.triangle(0, 0.0172275 * inaccuracy), random.triangle(0, 0.0172275 * inaccuracy), random.triangle(0, 0.0172275 * inaccuracy)).scale(velocity);
        setDeltaMovement(dir);
        double h = dir.horizontalDistance();
        setYRot((float) (Math.atan2(dir.x, dir.z) * 180 / Math.PI));
        setXRot((float) (Math.atan2(dir.y, h) * 180 / Math.PI));
    }
}
