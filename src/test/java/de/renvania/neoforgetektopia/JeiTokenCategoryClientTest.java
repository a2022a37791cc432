/*
 * Boots the shared test client, lets JEI's plugin loader scan the system class loader, and checks
 * the mod's token category. The category must hold exactly one recipe, which turns a nomad into a
 * farmer. Drawing that recipe must give one input slot with the farmer token and must draw both
 * mob textures, the token item and JEI's GUI sheet. The vertices caught by the immediate buffer
 * are used twice: to keep the GUI-sheet vertices within the category background, and to aim a
 * second draw's mouse at the nomad, where an overridden tooltip hook records the text the category
 * shows.
 */
package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.renvania.neoforgetektopia.compatibilty.jei.JEIPlugin;
import de.renvania.neoforgetektopia.compatibilty.jei.tokenuse.TokenRecipe;
import de.renvania.neoforgetektopia.entity.custom.FarmerEntity;
import de.renvania.neoforgetektopia.entity.custom.NomadVillager;
import de.renvania.neoforgetektopia.registery.items.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.load.PluginLoader;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J43: JEI finds the mod's plugin, which registers the token category and its recipes; a recipe draws its mobs and token. */
class JeiTokenCategoryClientTest {

    /**
     * Builds an id in the mod's namespace, so the lookups below match only the mod's own category
     * and textures and not same-named vanilla or JEI ones.
     */
    static ResourceLocation ours(String path) { return ResourceLocation.fromNamespaceAndPath(VillagerIndustries.MODID, path); }

    @Test
    @SuppressWarnings("unchecked")
    void theTokenCategoryListsTheTokenRecipesAndDrawsThem() throws Exception {
        // Boots or reuses the per-JVM client, so the mod's items, entities and renderers are in
        // place before JEI scans for plugins.
        TestClient.get();
        PluginLoader jei = new PluginLoader();
        jei.load(ClassLoader.getSystemClassLoader());
        // The mod's plugin must be the first one the loader lists.
        assertInstanceOf(JEIPlugin.class, jei.getPlugins().getFirst());
        // The category is picked by its recipe type id, and orElseThrow fails the test when none
        // matches; the unchecked cast only narrows the generic type so the recipe can be passed
        // back to the loader.
        IRecipeCategory<TokenRecipe> category = (IRecipeCategory<TokenRecipe>) jei.getCategories().stream()
                .filter(c -> c.getRecipeType().getUid().equals(ours("token"))).findFirst().orElseThrow();

        // Exactly one recipe is expected, with a nomad as the base mob and a farmer as the result.
        List<TokenRecipe> recipes = jei.getRecipes(category.getRecipeType());
        assertEquals(1, recipes.size());
        TokenRecipe recipe = recipes.getFirst();
        assertInstanceOf(NomadVillager.class, recipe.baseMob());
        assertInstanceOf(FarmerEntity.class, recipe.resultMob());

        // The immediate buffer keeps what was drawn, keyed by render type, so drawn() can be
        // inspected after the draw.
        MultiBufferSource.BufferSource buffer = MultiBufferSource.immediate();
        // Drawing at offset 0, 0 leaves the vertices in the category's own coordinates, which the
        // bounds check and the mouse position below rely on.
        List<IRecipeSlotView> slots = jei.drawRecipe(category.getRecipeType(), recipe, new GuiGraphics(buffer), 0, 0).getSlotViews();
        assertEquals(1, slots.size());
        assertEquals(RecipeIngredientRole.INPUT, slots.getFirst().getRole());
        // isSameItem compares only the item, so the slot passes whatever count or components its
        // token stack has.
        assertTrue(ItemStack.isSameItem(new ItemStack(ModItems.FARMER.get()), (ItemStack) slots.getFirst().getAllIngredients().getFirst().getIngredient()));
        Set<RenderType> drawn = buffer.drawn().keySet();
        assertTrue(drawn.contains(RenderType.entityCutoutNoCull(ours("textures/entity/profession/nomad.png"))));
        assertTrue(drawn.contains(RenderType.entityCutoutNoCull(ours("textures/entity/profession/farmer.png"))));
        assertTrue(drawn.contains(RenderType.itemEntityTranslucentCull(ours("textures/item/farmer_token.png"))));
        assertTrue(drawn.contains(RenderType.guiTextured(ResourceLocation.fromNamespaceAndPath("jei", "textures/jei/gui/gui_vanilla.png"))));
        // the arrows lie inside the category's 150 by 50 background; the mouse on the drawn nomad shows its name
        assertTrue(buffer.drawn().get(RenderType.guiTextured(ResourceLocation.fromNamespaceAndPath("jei", "textures/jei/gui/gui_vanilla.png"))).stream().allMatch(v -> v.x >= 0 && v.x <= 150 && v.y >= 0 && v.y <= 50));
        List<MultiBufferSource.Vertex> nomad = buffer.drawn().get(RenderType.entityCutoutNoCull(ours("textures/entity/profession/nomad.png")));
        // The mouse goes to the average x of the nomad's vertices and one unit below their
        // smallest y, so it lands inside the drawn figure; for vertices spanning x 10 to 30 and y
        // 5 to 45, the point is about (20, 6).
        double x = nomad.stream().mapToDouble(v -> v.x).average().orElseThrow(), y = nomad.stream().mapToDouble(v -> v.y).min().orElseThrow() + 1;
        List<String> tooltips = new ArrayList<>();
        // A second draw into a throwaway buffer, with a GuiGraphics whose renderTooltip records
        // the text instead of drawing it; x and y are passed as the mouse position.
        jei.drawRecipe(category.getRecipeType(), recipe, new GuiGraphics(MultiBufferSource.immediate()) {
            @Override
            public void renderTooltip(Font font, Component text, int mouseX, int mouseY) { tooltips.add(text.getString()); }
        }, x, y);
        // Exactly one tooltip, the nomad's name, must appear, and the mouse point must lie within
        // the 50-high background; the message shows both values on failure.
        assertTrue(y <= 50 && tooltips.equals(List.of(recipe.baseMob().getName().getString())), y + " " + tooltips);
    }
}
