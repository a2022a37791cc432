// Stand-in for Minecraft's ClientLevel (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.client.multiplayer;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

// the client's copy of the integrated server's level: each tick it takes what the server's packets would carry
// (new and removed entities, moves, synched data through its serializers, equipment, age) and ticks its entities
public class ClientLevel extends Level {
    private static final AABB EVERYWHERE = new AABB(-3.0E7, -2048, -3.0E7, 3.0E7, 2048, 3.0E7);
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(server.dimension(), true);
        this.server = server;
    }

    @Override public RegistryAccess registryAccess() { return server.registryAccess(); }
    @Override public RecipeManager getRecipeManager() { return server.getRecipeManager(); }
    @Override public BlockState getBlockState(BlockPos pos) { return server.getBlockState(pos); }

    public void tickEntities() {
        // Copies time every tick; Minecraft's server sends time only periodically and the client
        // advances it in between.
        gameTime = server.getGameTime();
        dayTime = server.getDayTime();
        entities.removeIf(entity -> {
            Entity from = server.getEntity(entity.getId());
            if (from == null || from.isRemoved()) entity.setRemoved(Entity.RemovalReason.DISCARDED);
            return entity.isRemoved();
        });
        for (Entity from : server.getEntities(null, EVERYWHERE)) {
            Entity entity = getEntity(from.getId());
            if (entity == null) {
                entity = from.getType().create(this);
                if (entity == null) continue;
                entity.setId(from.getId());
                entity.setPos(from.position());
                entities.add(entity);
            }
            copy(from, entity);
        }
        for (Entity entity : List.copyOf(entities)) {
            entity.tickCount++;
            entity.tick();
        }
    }

    private void copy(Entity from, Entity to) {
        to.xo = to.getX();
        to.zo = to.getZ();
        // Places the entity at once; Minecraft's client interpolates moves over a few ticks.
        to.moveTo(from.getX(), from.getY(), from.getZ(), from.getYRot(), from.getXRot());
        to.setDeltaMovement(from.getDeltaMovement());
        List<SynchedEntityData.DataValue<?>> values = from.getEntityData().packDirty();
        if (values != null) {
            List<SynchedEntityData.DataValue<?>> received = new ArrayList<>();
            for (SynchedEntityData.DataValue<?> value : values) received.add(send(value));
            to.getEntityData().assignValues(received);
        }
        if (from instanceof LivingEntity source && to instanceof LivingEntity target) {
            target.yBodyRot = source.yBodyRot;
            target.yHeadRot = source.yHeadRot;
            for (EquipmentSlot slot : EquipmentSlot.values())
                if (!ItemStack.isSameItemSameComponents(source.getItemBySlot(slot), target.getItemBySlot(slot))) target.setItemSlot(slot, source.getItemBySlot(slot).copy());
        }
        if (from instanceof AgeableMob source && to instanceof AgeableMob target) target.setAge(source.getAge());
    }

    @SuppressWarnings("unchecked")
    private <T> SynchedEntityData.DataValue<T> send(SynchedEntityData.DataValue<T> value) {
        StreamCodec<RegistryFriendlyByteBuf, T> codec = (StreamCodec<RegistryFriendlyByteBuf, T>) value.serializer().codec();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess());
        codec.encode(buf, value.value());
        return new SynchedEntityData.DataValue<>(value.id(), value.serializer(), codec.decode(buf));
    }
}
