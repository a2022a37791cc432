// Stand-in for JEI's plugin loader and runtime (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package mezz.jei.library.load;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IIngredientManager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class PluginLoader implements IRecipeCategoryRegistration, IRecipeRegistration, IJeiHelpers, IGuiHelper, IIngredientManager {
    private static final byte[] MARKER = ("L" + JeiPlugin.class.getName().replace('.', '/') + ";").getBytes(StandardCharsets.UTF_8);
    private final List<IModPlugin> plugins = new ArrayList<>();
    private final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();

    /**
     * Finds candidates by scanning the bytes of every class file on java.class.path for the
     * JeiPlugin type descriptor, where JEI on NeoForge reads the annotation scan data of loaded
     * mods; any class whose bytes merely mention that type also matches, and load keeps only
     * annotated IModPlugin classes.
     */
    public static List<String> findPluginClasses() {
        List<String> found = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
            Path root = Path.of(entry);
            try {
                if (Files.isDirectory(root)) {
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                            if (hasMarker(Files.readAllBytes(file))) found.add(className(root.relativize(file).toString()));
                        }
                    }
                } else if (entry.endsWith(".jar") && Files.exists(root)) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        for (JarEntry e : jar.stream().filter(e -> e.getName().endsWith(".class")).toList()) {
                            try (InputStream in = jar.getInputStream(e)) { if (hasMarker(in.readAllBytes())) found.add(className(e.getName())); }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    private static String className(String file) { return file.substring(0, file.length() - 6).replace('\\', '/').replace('/', '.'); }

    private static boolean hasMarker(byte[] bytes) {
        outer:
        for (int i = 0; i <= bytes.length - MARKER.length; i++) {
            for (int j = 0; j < MARKER.length; j++) if (bytes[i + j] != MARKER[j]) continue outer;
            return true;
        }
        return false;
    }

    public void load(ClassLoader classLoader) throws ReflectiveOperationException {
        for (String name : findPluginClasses()) {
            Class<?> cls = Class.forName(name, true, classLoader);
            if (cls.isAnnotationPresent(JeiPlugin.class) && IModPlugin.class.isAssignableFrom(cls)) plugins.add((IModPlugin) cls.getDeclaredConstructor().newInstance());
        }
        for (IModPlugin plugin : plugins) plugin.registerCategories(this);
        // Only these two plugin hooks are called here; JEI's loader also runs the other
        // registration phases of IModPlugin, such as catalysts, GUI handlers and runtime
        // callbacks.
        for (IModPlugin plugin : plugins) plugin.registerRecipes(this);
    }

    public List<IModPlugin> getPlugins() { return plugins; }
    public Collection<IRecipeCategory<?>> getCategories() { return categories.values(); }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> type) { return (List<T>) recipes.getOrDefault(type, List.of()); }

    @SuppressWarnings("unchecked")
    public <T> Layout drawRecipe(RecipeType<T> type, T recipe, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        IRecipeCategory<T> category = (IRecipeCategory<T>) categories.get(type);
        Layout layout = new Layout();
        category.setRecipe(layout, recipe, () -> true);
        if (category.getBackground() != null) category.getBackground().draw(guiGraphics);
        category.draw(recipe, layout, guiGraphics, mouseX, mouseY);
        for (IRecipeSlotView slot : layout.getSlotViews()) {
            Slot placed = (Slot) slot;
            if (!placed.getAllIngredients().isEmpty() && placed.getAllIngredients().getFirst().getIngredient() instanceof ItemStack stack) guiGraphics.renderFakeItem(stack, placed.x, placed.y);
        }
        return layout;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        for (IRecipeCategory<?> category : added) {
            if (categories.putIfAbsent(category.getRecipeType(), category) != null) throw new IllegalArgumentException("Duplicate recipe category " + category.getRecipeType().getUid());
        }
    }

    @Override
    public <T> void addRecipes(RecipeType<T> type, List<T> added) {
        if (!categories.containsKey(type)) throw new IllegalArgumentException("No recipe category registered for " + type.getUid());
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(added);
    }

    @Override public IJeiHelpers getJeiHelpers() { return this; }
    @Override public IGuiHelper getGuiHelper() { return this; }
    @Override public IIngredientManager getIngredientManager() { return this; }

    @Override
    @SuppressWarnings("unchecked")
    public <V> Collection<V> getAllIngredients(IIngredientType<V> type) {
        List<V> all = new ArrayList<>();
        // Yields one default stack per registered item and an empty collection for every other
        // ingredient type, while JEI returns the ingredients registered for the requested type.
        if (type.getIngredientClass() == ItemStack.class) for (Item item : BuiltInRegistries.ITEM) all.add((V) new ItemStack(item));
        return all;
    }

    @Override public IDrawableStatic createBlankDrawable(int width, int height) { return new Texture(null, 0, 0, width, height); }
    @Override public IDrawableStatic createDrawable(ResourceLocation texture, int u, int v, int width, int height) { return new Texture(texture, u, v, width, height); }

    @Override
    public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
        return new IDrawable() {
            public int getWidth() { return 16; }
            public int getHeight() { return 16; }
            public void draw(GuiGraphics g, int x, int y) { if (ingredient instanceof ItemStack stack) g.renderFakeItem(stack, x, y); }
        };
    }

    public record Texture(ResourceLocation texture, int u, int v, int getWidth, int getHeight) implements IDrawableStatic {
        @Override
        public void draw(GuiGraphics guiGraphics, int x, int y) { if (texture != null) guiGraphics.blit(texture, x, y, u, v, getWidth, getHeight, 256, 256); }
    }

    public record Typed<T>(IIngredientType<T> getType, T getIngredient) implements ITypedIngredient<T> {}

    public static class Slot implements IRecipeSlotBuilder, IRecipeSlotView {
        private final RecipeIngredientRole role;
        public final int x, y;
        private final List<ITypedIngredient<?>> ingredients = new ArrayList<>();

        Slot(RecipeIngredientRole role, int x, int y) { this.role = role; this.x = x; this.y = y; }

        @Override public IRecipeSlotBuilder addItemStack(ItemStack stack) { ingredients.add(new Typed<>(mezz.jei.api.constants.VanillaTypes.ITEM_STACK, stack)); return this; }
        @Override public RecipeIngredientRole getRole() { return role; }
        @Override public List<ITypedIngredient<?>> getAllIngredients() { return ingredients; }
    }

    public static class Layout implements IRecipeLayoutBuilder, IRecipeSlotsView {
        private final List<IRecipeSlotView> slots = new ArrayList<>();

        @Override
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            Slot slot = new Slot(role, x, y);
            slots.add(slot);
            return slot;
        }

        @Override public List<IRecipeSlotView> getSlotViews() { return slots; }
    }
}
