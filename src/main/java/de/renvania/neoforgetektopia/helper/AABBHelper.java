/*
 * Debug helpers that draw particles in a server level to show where an entity is aiming, plus a
 * way to pick a block at one face of a box. The showTarget overloads draw a line from the entity
 * to its target and then outline the target's box; both go through spawnParticlesOnEdge, which
 * every drawing path ends in. Particles go out through the level's sendParticles, one at a time.
 */
package de.renvania.neoforgetektopia.helper;

import de.renvania.neoforgetektopia.Config;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class AABBHelper {

    /**
     * Does nothing unless the debug flag is set. The line goes from the entity's feet position to
     * the block's center, always with composter particles, and the outline is the block's unit
     * cube drawn with the caller's particle.
     */
    public static void showTarget(ServerLevel level, Entity entity, BlockPos target, Supplier<? extends ParticleOptions> targetParticle) {
        if (!Config.debugMode)
            return;
        spawnParticlesOnEdge(level, entity.position(), target.getCenter(), () -> ParticleTypes.COMPOSTER);
        spawnParticlesAlongAABB(level, new AABB(target), targetParticle);
    }

    /**
     * Same as the block overload, but the line ends at the target entity's position and the
     * outline is its culling box.
     */
    public static void showTarget(ServerLevel level, Entity entity, Entity target, Supplier<? extends ParticleOptions> targetParticle) {
        if (!Config.debugMode)
            return;
        spawnParticlesOnEdge(level, entity.position(), target.position(), () -> ParticleTypes.COMPOSTER);
        spawnParticlesAlongAABB(level, target.getBoundingBoxForCulling(), targetParticle);
    }

    /***
     * Render the edges of an AABB as particles
     * @param world the world it will be rendered in
     * @param aabb the aabb which will be rendered
     * @param particleType the particle which will be rendered
     */
    public static void spawnParticlesAlongAABB(ServerLevel world, AABB aabb, Supplier<? extends ParticleOptions> particleType) {
        // Each of the twelve calls below joins two corners that differ on exactly one axis, so
        // together they trace every edge of the box once.
        double x1 = aabb.minX;
        double y1 = aabb.minY;
        double z1 = aabb.minZ;
        double x2 = aabb.maxX;
        double y2 = aabb.maxY;
        double z2 = aabb.maxZ;

        spawnParticlesOnEdge(world, x1, y1, z1, x2, y1, z1, particleType);
        spawnParticlesOnEdge(world, x1, y1, z1, x1, y2, z1, particleType);
        spawnParticlesOnEdge(world, x1, y1, z1, x1, y1, z2, particleType);
        spawnParticlesOnEdge(world, x2, y1, z1, x2, y2, z1, particleType);
        spawnParticlesOnEdge(world, x2, y1, z1, x2, y1, z2, particleType);
        spawnParticlesOnEdge(world, x1, y1, z2, x2, y1, z2, particleType);
        spawnParticlesOnEdge(world, x1, y2, z1, x2, y2, z1, particleType);
        spawnParticlesOnEdge(world, x1, y2, z1, x1, y2, z2, particleType);
        spawnParticlesOnEdge(world, x2, y2, z1, x2, y2, z2, particleType);
        spawnParticlesOnEdge(world, x1, y1, z2, x1, y2, z2, particleType);
        spawnParticlesOnEdge(world, x2, y1, z2, x2, y2, z2, particleType);
        spawnParticlesOnEdge(world, x1, y2, z2, x2, y2, z2, particleType);
    }

    public static void spawnParticlesOnEdge(ServerLevel world, Vec3 v1, Vec3 v2, Supplier<? extends ParticleOptions> particleType) {
        spawnParticlesOnEdge(world, v1.x, v1.y, v1.z, v2.x, v2.y, v2.z, particleType);
    }

    /**
     * Particles are spaced about a quarter block apart and include both endpoints.
     */
    public static void spawnParticlesOnEdge(ServerLevel world, double x1, double y1, double z1, double x2, double y2, double z2, Supplier<? extends ParticleOptions> particleType) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double dz = z2 - z1;

        // Rounding the distance up keeps spacing at or below 0.25. For a 2.3 block segment, length
        // is 3, numParticles is 12, and 13 particles are placed about 0.19 apart.
        int length = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz));

        int numParticles = length * 4;

        for (int i = 0; i <= numParticles; i++) {
            // Guarding zero avoids 0/0 when both points coincide; that case gives numParticles 0,
            // so the loop runs once and places a single particle at the start.
            double t = numParticles == 0 ? 0 : (double) i / numParticles;

            double x = x1 + (x2 - x1) * t;
            double y = y1 + (y2 - y1) * t;
            double z = z1 + (z2 - z1) * t;

            spawnParticleAt(world, x, y, z, particleType);
        }
    }

    private static void spawnParticleAt(ServerLevel world, double x, double y, double z, Supplier<? extends ParticleOptions> particleType) {
        // The supplier is called for every particle. Count 1 with zero offsets and zero speed
        // places the particle exactly at the point, with no spread.
        world.sendParticles(particleType.get(), x, y, z, 1, 0, 0, 0, 0);
    }

    public static Optional<BlockPos> getFurthestInDirection(AABB box, Direction direction) {
        int minX = (int) Math.floor(box.minX);
        int minY = (int) Math.floor(box.minY);
        int minZ = (int) Math.floor(box.minZ);

        // Subtracting one after ceil gives the last block the box actually covers: a max of 3.0
        // gives block 2, while 3.5 gives block 3.
        int maxX = (int) Math.ceil(box.maxX) - 1;
        int maxY = (int) Math.ceil(box.maxY) - 1;
        int maxZ = (int) Math.ceil(box.maxZ) - 1;

        // East, up and south take the max on their axis; west, down and north all return the min
        // corner. The other axes stay at their min, and the result is always present.
        return switch (direction) {
            case EAST -> Optional.of(new BlockPos(maxX, minY, minZ));
            case WEST -> Optional.of(new BlockPos(minX, minY, minZ));
            case UP -> Optional.of(new BlockPos(minX, maxY, minZ));
            case DOWN -> Optional.of(new BlockPos(minX, minY, minZ));
            case SOUTH -> Optional.of(new BlockPos(minX, minY, maxZ));
            case NORTH -> Optional.of(new BlockPos(minX, minY, minZ));
        };
    }
}
