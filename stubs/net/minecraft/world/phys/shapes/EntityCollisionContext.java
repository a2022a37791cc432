// Stand-in for EntityCollisionContext (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

public class EntityCollisionContext implements CollisionContext {
    static final CollisionContext EMPTY = new EntityCollisionContext(null);
    private final Entity entity;
    protected EntityCollisionContext(@Nullable Entity entity) { this.entity = entity; }
    public @Nullable Entity getEntity() { return entity; }
}
