// Stand-in for AnvilBlock (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.level.block;

public class AnvilBlock extends HorizontalDirectionalBlock {
    public AnvilBlock(Properties properties) { super(properties); }
}
