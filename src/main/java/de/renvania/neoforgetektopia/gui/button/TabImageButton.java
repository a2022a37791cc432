/*
 * Draws a tab button that looks selected, using the focused sprite, when the shared current-tab
 * value from the supplier equals its own id; the value is read anew on each render and hover
 * check.
 */
package de.renvania.neoforgetektopia.gui.button;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.resources.ResourceLocation;

public class TabImageButton extends ImageButton {

    private final int tabId;
    private final Supplier<Integer> currentTabGetter;

    public TabImageButton(int x, int y, int width, int height, int tabId, Supplier<Integer> currentTabGetter, WidgetSprites sprites, Button.OnPress onPress) {
        super(x, y, width, height, sprites, onPress);
        this.tabId = tabId;
        this.currentTabGetter = currentTabGetter;
    }

    @Override
    public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        boolean selected = currentTabGetter.get() == tabId;
        ResourceLocation texture = selected ? this.sprites.enabledFocused() : this.sprites.enabled();
        guiGraphics.blitSprite(texture, this.getX(), this.getY(), this.width, this.height);
    }

    @Override
    public boolean isFocused() {
        // Focus is never reported, so keyboard focus cannot mark a tab; only the id comparison in
        // renderWidget does.
        return false;
    }

    @Override
    public boolean isHovered() {
        // A selected tab never shows as hovered.
        return super.isHovered() && currentTabGetter.get() != tabId;
    }
}
