// Stand-in for Level (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    private static ResourceKey<Level> key(String name) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name)); }

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime, dayTime;
    /**
     * Difficulty is fixed at NORMAL here; the game reads it from the level's saved data, so this
     * stub can't change it.
     */
    private final Difficulty difficulty = Difficulty.NORMAL;
    private final GameRules gameRules = new GameRules();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension; this.isClientSide = isClientSide;
        this.dimensionType = new DimensionType(dimension == OVERWORLD ? OptionalLong.empty() : OptionalLong.of(dimension == NETHER ? 18000 : 6000));
    }

    public abstract RegistryAccess registryAccess();
    public abstract RecipeManager getRecipeManager();
    public @Nullable MinecraftServer getServer() { return null; }
    public GameRules getGameRules() { return gameRules; }
    public ResourceKey<Level> dimension() { return dimension; }
    @Override public DimensionType dimensionType() { return dimensionType; }
    @Override public boolean isClientSide() { return isClientSide; }
    @Override public RandomSource getRandom() { return random; }
    public Difficulty getDifficulty() { return difficulty; }
    @Override public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(getDifficulty(), getDayTime(), 0, 1); }

    @SuppressWarnings("unchecked") public <T> T getData(AttachmentType<T> type) { return (T) attachments.computeIfAbsent(type, t -> type.createDefault()); }

    public BlockPos getSharedSpawnPos() { return BlockPos.ZERO; }
    public long getGameTime() { return gameTime; }
    @Override public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    /**
     * Night is the day-time window 13000 to 22999 here, while the game derives day and night from
     * sky darkness.
     */
    public boolean isNight() { long t = dayTime % 24000; return !dimensionType.hasFixedTime() && t >= 13000 && t < 23000; }
    public boolean isDay() { return !dimensionType.hasFixedTime() && !isNight(); }

    /**
     * Unset positions get a flat overworld column or air, even outside build height, where the
     * game gives void air.
     */
    @Override public BlockState getBlockState(BlockPos pos) { BlockState state = blocks.get(pos); return state != null ? state : generated(pos.getY()); }
    private BlockState generated(int y) {
        if (dimension != OVERWORLD || y >= 0 || y < -64) return Blocks.AIR.defaultBlockState();
        return (y == -64 ? Blocks.BEDROCK : y < -3 ? Blocks.STONE : y < -1 ? Blocks.DIRT : Blocks.GRASS_BLOCK).defaultBlockState();
    }
    @Override public @Nullable BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public void setBlockEntity(BlockEntity be) {
        BlockPos pos = be.getBlockPos();
        be.setLevel(this);
        BlockEntity old = blockEntities.put(pos, be);
        if (old != null && old != be) old.setRemoved();
    }
    public void removeBlockEntity(BlockPos pos) { BlockEntity be = blockEntities.remove(pos); if (be != null) be.setRemoved(); }

    /**
     * The flags are ignored here: no neighbour updates, lighting or client sync happen, and the
     * new state's onPlace is never called.
     */
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) { old.onRemove(this, pos, state, false); removeBlockEntity(pos); }
        BlockEntity be = blockEntities.get(pos);
        if (be != null) be.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock eb) { be = eb.newBlockEntity(pos, state); if (be != null) setBlockEntity(be); }
        onBlockStateChange(pos, old, state);
        return true;
    }
    protected void onBlockStateChange(BlockPos pos, BlockState old, BlockState state) {}
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) { return destroyBlock(pos, dropBlock, null); }
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity) { return destroyBlock(pos, dropBlock, entity, 512); }
    /**
     * recursionLeft is ignored, and the block always becomes air, where the game leaves the
     * block's fluid in place and plays the break effect.
     */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (dropBlock) Block.dropResources(state, this, pos, getBlockEntity(pos), entity, ItemStack.EMPTY);
        boolean done = setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        if (done) gameEvent(GameEvent.BLOCK_DESTROY, pos, GameEvent.Context.of(entity, state));
        return done;
    }
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) return false;
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entity.setLevel(this);
        entities.add(entity);
        entity.onAddedToLevel();
        return true;
    }
    public @Nullable Entity getEntity(int id) { for (Entity e : entities) if (e.getId() == id) return e; return null; }
    public List<? extends Player> players() { return entities.stream().filter(e -> e instanceof Player && !e.isRemoved()).map(e -> (Player) e).toList(); }
    public @Nullable Player getPlayerByUUID(UUID uuid) { for (Player p : players()) if (p.getUUID().equals(uuid)) return p; return null; }
    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        return out;
    }
    public List<Entity> getEntities(@Nullable Entity except, AABB box) { return getEntities(except, box, e -> true); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) if (clazz.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(clazz.cast(e))) out.add(clazz.cast(e));
        return out;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box) { return getEntitiesOfClass(clazz, box, e -> true); }

    /**
     * Ticks every block entity and entity on either side, but random ticks, scheduled ticks and
     * weather do not run as on the game's server level.
     */
    public void tick() {
        gameTime++;
        if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) dayTime++;
        tickBlockEntities();
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) { e.tickCount++; e.tick(); }
        entities.removeIf(e -> { if (e.isRemoved()) e.onRemovedFromLevel(); return e.isRemoved(); });
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            if (be.isRemoved() || !(be.getBlockState().getBlock() instanceof EntityBlock eb)) continue;
            BlockEntityTicker ticker = eb.getTicker(this, be.getBlockState(), be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
        }
    }

    /**
     * Sounds, particles, level events and game events do nothing in this stub, so no listener is
     * notified.
     */
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(@Nullable Entity entity, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
    public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {}
    public void levelEvent(int type, BlockPos pos, int data) {}
    public void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context context) {}
    public void gameEvent(@Nullable Entity entity, Holder<GameEvent> event, BlockPos pos) {}
}
