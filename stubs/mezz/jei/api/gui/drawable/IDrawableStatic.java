// Stand-in for JEI's IDrawableStatic (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {
}
