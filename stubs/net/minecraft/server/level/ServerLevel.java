// Stand-in for ServerLevel (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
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

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        String dir = dimension == OVERWORLD ? "data" : "dimensions/" + dimension.location().getNamespace() + "/" + dimension.location().getPath() + "/data";
        this.dataStorage = new DimensionDataStorage(server.getWorldPath().resolve(dir), server.registryAccess());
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
            if (random.nextInt(4096) < 3 * 16 && state.isRandomlyTicking()) state.randomTick(this, pos, random);
        }
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return players().size(); }
}
