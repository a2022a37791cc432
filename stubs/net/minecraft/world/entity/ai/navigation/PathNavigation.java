// Stand-in for PathNavigation (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.PathfindingContext;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    protected NodeEvaluator nodeEvaluator;
    private final PathFinder pathFinder;
    protected Path path;
    protected double speedModifier;

    /**
     * Node budget fixed at 256; the game derives it from follow range.
     */
    public PathNavigation(Mob mob, Level level) { this.mob = mob; this.level = level; this.pathFinder = createPathFinder(256); }

    protected abstract PathFinder createPathFinder(int maxVisitedNodes);

    public Path createPath(BlockPos target, int accuracy) {
        return pathFinder.findPath(new PathfindingContext(level, mob), mob, target, accuracy);
    }

    public Path createPath(Entity entity, int accuracy) { return createPath(entity.blockPosition(), accuracy); }
    public Path createPath(double x, double y, double z, int accuracy) { return createPath(BlockPos.containing(x, y, z), accuracy); }

    public boolean moveTo(Path path, double speed) {
        if (path == null) { this.path = null; return false; }
        this.path = path;
        this.speedModifier = speed;
        if (path.getNodeCount() > 1) path.advance();
        return true;
    }

    public boolean moveTo(double x, double y, double z, double speed) { return moveTo(createPath(x, y, z, 1), speed); }
    public boolean moveTo(Entity entity, double speed) { return moveTo(createPath(entity, 1), speed); }

    public void recomputePath() { if (path != null) moveTo(createPath(path.getTarget(), 1), speedModifier); }

    /**
     * Moves the mob with setPos along the path, where the game hands each node to the move control
     * and lets entity physics carry it.
     */
    public void tick() {
        if (isDone()) return;
        Node node = path.getNextNode();
        Vec3 goal = new Vec3(node.x + 0.5, node.y, node.z + 0.5);
        Vec3 here = mob.position();
        Vec3 diff = goal.subtract(here);
        double step = mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier;
        double dist = diff.length();
        if (dist <= step || dist < 1.0E-4) {
            mob.setPos(goal.x, goal.y, goal.z);
            path.advance();
        } else {
            Vec3 next = here.add(diff.scale(step / dist));
            BlockPos ahead = BlockPos.containing(next);
            if (!ahead.equals(mob.blockPosition()) && (collides(ahead) || collides(ahead.above()))) return;
            mob.setPos(next.x, next.y, next.z);
        }
        if (diff.x * diff.x + diff.z * diff.z > 1.0E-6) mob.setYRot((float) (Math.atan2(diff.z, diff.x) * 180.0 / Math.PI) - 90.0F);
    }

    private boolean collides(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Only leaves block a step here; the game's movement collides with all solid blocks.
        return state.is(BlockTags.LEAVES) && !state.getCollisionShape(level, pos, CollisionContext.of(mob)).isEmpty();
    }

    public boolean isDone() { return path == null || path.isDone(); }
    public void stop() { path = null; }
}
