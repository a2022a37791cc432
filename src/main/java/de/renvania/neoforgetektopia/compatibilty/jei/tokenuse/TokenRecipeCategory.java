/*
 * Defines a JEI category that displays token recipes. Each recipe shows one input item between two
 * rendered mobs, with the base mob on the left and the result mob on the right. The constructor
 * builds the drawables once from the supplied GUI helper. setRecipe places the item slot, and draw
 * paints the mobs, two arrows and hover tooltips on a blank 150 by 50 area.
 */
package de.renvania.neoforgetektopia.compatibilty.jei.tokenuse;

import de.renvania.neoforgetektopia.gui.screens.MyCustomScreen;
import de.renvania.neoforgetektopia.registery.items.ModItems;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TokenRecipeCategory implements IRecipeCategory<TokenRecipe> {

	public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("villager_industries", "token");
	private final IDrawable background;
	private final IDrawable icon;
	private final IDrawableStatic arrow;
	private final IDrawableStatic arrow2;

	private final IGuiHelper guiHelper;

	public TokenRecipeCategory(IGuiHelper guiHelper) {
		this.guiHelper = guiHelper;
		background = guiHelper.createBlankDrawable(150, 50);
		// Both arrows cut the same 24 by 17 region at (82, 128) from JEI's vanilla GUI texture.
		arrow = guiHelper.createDrawable(ResourceLocation.fromNamespaceAndPath("jei", "textures/jei/gui/gui_vanilla.png"), 82, 128, 24, 17);
		arrow2 = guiHelper.createDrawable(ResourceLocation.fromNamespaceAndPath("jei", "textures/jei/gui/gui_vanilla.png"), 82, 128, 24, 17);
		// The category tab icon is the lumber item, rendered as an ingredient.
		icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(ModItems.LUMBER.get()));
	}


	@Override
	public RecipeType<TokenRecipe> getRecipeType() {
		// Every call builds a new RecipeType from the same UID and the TokenRecipe class.
		return new RecipeType<>(UID, TokenRecipe.class);
	}

	@Override
	public Component getTitle() {
		return Component.translatable("jei.category.token");
	}

	@Override
	public IDrawable getBackground() {
		return background;
	}

	@Override
	public @Nullable IDrawable getIcon() {
		return icon;
	}

	@Override
	public void setRecipe(IRecipeLayoutBuilder builder, TokenRecipe recipe, @NotNull IFocusGroup focuses) {
		// The only input slot sits at (60, 10), between the arrows drawn at x 45 and x 85.
		builder.addSlot(RecipeIngredientRole.INPUT, 60, 10)
				.addItemStack(recipe.item());
	}

	@Override
	public void draw(TokenRecipe recipe, @NotNull IRecipeSlotsView slots, @NotNull GuiGraphics guiGraphics, double mouseX, double mouseY) {
		final int baseX = 20;
		final int baseY = 30;
		final int resultX = 120;
		final int resultY = 30;
		final int entitySize = 20;
		// The offsets move each mob's draw origin up and left of its base point, so the base mob
		// is drawn from (-4, -20) and the result mob from (96, -20), both at size 20.
		MyCustomScreen.renderEntity(guiGraphics, baseX - 24, baseY - 50, entitySize, 0, 0, recipe.baseMob());
		MyCustomScreen.renderEntity(guiGraphics, resultX - 24, resultY - 50, entitySize, 0, 0, recipe.resultMob());

		arrow.draw(guiGraphics, 85, 10);
		arrow2.draw(guiGraphics, 45, 10);

		// Check for tooltip hover
		if (isMouseOver(mouseX, mouseY, baseX - 15, baseY - 30, 30, 30)) {
			guiGraphics.renderTooltip(Minecraft.getInstance().font, recipe.baseMob().getName(), (int) mouseX, (int) mouseY);
		}

		if (isMouseOver(mouseX, mouseY, resultX - 15, resultY - 30, 30, 30)) {
			guiGraphics.renderTooltip(Minecraft.getInstance().font, recipe.resultMob().getName(), (int) mouseX, (int) mouseY);
		}
	}

	/**
	 * Both edges are inclusive, so a box 30 wide accepts 31 integer positions along each axis.
	 */
	private boolean isMouseOver(double mouseX, double mouseY, int x, int y, int width, int height) {
		return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
	}
}
