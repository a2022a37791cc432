// Stand-in for ServerLevel (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.server.level;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.storage.DimensionDataStorage;
import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final PoiManager poiManager = new PoiManager();
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource = new ServerChunkCache(new ChunkGenerator());
    private final Set<BlockPos> randomTicking = new HashSet<>();
    private final Path file;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        String dir = dimension == OVERWORLD ? "data" : "dimensions/" + dimension.location().getNamespace() + "/" + dimension.location().getPath() + "/data";
        this.dataStorage = new DimensionDataStorage(server.getWorldPath().resolve(dir), server.registryAccess());
        this.file = server.getWorldPath().resolve(dir).resolveSibling("level.dat");
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    @Override public RegistryAccess registryAccess() { return server.registryAccess(); }
    @Override public RecipeManager getRecipeManager() { return server.getRecipeManager(); }
    @Override public GameRules getGameRules() { return server.getGameRules(); }
    public PoiManager getPoiManager() { return poiManager; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public @Nullable Entity getEntity(UUID uuid) { for (Entity e : entities) if (e.getUUID().equals(uuid)) return e; return null; }
    public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }
    public List<ServerPlayer> players() { return entities.stream().filter(e -> e instanceof ServerPlayer && !e.isRemoved()).map(e -> (ServerPlayer) e).toList(); }

    @Override protected void onBlockStateChange(BlockPos pos, BlockState old, BlockState state) {
        if (state.isRandomlyTicking()) randomTicking.add(pos); else randomTicking.remove(pos);
        Optional<?> oldType = PoiTypes.forState(old), newType = PoiTypes.forState(state);
        if (oldType.equals(newType)) return;
        if (oldType.isPresent()) poiManager.remove(pos);
        PoiTypes.forState(state).ifPresent(t -> poiManager.add(pos, t));
    }

    public void tick(BooleanSupplier hasTimeLeft) {
        tick();
        for (BlockPos pos : List.copyOf(randomTicking)) {
            BlockState state = getBlockState(pos);
            // Uses fixed odds per tracked position and ignores the randomTickSpeed game rule,
            // which Minecraft reads to pick positions per chunk section.
            if (random.nextInt(4096) < 3 * 16 && state.isRandomlyTicking()) state.randomTick(this, pos, random);
        }
    }

    public void save() {
        // The whole level is written to one level.dat beside the data directory, whereas Minecraft
        // stores blocks and entities in per-chunk region files.
        CompoundTag tag = new CompoundTag();
        tag.putLong("Time", gameTime);
        tag.putLong("DayTime", dayTime);
        ListTag list = new ListTag();
        blocks.forEach((pos, state) -> {
            CompoundTag block = new CompoundTag();
            block.put("Pos", NbtUtils.writeBlockPos(pos));
            block.put("State", NbtUtils.writeBlockState(state));
            BlockEntity be = blockEntities.get(pos);
            if (be != null) block.put("BlockEntity", be.saveWithoutMetadata(registryAccess()));
            poiManager.getType(pos).ifPresent(type -> block.putInt("TakenTickets", type.value().maxTickets() - poiManager.getFreeTickets(pos)));
            list.add(block);
        });
        tag.put("Blocks", list);
        ListTag saved = new ListTag();
        for (Entity entity : entities) {
            CompoundTag entityTag = new CompoundTag();
            if (!(entity instanceof Player) && !entity.isRemoved() && entity.save(entityTag)) saved.add(entityTag);
        }
        tag.put("Entities", saved);
        try {
            Files.createDirectories(file.getParent());
            NbtIo.writeCompressed(tag, file);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public void load() {
        // Everything is loaded at once; Minecraft loads chunks on demand.
        if (!Files.exists(file)) return;
        CompoundTag tag;
        try { tag = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()); } catch (IOException e) { throw new UncheckedIOException(e); }
        gameTime = tag.getLong("Time");
        dayTime = tag.getLong("DayTime");
        for (Tag t : tag.getList("Blocks", Tag.TAG_COMPOUND)) {
            CompoundTag block = (CompoundTag) t;
            BlockPos pos = NbtUtils.readBlockPos(block, "Pos").orElseThrow();
            setBlock(pos, NbtUtils.readBlockState(BuiltInRegistries.BLOCK.asLookup(), block.getCompound("State")), 2);
            BlockEntity be = getBlockEntity(pos);
            if (be != null && block.contains("BlockEntity")) be.loadWithComponents(block.getCompound("BlockEntity"), registryAccess());
            for (int i = block.getInt("TakenTickets"); i > 0; i--) poiManager.take(type -> true, (type, p) -> p.equals(pos), pos, 1);
        }
        for (Tag t : tag.getList("Entities", Tag.TAG_COMPOUND)) EntityType.create((CompoundTag) t, this).ifPresent(this::addFreshEntity);
    }

    /**
     * Sends nothing and counts every player in the level, while Minecraft sends packets only to
     * players within range and counts those.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return players().size(); }
}
