// Stand-in for JEI's IFocusGroup (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package mezz.jei.api.recipe;

public interface IFocusGroup {
    boolean isEmpty();
}
