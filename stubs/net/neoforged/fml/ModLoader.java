// Stand-in for FML's mod loader (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.NewRegistryEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public class ModLoader {
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static Dist dist;
    public static Path configDir = Path.of("config");

    public static Dist getDist() { return dist; }
    public static List<ModContainer> getMods() { return MODS; }

    public static void postModEvent(Event event) {
        for (ModContainer mod : MODS) mod.getEventBus().post(event);
    }

    public static synchronized void load(Dist side) throws Exception {
        if (dist != null) return;
        dist = side;
        Bootstrap.bootStrap();
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<Class<?>> subscribers = new ArrayList<>();
        var tomls = ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml");
        while (tomls.hasMoreElements()) {
            URL url = tomls.nextElement();
            // Mod metadata is read only from directories on the class path, so mods packed in jars
            // are skipped, unlike the game, which loads mods from jar files.
            if (!"file".equals(url.getProtocol())) continue;
            Path root = Path.of(url.toURI()).getParent().getParent();
            Config toml;
            try (InputStream in = url.openStream()) { toml = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)); }
            List<Config> mods = toml.get("mods");
            Map<String, String> modClasses = new HashMap<>();
            List<String> subscriberClasses = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(p -> p.toString().endsWith(".class")).toList()) scan(file, modClasses, subscriberClasses);
            }
            for (Config mod : mods) {
                String modId = mod.get("modId");
                IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
                ModContainer container = new ModContainer(modId, bus);
                MODS.add(container);
                String main = modClasses.get(modId);
                // Only a constructor taking IEventBus and ModContainer is looked up, while the
                // game also accepts constructors with other combinations and orders of these and
                // Dist.
                if (main != null) Class.forName(main, true, loader).getConstructor(IEventBus.class, ModContainer.class).newInstance(bus, container);
            }
            for (String name : subscriberClasses) subscribers.add(Class.forName(name, true, loader));
        }
        for (Class<?> subscriber : subscribers) {
            EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
            if (!Arrays.asList(annotation.value()).contains(side)) continue;
            ModContainer container = MODS.stream().filter(m -> m.getModId().equals(annotation.modid())).findFirst().orElse(MODS.getFirst());
            for (Method method : subscriber.getDeclaredMethods()) addListener(method, container.getEventBus());
        }
        postModEvent(new NewRegistryEvent());
        for (Registry<?> registry : new ArrayList<>(BuiltInRegistries.REGISTRY.stream().toList()))
            postModEvent(new RegisterEvent(registry.key(), registry));
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new HashMap<>();
        postModEvent(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        for (ModContainer mod : MODS) {
            for (ModConfig config : mod.getConfigs()) {
                // Every config, server ones included, is loaded once from configDir at startup;
                // the game loads server configs per world when a server starts.
                config.getSpec().load(configDir.resolve(config.getFileName()));
                mod.getEventBus().post(new ModConfigEvent.Loading(config));
            }
        }
        // Setup is posted one mod at a time on this thread, whereas the game dispatches common
        // setup to mods in parallel.
        for (ModContainer mod : MODS) mod.getEventBus().post(new FMLCommonSetupEvent(mod));
        if (side == Dist.CLIENT) {
            Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new HashMap<>();
            postModEvent(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
            postModEvent(new EntityRenderersEvent.RegisterRenderers(EntityRenderers.PROVIDERS));
            postModEvent(new RegisterMenuScreensEvent(MenuScreens.SCREENS));
            Map<ModelLayerLocation, LayerDefinition> definitions = new HashMap<>();
            layers.forEach((location, definition) -> definitions.put(location, definition.get()));
            Minecraft.getInstance().loadEntityRenderers(new EntityModelSet(definitions), ResourceManager.Empty.INSTANCE);
        }
    }

    private static void scan(Path file, Map<String, String> modClasses, List<String> subscriberClasses) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
        if (node.visibleAnnotations == null) return;
        for (AnnotationNode annotation : node.visibleAnnotations) {
            String name = node.name.replace('/', '.');
            if (annotation.desc.equals("Lnet/neoforged/fml/common/Mod;")) modClasses.put(String.valueOf(annotation.values.get(1)), name);
            if (annotation.desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")) subscriberClasses.add(name);
        }
    }

    @SuppressWarnings("unchecked")
    private static void addListener(Method method, IEventBus modBus) {
        SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
        if (subscribe == null || !Modifier.isStatic(method.getModifiers())) return;
        Class<Event> type = (Class<Event>) method.getParameterTypes()[0];
        // The bus is picked from the event type alone, ignoring the annotation's bus setting that
        // the game uses to choose between the mod and game buses.
        IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
        method.setAccessible(true);
        bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), type, event -> {
            try {
                method.invoke(null, event);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
            }
        });
    }
}
