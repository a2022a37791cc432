/*
 * Changes the result of BlockBehaviour.getCollisionShape so that entities whose type is in the
 * PASS_LEAVES tag get an empty shape for non-persistent leaves, letting them move through such
 * leaves. ModifyReturnValue passes the vanilla shape first, then the target method's own
 * arguments. Every other block, context or entity keeps the vanilla shape.
 */
package de.renvania.neoforgetektopia.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import de.renvania.neoforgetektopia.registery.ModTags;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(BlockBehaviour.class)
public abstract class BlockBehaviourMixin {
    @ModifyReturnValue(
            method = "getCollisionShape",
            at = @At("RETURN")
    )
    private VoxelShape allowMobThroughLeaves(
            VoxelShape originalShape,
            BlockState state,
            BlockGetter world,
            BlockPos pos,
            CollisionContext context
    ) {
        // Persistent leaves, such as those players place in vanilla, stay solid for everyone; only
        // leaves with PERSISTENT false are affected.
        if (state.getBlock() instanceof LeavesBlock && !state.getValue(LeavesBlock.PERSISTENT)) {
            // Collision queries not tied to an entity, and contexts carrying no entity, fall
            // through to the original shape.
            if (context instanceof EntityCollisionContext ecc) {
                Entity entity = ecc.getEntity();
                if (entity != null && entity.getType().is(ModTags.PASS_LEAVES)) {
                    return Shapes.empty();
                }
            }
            return originalShape;
        }
        return originalShape;
    }
}
