// Stand-in for MinecraftServer (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import com.mojang.authlib.GameProfile;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import org.jetbrains.annotations.Nullable;

public class MinecraftServer {
    private final Path worldPath;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RecipeManager recipeManager = new RecipeManager();
    private final GameRules gameRules = new GameRules();
    private final PlayerList playerList = new PlayerList(this);
    private ResourceManager resourceManager;
    private int tickCount;
    private volatile boolean running = true;

    public MinecraftServer(Path worldPath, ResourceManager resourceManager) {
        this.worldPath = worldPath; this.resourceManager = resourceManager;
        // Only the overworld is created; Minecraft also creates the Nether and the End.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
    }
    public Path getWorldPath() { return worldPath; }
    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public ResourceManager getResourceManager() { return resourceManager; }
    public CompletableFuture<Void> reloadResources(Collection<String> selectedIds) {
        // selectedIds is ignored and the reload runs synchronously on the caller's thread,
        // returning an already completed future.
        try {
            resourceManager = Main.classpathResources(worldPath);
            Main.loadData(this, resourceManager);
            return CompletableFuture.completedFuture(null);
        } catch (Exception e) {
            return CompletableFuture.failedFuture(e);
        }
    }
    public GameRules getGameRules() { return gameRules; }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return Main.COMMANDS; }
    /**
     * Gives 4 or 0, whereas Minecraft uses the level stored in the op entry.
     */
    public int getProfilePermissions(GameProfile profile) { return playerList.isOp(profile) ? 4 : 0; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public @Nullable ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public int getTickCount() { return tickCount; }
    public boolean isRunning() { return running; }
    /**
     * The wait flag is ignored; Minecraft joins the server thread when it is true.
     */
    public void halt(boolean wait) { running = false; }
    public void tickServer(BooleanSupplier hasTimeLeft) {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : levels.values()) level.tick(hasTimeLeft);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
    public void loadLevel() { for (ServerLevel level : levels.values()) level.load(); }
    public boolean saveEverything(boolean suppressLog, boolean flush, boolean force) {
        playerList.saveAll();
        for (ServerLevel level : levels.values()) level.save();
        for (ServerLevel level : levels.values()) level.getDataStorage().save();
        return true;
    }
}
