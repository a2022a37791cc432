// Stand-in for EntityAnchorArgument (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    public enum Anchor { FEET, EYES }
}
