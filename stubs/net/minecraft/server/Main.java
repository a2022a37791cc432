// Stand-in for the dedicated server's start (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Predicate;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.logging.LogUtils;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import org.slf4j.Logger;

public class Main {
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final Commands COMMANDS = new Commands();

    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(Dist.DEDICATED_SERVER, Path.of("."));
        ConcurrentLinkedQueue<String> console = new ConcurrentLinkedQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) console.add(line.trim());
            } catch (Exception ignored) {
            }
            console.add("stop");
        }, "Server console handler");
        reader.setDaemon(true);
        reader.start();
        System.out.println("Done! Type a command, or \"stop\" to end.");
        while (server.isRunning()) {
            long next = System.currentTimeMillis() + 50;
            for (String line; (line = console.poll()) != null; ) {
                // Stop is caught here and ends the loop directly, whereas Minecraft passes every
                // console line, stop included, to the command dispatcher.
                if (line.equals("stop") || line.equals("/stop")) server.halt(false);
                else if (!line.isEmpty()) runCommand(server, line);
            }
            if (!server.isRunning()) break;
            server.tickServer(() -> System.currentTimeMillis() < next);
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
        server.saveEverything(true, true, true);
        System.out.println("Stopping server");
    }

    public static MinecraftServer start(Dist dist, Path gameDir) throws Exception {
        if (ModLoader.getDist() == null) ModLoader.configDir = gameDir.resolve("config");
        ModLoader.load(dist);
        ResourceManager resources = classpathResources(gameDir.resolve("world"));
        MinecraftServer server = new MinecraftServer(gameDir.resolve("world"), resources);
        loadData(server, resources);
        server.loadLevel();
        CommandDispatcher<CommandSourceStack> dispatcher = COMMANDS.getDispatcher();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        return server;
    }

    public static int runCommand(MinecraftServer server, String line) {
        // Console commands run at the origin, where Minecraft's server source sits at the
        // overworld's shared spawn position; both use permission level 4.
        CommandSourceStack source = new CommandSourceStack(server.overworld(), Vec3.ZERO, 4, null, message -> System.out.println(message.getString()));
        return COMMANDS.performPrefixedCommand(source, line);
    }

    public static void loadData(MinecraftServer server, ResourceManager resources) throws Exception {
        server.getRecipeManager().load(readJson(resources, "recipe"));
        loadTags(resources);
        LootModifierManager.clear();
        Map<ResourceLocation, JsonElement> modifiers = readJson(resources, "loot_modifiers");
        JsonElement list = modifiers.get(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers"));
        if (list != null) {
            for (JsonElement entry : list.getAsJsonObject().getAsJsonArray("entries")) {
                ResourceLocation id = ResourceLocation.parse(entry.getAsString());
                LootModifierManager.load(id, modifiers.get(id));
            }
        }
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        NeoForge.EVENT_BUS.post(event);
        // This barrier completes at once and every task runs on the calling thread, so each
        // listener finishes before the next starts, whereas Minecraft holds all listeners at the
        // barrier until every preparation step is done.
        PreparableReloadListener.PreparationBarrier barrier = CompletableFuture::completedFuture;
        ProfilerFiller profiler = new ProfilerFiller() {
            @Override public void push(String name) {}
            @Override public void pop() {}
        };
        for (PreparableReloadListener listener : event.getListeners())
            listener.reload(barrier, resources, profiler, profiler, Runnable::run, Runnable::run).join();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void loadTags(ResourceManager resources) throws Exception {
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            Map<ResourceLocation, JsonElement> tags = readJson(resources, "tags/" + registry.key().location().getPath());
            List<ResourceLocation> pending = new ArrayList<>(tags.keySet());
            while (!pending.isEmpty()) {
                ResourceLocation id = pending.removeFirst();
                TagKey tag = TagKey.create((net.minecraft.resources.ResourceKey) registry.key(), id);
                // Tags are read one file per tag, with no replace flag or required check: a
                // missing id is skipped silently, and a #reference copies whatever the registry
                // holds for that tag at this point, while Minecraft merges packs, resolves
                // references in dependency order and fails tags with missing required entries.
                for (JsonElement value : tags.get(id).getAsJsonObject().getAsJsonArray("values")) {
                    String name = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                    if (name.startsWith("#")) {
                        TagKey inner = TagKey.create((net.minecraft.resources.ResourceKey) registry.key(), ResourceLocation.parse(name.substring(1)));
                        for (Object holder : ((Registry) registry).getTagOrEmpty(inner)) ((MappedRegistry) registry).addToTag(tag, (Holder) holder);
                    } else {
                        registry.getHolder(ResourceLocation.parse(name)).ifPresent(holder -> ((MappedRegistry) registry).addToTag(tag, holder));
                    }
                }
            }
        }
    }

    private static Map<ResourceLocation, JsonElement> readJson(ResourceManager resources, String path) throws Exception {
        Map<ResourceLocation, JsonElement> out = new HashMap<>();
        for (Map.Entry<ResourceLocation, Resource> entry : resources.listResources(path, id -> id.getPath().endsWith(".json")).entrySet()) {
            ResourceLocation file = entry.getKey();
            String name = file.getPath().substring(path.length() + 1, file.getPath().length() - 5);
            try (Reader reader = entry.getValue().openAsReader()) {
                out.put(ResourceLocation.fromNamespaceAndPath(file.getNamespace(), name), JsonParser.parseReader(reader));
            } catch (JsonParseException e) {
                LOGGER.error("Couldn't parse data file {}: {}", file, e.getMessage());
            }
        }
        return out;
    }

    public static ResourceManager classpathResources(Path world) throws Exception {
        List<Path> roots = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("data")))
            if ("file".equals(url.getProtocol())) roots.add(Path.of(url.toURI()));
        if (Files.isDirectory(world.resolve("datapacks")))
            try (Stream<Path> packs = Files.list(world.resolve("datapacks"))) { packs.sorted().map(pack -> pack.resolve("data")).filter(Files::isDirectory).forEach(roots::add); }
        return new ResourceManager() {
            @Override
            public Optional<Resource> getResource(ResourceLocation id) {
                // getResource takes the first root holding the file, the classpath before
                // datapacks, while Minecraft gives the highest-priority pack.
                return roots.stream().map(r -> r.resolve(id.getNamespace()).resolve(id.getPath())).filter(Files::isRegularFile).findFirst()
                        .map(file -> new Resource(() -> Files.newInputStream(file)));
            }

            @Override
            public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
                Map<ResourceLocation, Resource> out = new HashMap<>();
                for (Path root : roots) {
                    try (Stream<Path> namespaces = Files.list(root)) {
                        for (Path namespace : namespaces.toList()) {
                            Path dir = namespace.resolve(path);
                            if (!Files.isDirectory(dir)) continue;
                            try (Stream<Path> files = Files.walk(dir)) {
                                for (Path file : files.filter(Files::isRegularFile).toList()) {
                                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString(), namespace.relativize(file).toString().replace('\\', '/'));
                                    if (filter.test(id)) out.put(id, new Resource(() -> Files.newInputStream(file)));
                                }
                            }
                        }
                    } catch (java.io.IOException e) {
                        throw new java.io.UncheckedIOException(e);
                    }
                }
                return out;
            }
        };
    }
}
