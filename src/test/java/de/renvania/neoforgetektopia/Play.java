package de.renvania.neoforgetektopia;

import com.mojang.authlib.GameProfile;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** What the tests do as a player: join, build a room, place a structure's door with its item, let the server tick. */
final class Play {

    static ServerPlayer join(MinecraftServer server, String name, double x, double y, double z) {
        // The UUID comes from the name alone, so joining again with the same name after a restart
        // gives the same profile.
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        server.getPlayerList().placeNewPlayer(player);
        // The player is moved after joining, so the given position replaces wherever the join put
        // them.
        player.moveTo(x, y, z, 0, 0);
        return player;
    }

    /** A closed stone room south of {@code door}: inside 2 blocks either side of the door, {@code depth - 1} deep, 3 high; the doorway left open. */
    static void room(ServerLevel level, BlockPos door, int depth) {
        // Worked example with depth 6 and the door at z 0: the box spans x ±3, y -1..3 and z 0..6.
        // The shell is its outer faces, which leaves z 1..5 inside. Every block that isn't shell
        // is set to air, clearing whatever stood there.
        for (BlockPos pos : BlockPos.betweenClosed(door.offset(-3, -1, 0), door.offset(3, 3, depth))) {
            boolean shell = Math.abs(pos.getX() - door.getX()) == 3 || pos.getY() == door.getY() - 1 || pos.getY() == door.getY() + 3 || pos.getZ() == door.getZ() || pos.getZ() == door.getZ() + depth;
            // The two-high opening in the front wall where the door goes.
            boolean doorway = pos.getX() == door.getX() && pos.getZ() == door.getZ() && (pos.getY() == door.getY() || pos.getY() == door.getY() + 1);
            level.setBlockAndUpdate(pos, (shell && !doorway ? Blocks.STONE : Blocks.AIR).defaultBlockState());
        }
    }

    /** The player steps north of {@code door}, faces south, and places the door with {@code item} on the block below it. */
    static void place(ServerPlayer player, ItemStack item, BlockPos door) {
        // Yaw 0 faces south, so the player looks at the door spot from 1.5 blocks north of it.
        player.moveTo(door.getX() + 0.5, door.getY(), door.getZ() - 1.5, 0, 0);
        useOnGround(player, item, door);
    }

    /** The player, where it stands, uses {@code item} on the top of the block below {@code pos}. */
    static void useOnGround(ServerPlayer player, ItemStack item, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, item);
        BlockPos floor = pos.below();
        // The hit point is the centre of the floor block's top face.
        player.gameMode.useItemOn(player, player.serverLevel(), player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false));
    }

    /** A nomad stands at {@code at}; the player, north of it, uses the job {@code token} on it; returns the villager it becomes. */
    static <T extends VillageMob> T hire(ServerPlayer player, Item token, Class<T> type, BlockPos at) {
        var nomad = ModEntities.Nomad.get().spawn(player.serverLevel(), at, MobSpawnType.SPAWNER);
        // The player stands 1.5 blocks north of the nomad, facing south, the same way place does.
        player.moveTo(at.getX() + 0.5, at.getY(), at.getZ() - 1.5, 0, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(token));
        player.interactOn(nomad, InteractionHand.MAIN_HAND);
        // The villager is searched within one block of at; getFirst throws when the nomad did not
        // become that type.
        return player.serverLevel().getEntitiesOfClass(type, new AABB(at).inflate(1)).getFirst();
    }

    /** The player opens the villager's menu and shift-clicks the stack in hand into its inventory. */
    static void hand(ServerPlayer player, VillageMob mob, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.interactOn(mob, InteractionHand.MAIN_HAND);
        AbstractContainerMenu menu = player.containerMenu;
        // The hotbar is the menu's last nine slots, so with n slots, selected 0..8 maps to slot
        // n-9..n-1, the held stack.
        menu.clicked(menu.slots.size() - 9 + player.getInventory().selected, 0, ClickType.QUICK_MOVE, player);
        player.closeContainer();
    }

    static int pickUp(ServerPlayer player, BlockPos pos, Item item) {
        // The player stands on pos and the server ticks, so an item dropped there can be picked
        // up. The returned count covers the whole inventory, not only what was just picked up.
        player.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
        tick(player.server, 12);
        return player.getInventory().countItem(item);
    }

    static void tick(MinecraftServer server, int ticks) {
        // The supplier always answers that there is time left in the tick.
        for (int i = 0; i < ticks; i++) server.tickServer(() -> true);
    }

    /** Ticks until {@code done} holds, at most {@code max} ticks. */
    static void tickUntil(MinecraftServer server, int max, BooleanSupplier done) {
        // The loop stops silently after max ticks even if done never holds, so the caller must
        // assert afterwards.
        for (int t = 0; t < max && !done.getAsBoolean(); t++) server.tickServer(() -> true);
    }
}
