// Stand-in for JEI's IDrawable (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawable {
    int getWidth();

    int getHeight();

    void draw(GuiGraphics guiGraphics, int xOffset, int yOffset);

    default void draw(GuiGraphics guiGraphics) { draw(guiGraphics, 0, 0); }
}
